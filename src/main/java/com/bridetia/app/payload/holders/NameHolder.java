/*
 * Holds one mutable String value, given at construction and reassignable.
 */
package com.bridetia.app.payload.holders;

public final class NameHolder {
    public String value;

    public NameHolder(String value) {
        this.value = value;
    }
}
