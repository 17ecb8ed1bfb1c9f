/*
 * Empty holder passed to the executor factory; it declares no members.
 */
package com.bridetia.util;

public final class ExecutorModule {}
