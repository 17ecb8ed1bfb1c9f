package com.bridetia.app.payload;

import b.a.b_2;
import b.a.d_2;

import com.bridetia.util.bus.EventBus;

/**
 * Every call to a() builds a new EventBus instance.
 */
public final class EventBusFactory implements b_2 {
    private final EventBusModule module;

    private EventBusFactory(EventBusModule module) {
        // assert runs only when assertions are enabled, so otherwise a null module is accepted.
        assert module != null;

        this.module = module;
    }

    public static b_2<EventBus> create(EventBusModule module) {
        return new EventBusFactory(module);
    }

    @Override
    public final Object a() {
        return (EventBus) d_2.a(new EventBus(com.squareup.a.l.b), "Cannot return null from a non-@Nullable @Provides method");
    }
}
