/*
 * Performs one GCM registration off the main thread, reading the GCM client, context, registration
 * store and helper from its owner's fields. A successful result is handed from doInBackground to
 * onPostExecute. Any failure yields null, and then nothing is posted.
 */
package com.bridetia.external.pushnotification;

import android.os.AsyncTask;

import com.bridetia.R;

import java.io.IOException;

/**
 * Waits for the delay, registers the device with GCM, stores the registration id and then posts
 * it as a SenderId on the main thread.
 */
final class RegistrationTask extends AsyncTask<Void, Void, String> {
    private final GcmRegistrationTask owner;
    private final int delay;

    RegistrationTask(final GcmRegistrationTask owner, final int delay) {
        this.owner = owner;
        this.delay = delay;
    }

    @Override
    protected String doInBackground(final Void... params) {
        try {
            if (delay > 0) {
                // The delay is in milliseconds; zero or a negative value skips the wait.
                Thread.sleep(delay);
            }
            final String registrationId = owner.gcm.register(owner.context.getString(R.string.google_apis_project_number));
            // The id is stored before it is returned, so it is saved even if the task is cancelled
            // before onPostExecute runs.
            owner.registrationStore.saveRegistrationId(registrationId);
            return registrationId;
        } catch (IOException e) {
            timber.log.Timber.e(e, "GCM registration failed");
        } catch (InterruptedException e) {
            timber.log.Timber.w("GCM registration interrupted");
        }
        // Reached after an IOException or an interruption; onPostExecute treats null as failure
        // and posts nothing.
        return null;
    }

    @Override
    protected void onPostExecute(final String registrationId) {
        if (registrationId != null) {
            owner.helper.post(new SenderId(registrationId));
        }
    }
}
