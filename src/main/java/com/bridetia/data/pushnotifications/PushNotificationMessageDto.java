/*
 * JSON shape of the message part, where the alert text sits under aps.
 */
package com.bridetia.data.pushnotifications;

import com.google.api.client.util.Key;

public class PushNotificationMessageDto {
    @Key public ApsDto aps;

    public static class ApsDto {
        @Key public String alert;
    }
}
