package com.bridetia.data.accounts.login;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;

/**
 * This class contains the response data of {@link LoginRequest}
 */
public class LoginResponse implements ResponseData {

    /**
     * Filled from the "id" field of the login reply. It stays null if the reply has no such field.
     */
    @Key("id")
    public String id;

}
