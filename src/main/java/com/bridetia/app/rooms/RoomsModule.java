package com.bridetia.app.rooms;

/**
 *  Dagger module for injecting rooms dependencies.
 */
public final class RoomsModule {
}
