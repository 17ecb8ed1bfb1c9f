/*
 * Parsed session reply. sessionId is filled from the SessionId key and stays null when that key is
 * absent.
 */
package com.bridetia.data.booking.payment;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;

public class SessionTokenResponse implements ResponseData {

    @Key("SessionId")
    public String sessionId;
}
