/*
 * Immutable event holding four strings marked non-null. The constructor stores them in argument
 * order as first through fourth, with no validation.
 */
package com.bridetia.app.payload;

import android.support.annotation.NonNull;

public final class MyAccountEvent {
    @NonNull
    public final String first;

    @NonNull
    public final String second;

    @NonNull
    public final String third;

    @NonNull
    public final String fourth;

    public MyAccountEvent(@NonNull String first, @NonNull String second, @NonNull String third, @NonNull String fourth) {

        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
