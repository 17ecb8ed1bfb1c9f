/*
 * Customer section holding only the email read from AccountPreferences at construction. The field
 * is final, so later changes to the stored email do not reach an existing instance.
 */
package com.bridetia.external.intilery.model;

import android.content.Context;

import com.google.api.client.util.Key;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.net.ResponseData;

public class CustomerEmail implements ResponseData {
    @Key("Email")
    public final String email;

    public CustomerEmail(Context context) {
        this.email = AccountPreferences.getInstance(context).getEmail();
    }
}
