/*
 * A single-constant enum serving as a Dagger factory; each get() call returns a new RoomsModule.
 */
package com.bridetia.data.rooms;

import dagger.internal.Factory;

public enum RoomsModuleFactory implements Factory<RoomsModule> {
    INSTANCE;

    @Override
    public RoomsModule get() {
        return new RoomsModule();
    }

    public static Factory<RoomsModule> getInstance() {
        return INSTANCE;
    }
}
