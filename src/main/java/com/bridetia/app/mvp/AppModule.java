package com.bridetia.app.mvp;

/**
 * Module from which the presenter factories in this package provide.
 */
public final class AppModule {
}
