/*
 * Immutable event carrying a single flag for whether a card was saved.
 */
package com.bridetia.app.payload;

public final class AddSavedCardEvent {
    public final boolean saved;

    public AddSavedCardEvent(boolean saved) {
        this.saved = saved;
    }
}
