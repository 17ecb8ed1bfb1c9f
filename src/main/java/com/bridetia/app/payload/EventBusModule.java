/*
 * Empty module type; EventBusFactory takes an instance of it when created.
 */
package com.bridetia.app.payload;

public final class EventBusModule {}
