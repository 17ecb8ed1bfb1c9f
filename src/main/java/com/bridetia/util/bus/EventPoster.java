package com.bridetia.util.bus;

/**
 * Posts one event to the bus when run; handed to {@link EventBus#handler} to post on the main thread.
 */
public class EventPoster implements Runnable {
    private final EventBus eventBus;
    private final Object event;

    public EventPoster(EventBus eventBus, Object event) {
        this.eventBus = eventBus;
        this.event = event;
    }

    @Override
    public void run() {
        eventBus.post(event);
    }
}
