/*
 * Response data that can check its own validity, given an Android Context.
 */
package com.bridetia.data.net;

import android.content.Context;

public interface ValidatableResponseData extends ResponseData {
    boolean isValid(Context context);
}
