/*
 * Empty module type whose instances the constant factories take in create.
 */
package com.bridetia.app.component;

public final class AppModule {
}
