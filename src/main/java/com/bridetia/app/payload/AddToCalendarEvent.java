/*
 * Event with no constructor arguments whose only field is always true.
 */
package com.bridetia.app.payload;

public final class AddToCalendarEvent {
    public final boolean added = true;
}
