/*
 * Immutable event with two flags: whether deletion was confirmed and whether the card was deleted.
 */
package com.bridetia.app.payload;

public final class DeleteSavedCardEvent {
    public final boolean confirmed;

    public final boolean deleted;

    public DeleteSavedCardEvent(boolean confirmed, boolean deleted) {
        this.confirmed = confirmed;
        this.deleted = deleted;
    }
}
