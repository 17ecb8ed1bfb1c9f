/*
 * Calls AdvertisingIdClient.getAdvertisingIdInfo on a new thread for each fetch call, because that
 * lookup blocks and must not run on the main thread. It then posts either the info or the caught
 * exception to the main looper.
 */
package com.bridetia.external.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the device's advertising id info off the main thread and hands the result, or the failure,
 * to the listener on the main thread.
 */
public final class AdvertisingIdFetcher {

    private final Context context;
    /**
     * Bound to the main looper, so the listener runs on the UI thread whichever thread called
     * fetch.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdvertisingIdFetcher(Context context) {
        this.context = context;
    }

    /**
     * Each call starts its own thread, and concurrent calls are not merged, so every listener gets
     * its own result.
     */
    public void fetch(final AdvertisingIdListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdvertisingInfo(info);
                        }
                    });
                } catch (final Exception e) {
                    // Any Exception from the lookup goes to the error callback, such as Play
                    // services being unavailable or an I/O failure.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdvertisingInfoError(e);
                        }
                    });
                }
            }
        }, "AdvertisingIdFetcher").start();
    }

    public interface AdvertisingIdListener {
        void onAdvertisingInfo(AdvertisingIdClient.Info info);

        void onAdvertisingInfoError(Exception exception);
    }
}
