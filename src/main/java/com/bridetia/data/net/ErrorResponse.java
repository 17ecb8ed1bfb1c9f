/*
 * Models the server's JSON error body, an "error" object carrying a numeric code and a message,
 * and lists the codes that callers compare through ApiErrorException.hasErrorCode.
 */
package com.bridetia.data.net;

import com.google.api.client.util.Key;

public class ErrorResponse implements ResponseData {
    public static final int CODE_ACCOUNT_ALREADY_EXISTS = 2004;
    public static final int CODE_ACCOUNT_NOT_ACTIVE = 2011;
    public static final int CODE_ACCOUNT_NOT_FOUND = 2002;
    public static final int CODE_ACCOUNT_REGISTER_BAD_PASSWORD = 2003;
    public static final int CODE_FAVOURITE_ALREADY_EXISTS = 409;
    public static final int CODE_FAVOURITE_DOES_NOT_EXIST = 404;
    public static final int CODE_INVALID_CREDENTIALS = 2005;
    @Key("error")
    public Error error;

    public static class Error implements ResponseData {
        @Key("code")
        public int code;
        @Key("message")
        public String message;
    }
}
