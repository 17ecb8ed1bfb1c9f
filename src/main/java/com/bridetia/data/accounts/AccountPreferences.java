/*
 * Keeps the signed-in user's account details in a private SharedPreferences file named "account",
 * through one process-wide instance created by getInstance. Each saver opens a fresh editor from
 * edit() and commits with apply(), and each getter reads the same key back with null as the
 * default. isLoggedIn needs both an email and a session id to be stored, and onLogOut wipes the
 * whole file when a LogOutEvent arrives through an Otto bus this object is registered on.
 */
package com.bridetia.data.accounts;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.api.client.json.jackson2.JacksonFactory;
import com.bridetia.app.payload.LogOutEvent;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Saves user account details
 *
 */
@SuppressWarnings("FieldCanBeLocal")
public final class AccountPreferences {

    /**
     * Context from the first getInstance call; later calls never replace it, so it serves every
     * preferences lookup.
     */
    private final Context context;

    private AccountPreferences(Context context) {
        this.context = context;
    }

    private static AccountPreferences instance;

    /**
     * Lazily creates the instance on the first call; any Context passed on later calls is ignored.
     */
    public static AccountPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AccountPreferences(context);
        }
        return instance;
    }

    @Subscribe
    public void onLogOut(LogOutEvent event) {
        // Clears every key in the file, including the name timestamp and the favourites, not only
        // session data.
        edit().clear().apply();
    }

    public void saveName(String forename, String surname) {
        SharedPreferences.Editor editor = edit();
        editor.putString(PREF_FORENAME, forename);
        editor.putString(PREF_SURNAME, surname);
        editor.apply();

        // The update time is written through a second editor and apply, separately from the name
        // itself.
        editor = getPreferences().edit();
        editor.putLong(PREF_NAME_UPDATED_TIME, System.currentTimeMillis());
        editor.apply();
    }

    public String getForename() {
        return getPreferences().getString(PREF_FORENAME, null);
    }

    public String getSurname() {
        return getPreferences().getString(PREF_SURNAME, null);
    }

    public String getGuid() {
        return getPreferences().getString(PREF_GUID, null);
    }

    public void saveGuid(String guid) {
        SharedPreferences.Editor editor = edit();
        editor.putString(PREF_GUID, guid);
        editor.apply();
    }

    public String getEmail() {
        return getPreferences().getString(PREF_EMAIL, null);
    }

    public void saveEmail(String email) {
        SharedPreferences.Editor editor = edit();
        editor.putString(PREF_EMAIL, email);
        editor.apply();
    }

    /**
     * A null state removes the key, because SharedPreferences treats putString with null like
     * remove.
     */
    public void saveState(@Nullable String state) {
        SharedPreferences.Editor editor = edit();
        editor.putString(PREF_STATE, state);
        editor.apply();
    }

    public String getSessionId() {
        return getPreferences().getString(PREF_SESSION_ID, null);
    }

    public void saveSessionId(String sessionId) {
        SharedPreferences.Editor editor = edit();
        editor.putString(PREF_SESSION_ID, sessionId);
        editor.apply();
    }

    public boolean isLoggedIn() {
        // Returns false if either value is missing, so an email saved without a session id does
        // not count as logged in.
        return getEmail() != null && getSessionId() != null;
    }

    public Set<Integer> getFavouriteHotelIds() {
        Set<Integer> set = null;
        try {
            SharedPreferences preferences = getPreferences();
            String json = preferences.getString(PREF_FAVOURITE_HOTEL_IDS, null);
            if (json != null) {
                // Expects a JSON array of integers; for example "[12,40,12]" yields {12, 40},
                // because repeated ids collapse in the Set.
                set = (Set<Integer>) JacksonFactory.getDefaultInstance().createJsonParser(json).parseArray(Set.class, Integer.class);
            }
        } catch (IOException exception) {
            // Unreadable JSON is dropped, so later reads return an empty set instead of failing
            // again.
            edit().remove(PREF_FAVOURITE_HOTEL_IDS).apply();
            timber.log.Timber.e(exception, "Error loading favourite hotel IDs");
        }

        // Missing or unreadable data gives a new, empty, mutable HashSet, never null.
        if (set == null) {
            set = new HashSet<>();
        }

        return set;
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor edit() {
        return getPreferences().edit();
    }

    private static final String PREF_FORENAME = "pref_forename";

    private static final String PREF_SURNAME = "pref_surname";

    private static final String PREF_GUID = "pref_guid";

    private static final String PREF_EMAIL = "pref_email";

    private static final String PREF_STATE = "pref_state";

    private static final String PREF_SESSION_ID = "pref_session_id";

    private static final String PREF_FAVOURITE_HOTEL_IDS = "pref_favourite_hotel_ids";

    /**
     * Package-private so that other classes in this package can read the name update time.
     */
    static final String PREF_NAME_UPDATED_TIME = "pref_name_updated_time";

}
