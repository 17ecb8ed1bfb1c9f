/*
 * Exercises the registration form. One test submits an email the server already has and then a new
 * one. The other test walks through each client-side validation error in turn. Both tests reach
 * the form through the gate's register button and fill it with submit. submit sets all three
 * fields on every call, so each case fully replaces the previous input. The error checks read the
 * visibility and text of the username and password error groups.
 */
package com.bridetia.accounts;

import static com.bridetia.AppDriver.next;
import static com.bridetia.AppDriver.screenText;
import static com.bridetia.AppDriver.server;
import static com.bridetia.AppDriver.settle;
import static com.bridetia.AppDriver.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.CheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.accounts.RegisterActivity;
import com.bridetia.app.accounts.RegisterConfirmationActivity;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each form error (empty field, bad email, short or unmatched passwords, terms unticked)
 * shows its message; registering with an existing email shows its error; a new email creates the
 * account on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /** Starts signed out: both tests run in one JVM, and registering signs the new account in. */
    @Before
    public void signedOut() {
        UserSteps.onboardingSeen(RuntimeEnvironment.getApplication());
        // commit() writes synchronously, so the cleared preferences are in place before the test
        // launches anything.
        AccountPreferences.getInstance(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    /**
     * Opens the drawer's account entry from home and presses register. It returns whatever next()
     * yields, which can be null; callers check for that.
     */
    private static Activity openRegister() throws Exception {
        Activity gate = UserSteps.fromDrawer(UserSteps.launchToHome(RuntimeEnvironment.getApplication()),
                R.id.navigation_viewgroup_my_account);
        gate.findViewById(R.id.login_or_register_button_register).performClick();
        return next();
    }

    @After
    public void tearDown() {
        stopServer();
    }

    @Test
    public void existingEmailShowsErrorAndNewEmailCreatesAccount() throws Exception {
        StubServer server = server();
        server.createAccount("taken@example.com", "secret3");
        Application app = RuntimeEnvironment.getApplication();

        Activity register = openRegister();
        assertNotNull("Create an account opened nothing", register);
        assertEquals(RegisterActivity.class, register.getClass());

        ((CheckBox) register.findViewById(R.id.register_checkbox_terms_and_conditions)).setChecked(true);
        submit(register, "taken@example.com", "newpass1");
        String shown = screenText(register);
        assertTrue(shown, shown.contains(app.getString(R.string.register_fail_account_already_exists)));
        // No new activity may start after the rejection.
        assertEquals(null, next());

        // Checked beforehand, so the hasAccount result after the submit shows that this submit
        // created the account.
        assertFalse(server.hasAccount("new.user@example.com"));
        submit(register, "new.user@example.com", "newpass1");
        assertTrue("the server has no account for the new email", server.hasAccount("new.user@example.com"));
        Activity confirmation = next();
        assertNotNull(confirmation);
        assertEquals(RegisterConfirmationActivity.class, confirmation.getClass());
    }

    @Test
    public void eachFormErrorShowsItsMessageAndSendsNothing() throws Exception {
        StubServer server = server();
        Activity register = openRegister();
        assertEquals(RegisterActivity.class, register.getClass());
        CheckBox terms = (CheckBox) register.findViewById(R.id.register_checkbox_terms_and_conditions);
        terms.setChecked(true);

        // Each case changes one thing from an otherwise valid form, so only one rule fails at a
        // time.
        submit(register, "", "newpass1", "newpass1");
        assertUsernameError(register, R.string.register_error_empty_email);

        submit(register, "not-an-email", "newpass1", "newpass1");
        assertUsernameError(register, R.string.login_error_invalid_username);
        // A rejected email must also not create an account under that string.
        assertFalse(server.hasAccount("not-an-email"));

        submit(register, "form@example.com", "", "");
        assertPasswordError(register, R.string.register_error_empty_password);

        // A three-character password is rejected as too short, while the eight-character newpass1
        // used elsewhere passes.
        submit(register, "form@example.com", "abc", "abc");
        assertPasswordError(register, R.string.register_error_password_length);

        submit(register, "form@example.com", "newpass1", "newpass2");
        assertPasswordError(register, R.string.register_error_not_matching_passwords);

        // With every field valid, unticking terms is the only fault left, and its message appears
        // in the password error area.
        terms.setChecked(false);
        submit(register, "form@example.com", "newpass1", "newpass1");
        assertPasswordError(register, R.string.register_error_terms_and_conditions);

        // None of the six submits may create the account or start another activity.
        assertFalse("a form with errors reached the server", server.hasAccount("form@example.com"));
        assertEquals(null, next());
    }

    private static void assertUsernameError(Activity register, int message) {
        // The group must be VISIBLE, and its text must equal the given string resource exactly.
        assertEquals(View.VISIBLE, register.findViewById(R.id.register_viewgroup_username_error_message).getVisibility());
        assertEquals(register.getString(message),
                ((TextView) register.findViewById(R.id.register_textview_username_error_message)).getText().toString());
    }

    private static void assertPasswordError(Activity register, int message) {
        assertEquals(View.VISIBLE, register.findViewById(R.id.register_viewgroup_password_error_message).getVisibility());
        assertEquals(register.getString(message),
                ((TextView) register.findViewById(R.id.register_textview_password_error_message)).getText().toString());
        // Password-area errors must leave the username error GONE, so a stale email error from an
        // earlier submit would fail here.
        assertEquals("the email was fine", View.GONE,
                register.findViewById(R.id.register_viewgroup_username_error_message).getVisibility());
    }

    private static void submit(Activity register, String email, String password) {
        // Uses the password as its own confirmation.
        submit(register, email, password, password);
    }

    private static void submit(Activity register, String email, String password, String confirm) {
        ((EditText) register.findViewById(R.id.register_edittext_username)).setText(email);
        ((EditText) register.findViewById(R.id.register_edittext_password)).setText(password);
        ((EditText) register.findViewById(R.id.register_edittext_confirm_password)).setText(confirm);
        register.findViewById(R.id.register_button_create_account).performClick();
        // Settles after every click, so each assertion sees the outcome of that submit.
        settle(1500);
    }
}
