// Stand-in for the classic Leanplum SDK's LeanplumPushService (not served): keeps the GCM sender
// id and the device's registration id that Leanplum would send its pushes to. Written for this
// project's callers only.
package com.leanplum;

public final class LeanplumPushService {
    private static String gcmSenderId;
    private static String gcmRegistrationId;

    private LeanplumPushService() {
    }

    public static synchronized void setGcmSenderId(String senderId) {
        gcmSenderId = senderId;
    }

    public static synchronized void setGcmRegistrationId(String registrationId) {
        gcmRegistrationId = registrationId;
    }

    public static synchronized String getGcmSenderId() {
        return gcmSenderId;
    }

    public static synchronized String getGcmRegistrationId() {
        return gcmRegistrationId;
    }
}
