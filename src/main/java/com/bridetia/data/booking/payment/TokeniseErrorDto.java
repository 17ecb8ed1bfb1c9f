/*
 * Parsed failure body from the tokenisation endpoint. errors defaults to an empty list when the
 * key is absent.
 */
package com.bridetia.data.booking.payment;

import android.support.annotation.NonNull;

import com.google.api.client.util.Key;

import java.util.ArrayList;
import java.util.List;

public class TokeniseErrorDto {

    @Key
    @NonNull List<String> errors = new ArrayList<>();
}
