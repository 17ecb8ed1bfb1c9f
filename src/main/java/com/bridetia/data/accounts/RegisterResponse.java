package com.bridetia.data.accounts;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;

/**
 * Registration response from the server
 *
 */
public class RegisterResponse implements ResponseData {

    /**
     * Filled from the "id" field of the registration JSON.
     */
    @Key("id")
    public String id;

}
