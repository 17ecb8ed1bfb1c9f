package com.bridetia.data.rooms;

import b.a.b_2;

/**
 * A single-constant enum. Each call to a() builds a new RoomsModule.
 */
public enum RoomsModuleFactory implements b_2<RoomsModule> {
    INSTANCE;

    @Override
    public RoomsModule a() {
        return new RoomsModule();
    }

    public static b_2<RoomsModule> getInstance() {
        return INSTANCE;
    }
}
