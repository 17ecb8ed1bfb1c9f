package com.bridetia.external.tracking;

/**
 * Dependency module for the external analytics tracker.
 */
public final class ExternalModule {
}
