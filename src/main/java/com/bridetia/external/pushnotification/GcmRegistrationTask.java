/*
 * Holds the context, GCM client, preference store and event bus that a background registration
 * needs. registerInBackground builds a RegistrationTask around this object and a delay, then
 * starts it.
 */
package com.bridetia.external.pushnotification;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.bridetia.util.bus.EventBus;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

/**
 * Registers the device with GCM in the background
 */
public final class GcmRegistrationTask {
    public final Context context;
    final GcmPreferences registrationStore;
    final GoogleCloudMessaging gcm;
    /**
     * The EventBus instance, kept under the name helper and passed in through the constructor.
     */
    final EventBus helper;

    public GcmRegistrationTask(final Context context, final GoogleCloudMessaging gcm, final GcmPreferences registrationStore, final EventBus helper) {
        this.context = context;
        this.registrationStore = registrationStore;
        this.helper = helper;
        this.gcm = gcm;
    }

    /**
     * Each call creates and starts a separate task; the delay is passed through to
     * RegistrationTask unchanged.
     */
    public final void registerInBackground(final int delay) {
        RegistrationTask task = new RegistrationTask(this, delay);
        // The task takes no execution parameters, so an empty Void array is passed.
        Void[] params = new Void[0];
        // New Relic instrumented execution
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            AsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

}
