package com.bridetia.util.location;

/**
 * What the location tracker can offer: a fix (AVAILABLE), sources but no fix (UNAVAILABLE), or no
 * enabled location source at all (NO_SOURCES).
 */
public enum LocationStatus {
    AVAILABLE,
    UNAVAILABLE,
    NO_SOURCES
}
