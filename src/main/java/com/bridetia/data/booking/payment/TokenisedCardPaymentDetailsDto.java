/*
 * Token reply shared by both tokenise requests. token_pan may be null, and the CVV callback reads
 * only token_cvv.
 */
package com.bridetia.data.booking.payment;

import android.support.annotation.Nullable;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;

public class TokenisedCardPaymentDetailsDto implements ResponseData {

    @Key("token_pan")
    @Nullable
    public String token_pan;
    @Key("token_cvv")
    public String token_cvv;
}
