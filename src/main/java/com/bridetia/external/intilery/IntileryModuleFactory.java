/*
 * Singleton enum factory that returns a new, stateless IntileryModule on each get call.
 */
package com.bridetia.external.intilery;

import dagger.internal.Factory;

public enum IntileryModuleFactory implements Factory<IntileryModule> {
    INSTANCE;

    @Override
    public final IntileryModule get() {
        return new IntileryModule();
    }

    /**
     * Hands out the single enum constant as the factory.
     */
    public static Factory<IntileryModule> instance() {
        return INSTANCE;
    }
}
