package com.bridetia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bridetia.R;
import com.bridetia.app.launch.LaunchActivity;
import com.bridetia.app.search.HomeActivity;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.stubserver.StubServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;

/** Steps the tests share: a fresh start, server setup over HTTP as another device would, the login form. */
public final class UserSteps {
    private UserSteps() {
    }

    /** The app's singletons that keep the first test's Context in a JVM that runs several tests. */
    private static final String[] SINGLETONS = {
        "com.bridetia.data.accounts.AccountPreferences", "com.bridetia.data.settings.AppSettings",
        "com.bridetia.data.net.NetworkResponseCache", "com.bridetia.data.search.SearchCriteriaStore",
        "com.bridetia.data.config.ConfigurationStore", "com.bridetia.data.campaign.CampaignPreferences",
        "com.bridetia.util.bitmap.ImageLoader", "com.bridetia.util.bitmap.BitmapDiskCache",
    };

    /**
     * {@link #onboardingSeen}, for a test class with more than one test that starts the app: its
     * tests share one JVM, and the app's singletons, created in the first test, keep that test's
     * Context. The Application registers them on its bus before a test runs, so they are pointed
     * at this test's Context in place.
     */
    public static void skipOnboarding(Context app) throws ReflectiveOperationException {
        for (String name : SINGLETONS) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            rebind(field.get(null), app, new java.util.IdentityHashMap<>(), 0);
        }
        onboardingSeen(app);
    }

    private static void rebind(Object target, Context app, java.util.Map<Object, Object> seen, int depth)
            throws IllegalAccessException {
        if (target == null || depth > 3 || seen.put(target, target) != null) {
            return;
        }
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field f : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) {
                    continue;
                }
                f.setAccessible(true);
                Object value = f.get(target);
                if (value instanceof Context) {
                    f.set(target, app);
                } else if (value != null && (value.getClass().getName().startsWith("com.bridetia.")
                        || value.getClass().getName().startsWith("com.facebook."))) {
                    rebind(value, app, seen, depth + 1);
                }
            }
        }
    }

    /** Signs in on the server and adds the hotels as favourites, as another device of the user would. */
    public static void addFavouritesOnServer(StubServer server, String email, String password, int... hotelIds) throws IOException {
        String base = server.baseUrl() + "v1/mobile/account/";
        String form = "username=" + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8");
        String reply = send("POST", base + "login/basic", "application/x-www-form-urlencoded", form, null);
        String sid = reply.replaceAll("(?s).*\"id\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        for (int id : hotelIds) {
            send("POST", base + "accounts/" + email + "/favourites/v2", "application/json", "{\"id\":" + id + "}", sid);
        }
    }

    /**
     * Books a Double Room at Garrick House (1002) for the account's email, arriving in the given
     * number of days, paying with a Visa card through the stand-in payment service. Returns the
     * booking reference.
     */
    public static String bookOnServer(StubServer server, String email, int daysAhead) throws IOException {
        return bookOnServer(server, email, 1002, 10022, java.time.LocalDate.now().plusDays(daysAhead).toString());
    }

    /** Books the hotel's room for two adults and two nights from the arrival date (yyyy-mm-dd), as above. */
    public static String bookOnServer(StubServer server, String email, int hotelId, int roomId, String arrival)
            throws IOException {
        String base = server.baseUrl();
        String session = field(send("GET", base + "v1/mobile/creditcard/tokenisationsession", null, null, null), "SessionId");
        String tokens = send("POST", base + "auth/token", "application/json",
                "{\"sessionId\":\"" + session + "\",\"number\":\"4111111111111111\",\"cvv\":\"123\","
                        + "\"expiryMonth\":12,\"expiryYear\":35}", null);
        String booking = "{\"HotelId\":" + hotelId + ",\"CurrencyIso\":\"GBP\","
                + "\"Booker\":{\"FirstName\":\"Ann\",\"Surname\":\"Lee\",\"Email\":\"" + email + "\"},"
                + "\"PaymentDetails\":{\"TokenisedCardNumber\":\"" + field(tokens, "token_pan") + "\","
                + "\"TokenisedSecurityCode\":\"" + field(tokens, "token_cvv") + "\",\"CardHolderName\":\"Ann Lee\","
                + "\"CardTypeId\":1,\"EndMonth\":12,\"EndYear\":35},"
                + "\"Rooms\":[{\"Id\":" + roomId + ",\"Occupancy\":{\"Adults\":2,\"Children\":0},"
                + "\"StayDetails\":{\"ArrivalDate\":\"" + arrival + "\",\"Nights\":2}}]}";
        return field(send("POST", base + "v1/mobile/booking", "application/json", booking, null), "Reference");
    }

    private static String field(String json, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        if (!m.find()) {
            throw new AssertionError(name + " not in " + json);
        }
        return m.group(1);
    }

    public static String send(String method, String url, String type, String body, String sid) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (type != null) {
            c.setRequestProperty("Content-Type", type);
        }
        if (sid != null) {
            c.setRequestProperty("TLRG-SID", sid);
        }
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (c.getResponseCode() >= 300) {
            throw new IOException(method + " " + url + " -> " + c.getResponseCode() + " "
                    + new String(c.getErrorStream().readAllBytes(), StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Types into the login form and taps Log in, then lets the login and what follows come back. */
    public static void signIn(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_edittext_username)).setText(email);
        ((EditText) login.findViewById(R.id.login_edittext_password)).setText(password);
        login.findViewById(R.id.login_button_login).performClick();
        AppDriver.settle(2000);
    }

    /** A device where onboarding, the push consent and the walkthrough have been seen. */
    public static void onboardingSeen(Context app) {
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_shown_on_boarding", true)
                .putBoolean("pref_shown_push_notification_consent", true)
                .putInt("pref_walkthrough_version", 1)
                .commit();
    }

    /** The app's start: LaunchActivity, then the Home screen it opens. */
    public static Activity launchToHome(Context app) throws ClassNotFoundException {
        AppDriver.start(LaunchActivity.class, new Intent(app, LaunchActivity.class));
        Activity home = AppDriver.next();
        if (!(home instanceof HomeActivity)) {
            throw new AssertionError("Launch opened " + home);
        }
        return home;
    }

    /** Types a search into Home's search bar, submits it and confirms the criteria step when it shows. */
    public static void searchFromHome(Activity home, String text) {
        EditText searchField = (EditText) home.findViewById(R.id.action_bar_search_edittext_search);
        searchField.performClick();
        searchField.setText(text);
        searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(200);
        if (home.findViewById(R.id.search_criteria_button_confirm).isShown()) {
            home.findViewById(R.id.search_criteria_button_confirm).performClick();
        }
        AppDriver.settle(2500);
    }

    /**
     * Opens the screen's drawer and taps the row: returns the screen the app then started, created
     * and shown, or null when it started none. The drawer's slides don't run here, so it opens,
     * and shuts as the app asks, at once.
     */
    public static Activity fromDrawer(Activity from, int rowId) throws ClassNotFoundException {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // forget what was started before
        }
        DrawerLayout drawer = (DrawerLayout) from.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        from.findViewById(rowId).performClick();
        drawer.closeDrawer(GravityCompat.START, false);
        AppDriver.settle(300);
        return AppDriver.next();
    }

    public static Set<Integer> storedIds(Context app) {
        return AccountPreferences.getInstance(app).getFavouriteHotelIds();
    }
}
