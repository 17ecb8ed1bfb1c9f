/*
 * Immutable event carrying whether ad tracking is now enabled.
 */
package com.bridetia.app.payload;

public final class AdTrackingChangedEvent {
    public final boolean enabled;

    public AdTrackingChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
