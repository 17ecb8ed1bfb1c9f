/*
 * Immutable holder that lets one string travel as a Serializable value.
 */
package com.bridetia.app.booking;

import java.io.Serializable;

public final class SerializableString implements Serializable {
    public final String text;

    public SerializableString(final String text) {
        this.text = text;
    }
}
