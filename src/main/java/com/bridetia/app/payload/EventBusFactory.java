/*
 * Dagger-style provider for the app's EventBus, created through the static create method with a
 * module instance.
 */
package com.bridetia.app.payload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.bridetia.util.bus.EventBus;

public final class EventBusFactory implements Factory<EventBus> {
    private final EventBusModule module;

    private EventBusFactory(EventBusModule module) {
        assert module != null;

        this.module = module;
    }

    public static Factory<EventBus> create(EventBusModule module) {
        return new EventBusFactory(module);
    }

    @Override
    public final EventBus get() {
        // Each call builds a new bus with Otto's main-thread enforcer, so sharing one bus depends
        // on how callers scope it.
        return (EventBus) Preconditions.checkNotNull(new EventBus(com.squareup.otto.ThreadEnforcer.MAIN), "Cannot return null from a non-@Nullable @Provides method");
    }
}
