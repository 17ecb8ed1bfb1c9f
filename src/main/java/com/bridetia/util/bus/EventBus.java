package com.bridetia.util.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one event bus. Events posted off the main thread go through {@link #handler}
 * (see {@link EventPoster}).
 */
public class EventBus extends Bus {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public EventBus(ThreadEnforcer enforcer) {
        super(enforcer);
    }

    @Override
    public void register(Object object) {
        super.register(object);
    }

    @Override
    public void post(Object event) {
        super.post(event);
    }
}
