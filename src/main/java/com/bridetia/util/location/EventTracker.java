/*
 * Tracks the device location through LocationManager and reports to registered Callbacks.
 * startUpdates registers one shared UpdateListener with each enabled non-passive provider on the
 * main looper. It also seeds the tracker with the newest last-known fix if that fix is at most ten
 * minutes old. Provider events then pass through onNewLocation and setStatus, which update the
 * shared location and status fields and notify copies of the listener list. Fixes and status
 * changes are delivered on the main thread.
 */
package com.bridetia.util.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.bridetia.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Tracks the device location for the screens that show it. Listeners hear of each new fix and of
 * each change of {@link LocationStatus}; updates run only between startUpdates and stopUpdates.
 */
public final class EventTracker {
    /** Updates no more often than this, in milliseconds. */
    private static final long MIN_UPDATE_INTERVAL = 10000L;
    /** Updates only after a move of this many metres. */
    private static final float MIN_UPDATE_DISTANCE = 10.0f;
    /** A fix older than this no longer counts as the current location. */
    private static final long MAX_FIX_AGE = 10L * 60L * 1000L;

    public interface Callbacks {
        void onLocationChanged(Location location);

        void onLocationStatusChanged(LocationStatus status);

        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final LocationManager locationManager;
    /**
     * addListener checks for duplicates, so each listener appears once and is notified in the
     * order it was added.
     */
    private final List<Callbacks> listeners = new ArrayList<>();
    /**
     * A single instance serves every provider, so one removeUpdates call detaches them all.
     */
    private final UpdateListener updateListener = new UpdateListener();
    /**
     * Makes repeated start or stop calls no-ops and gates the provider enable and disable
     * callbacks.
     */
    private boolean updating;
    private Location location;
    /**
     * Starts as null, so the first setStatus call always notifies, even for UNAVAILABLE.
     */
    private LocationStatus status;

    public EventTracker(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // If this is null, enabledProviders returns an empty list and startUpdates ends in
        // NO_SOURCES.
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void addListener(Callbacks listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(Callbacks listener) {
        listeners.remove(listener);
    }

    /**
     * The initial null status, UNAVAILABLE and NO_SOURCES all give false.
     */
    public boolean isLocationAvailable() {
        return status == LocationStatus.AVAILABLE;
    }

    /**
     * Asks every enabled source for updates and reports the freshest last known fix at once. With
     * no enabled source the status becomes NO_SOURCES.
     */
    public void startUpdates() {
        if (updating) return;
        // This is set before the provider check, so the NO_SOURCES case still counts as started. A
        // provider enabled later is then picked up by onProviderEnabled.
        updating = true;
        List<String> providers = enabledProviders();
        if (providers.isEmpty()) {
            setStatus(LocationStatus.NO_SOURCES);
            return;
        }
        Location lastKnown = null;
        try {
            for (String provider : providers) {
                // Passing the main looper makes UpdateListener's callbacks run on the main thread,
                // whatever thread called startUpdates.
                locationManager.requestLocationUpdates(provider, MIN_UPDATE_INTERVAL, MIN_UPDATE_DISTANCE, updateListener, Looper.getMainLooper());
                Location candidate = locationManager.getLastKnownLocation(provider);
                // Keeps the newest fix by time. For example, a fix at 1000 followed by one at 5000
                // leaves the 5000 fix; on a tie the earlier provider's fix is kept.
                if (candidate != null && (lastKnown == null || candidate.getTime() > lastKnown.getTime())) {
                    lastKnown = candidate;
                }
            }
        } catch (SecurityException e) {
            // Without the location permission no source can be read.
            Timber.w(e, "No permission for location updates");
            // Undoes registrations made before the provider that threw, and resets updating so a
            // later call can retry.
            locationManager.removeUpdates(updateListener);
            updating = false;
            setStatus(LocationStatus.NO_SOURCES);
            return;
        }
        // A fix 540000 ms old (9 minutes, within 600000) is reported as current; one 11 minutes
        // old falls to UNAVAILABLE.
        if (lastKnown != null && System.currentTimeMillis() - lastKnown.getTime() <= MAX_FIX_AGE) {
            onNewLocation(lastKnown);
        } else {
            setStatus(LocationStatus.UNAVAILABLE);
        }
    }

    public void stopUpdates() {
        if (!updating) return;
        updating = false;
        locationManager.removeUpdates(updateListener);
    }

    private List<String> enabledProviders() {
        List<String> providers = new ArrayList<>();
        if (locationManager == null) return providers;
        // Only enabled providers are returned; passive is dropped, so a device with passive alone
        // counts as having no sources.
        for (String provider : locationManager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) providers.add(provider);
        }
        return providers;
    }

    private void onNewLocation(Location newLocation) {
        location = newLocation;
        // The status is set before listeners run, so isLocationAvailable is already true inside
        // onLocationChanged.
        setStatus(LocationStatus.AVAILABLE);
        // Iterating a copy lets a listener add or remove listeners during its callback without a
        // ConcurrentModificationException.
        for (Callbacks listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(location);
        }
    }

    private void setStatus(LocationStatus newStatus) {
        // The same status is never broadcast twice in a row.
        if (status == newStatus) return;
        status = newStatus;
        for (Callbacks listener : new ArrayList<>(listeners)) {
            listener.onLocationStatusChanged(newStatus);
        }
    }

    /** Tells the user that location services could not be reached. */
    public static void showConnectionError(FragmentActivity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.location_connection_error)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Opens the system screen where location sources are switched on. */
    public static void openLocationSettings(Activity activity) {
        try {
            // Devices without this settings screen only log the error.
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "No location settings screen");
        }
    }

    /** Offers the user the way out of a failed map or location set-up: the location settings. */
    public static void showErrorResolution(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.location_error_resolution)
                .setPositiveButton(R.string.location_open_settings, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        openLocationSettings(activity);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private final class UpdateListener implements LocationListener {
        @Override
        public void onLocationChanged(Location newLocation) {
            onNewLocation(newLocation);
        }

        @Override
        public void onStatusChanged(String provider, int providerStatus, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            // An enabled provider is ignored while stopped; it is picked up at the next
            // startUpdates.
            if (!updating) return;
            try {
                locationManager.requestLocationUpdates(provider, MIN_UPDATE_INTERVAL, MIN_UPDATE_DISTANCE, this, Looper.getMainLooper());
            } catch (SecurityException e) {
                Timber.w(e, "No permission for location updates");
                return;
            }
            // Only lifts NO_SOURCES; an AVAILABLE status stays as it is.
            if (status == LocationStatus.NO_SOURCES) setStatus(LocationStatus.UNAVAILABLE);
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Fires only when the last enabled source goes away; the stored location is kept.
            if (updating && enabledProviders().isEmpty()) setStatus(LocationStatus.NO_SOURCES);
        }
    }
}
