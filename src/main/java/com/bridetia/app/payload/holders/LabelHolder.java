/*
 * Mutable wrapper around a single String value, set at construction.
 */
package com.bridetia.app.payload.holders;

public final class LabelHolder {
    public String value;

    public LabelHolder(String value) {
        this.value = value;
    }
}
