package com.bridetia.accounts;

import static com.bridetia.AppDriver.next;
import static com.bridetia.AppDriver.screenText;
import static com.bridetia.AppDriver.server;
import static com.bridetia.AppDriver.settle;
import static com.bridetia.AppDriver.start;
import static com.bridetia.AppDriver.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.bridetia.R;
import com.bridetia.app.accounts.AccountActivity;
import com.bridetia.app.accounts.LoginPointOrigin;
import com.bridetia.app.navigation.LoginOrRegisterActivity;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.stubserver.StubServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: sign in from the My account gate; a wrong password is refused; the account screen shows the user. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /** Starts signed out: the app keeps one AccountPreferences for the whole test run. */
    @Before
    public void signedOut() {
        AccountPreferences.getInstance(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @After
    public void tearDown() {
        stopServer();
    }

    @Test
    public void signInShowsAccountAndWrongPasswordShowsError() throws Exception {
        StubServer server = server();
        server.createAccount("anna@example.com", "secret1");
        nameAccount(server, "anna@example.com", "secret1", "Anna", "Berg");
        Application app = RuntimeEnvironment.getApplication();

        LoginOrRegisterActivity gate = start(LoginOrRegisterActivity.class,
                LoginOrRegisterActivity.createIntent(app, LoginPointOrigin.MY_ACCOUNT));

        signIn(gate, "anna@example.com", "wrong-password");
        assertTrue(screenText(gate), screenText(gate).contains(app.getString(R.string.login_error_auth_failed)));
        assertEquals(null, next());

        signIn(gate, "anna@example.com", "secret1");
        Activity account = next();
        assertNotNull("no screen opened after signing in", account);
        assertEquals(AccountActivity.class, account.getClass());
        settle(1500);
        String shown = screenText(account);
        assertTrue(shown, shown.contains("Anna Berg"));
        assertTrue(shown, shown.contains("anna@example.com"));
    }

    static void signIn(Activity gate, String email, String password) {
        ((EditText) gate.findViewById(R.id.login_edittext_username)).setText(email);
        ((EditText) gate.findViewById(R.id.login_edittext_password)).setText(password);
        gate.findViewById(R.id.login_button_login).performClick();
        settle(1500);
    }

    /** Gives the stand-in's account a name through the server's own login and details endpoints. */
    static void nameAccount(StubServer server, String email, String password, String forename, String surname)
            throws IOException {
        String login = send(server.baseUrl() + "v1/mobile/account/login/basic", "POST",
                "application/x-www-form-urlencoded", "username=" + email + "&password=" + password, null);
        String sid = login.replaceAll(".*\"id\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        String guid = String.valueOf(server.account(email).get("guid"));
        send(server.baseUrl() + "v1/mobile/account/accounts/" + guid + "/details", "PUT", "application/json",
                "{\"name\":{\"title\":\"Ms\",\"forename\":\"" + forename + "\",\"surname\":\"" + surname + "\"}}", sid);
        send(server.baseUrl() + "v1/mobile/account/session/" + sid, "DELETE", null, null, null);
    }

    private static String send(String url, String method, String type, String body, String sid) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (sid != null) {
            c.setRequestProperty("TLRG-SID", sid);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        if (status / 100 != 2) {
            throw new IOException(method + " " + url + " -> " + status);
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
