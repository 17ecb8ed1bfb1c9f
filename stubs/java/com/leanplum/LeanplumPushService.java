// Stand-in for the classic Leanplum SDK's LeanplumPushService (not served): takes the GCM sender
// id and the device's registration id that Leanplum would send its pushes to; there is no
// Leanplum server here to send them to. Written for this project's callers only.
package com.leanplum;

public final class LeanplumPushService {

    private LeanplumPushService() {
    }

    public static void setGcmSenderId(String senderId) {
    }

    public static void setGcmRegistrationId(String registrationId) {
    }
}
