// Stand-in for Play services' ProviderInstaller (play-services-basement security API; on a
// device it installs the Play services security provider). Here the JVM's own security providers
// are current, so the install succeeds once at least one provider is present; the listener is
// called on the main thread, as on a device. Written for this project's callers only.
package com.google.android.gms.security;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.security.Security;

public final class ProviderInstaller {
    public interface ProviderInstallListener {
        void onProviderInstalled();

        void onProviderInstallFailed(int errorCode, Intent recoveryIntent);
    }

    private ProviderInstaller() {
    }

    public static void installIfNeededAsync(Context context, final ProviderInstallListener listener) {
        if (context == null || listener == null) {
            throw new IllegalArgumentException("Context and listener must not be null");
        }
        final boolean installed = Security.getProviders().length > 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (installed) {
                    listener.onProviderInstalled();
                } else {
                    // ConnectionResult.INTERNAL_ERROR, with no way for the user to recover.
                    listener.onProviderInstallFailed(8, null);
                }
            }
        });
    }
}
