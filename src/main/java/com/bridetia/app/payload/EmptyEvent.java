/*
 * Event type with no fields, so only its class tells instances apart from other events.
 */
package com.bridetia.app.payload;

public final class EmptyEvent {
}
