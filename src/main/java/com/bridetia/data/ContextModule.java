package com.bridetia.data;

/**
 * Module instance handed to the factories that build context based singletons.
 */
public final class ContextModule {
}
