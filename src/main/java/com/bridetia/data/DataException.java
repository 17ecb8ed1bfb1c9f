/*
 * Checked exception for data-layer failures; both shorter constructors pass into the one taking an
 * optional message and cause.
 */
package com.bridetia.data;

public final class DataException extends Exception {

    public DataException(String message) {
        this(message, null);
    }

    public DataException(Exception exception) {
        this(null, exception);
    }

    public DataException(String message, Exception exception) {
        super(message, exception);
    }

}
