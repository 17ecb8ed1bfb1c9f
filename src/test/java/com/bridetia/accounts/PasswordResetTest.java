/*
 * Checks the forgotten-password path from the sign-in gate. The email typed at the gate carries
 * into the reset screen. An unknown email shows an error with a link to registration. A known
 * email is recorded as a reset on the server and opens a confirmation screen that names it. One
 * reset screen serves both attempts. tapLink works out where the link is drawn and touches that
 * point.
 */
package com.bridetia.accounts;

import static com.bridetia.AppDriver.next;
import static com.bridetia.AppDriver.screenText;
import static com.bridetia.AppDriver.server;
import static com.bridetia.AppDriver.settle;
import static com.bridetia.AppDriver.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.accounts.PasswordResetActivity;
import com.bridetia.app.accounts.PasswordResetConfirmationActivity;
import com.bridetia.app.accounts.RegisterActivity;
import com.bridetia.app.widgets.TouchableLinkSpan;
import com.bridetia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Password reset offers registration for an unknown email and confirms a known one with its email. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {
    @After
    public void tearDown() {
        stopServer();
    }

    @Test
    public void unknownEmailOffersRegistrationKnownEmailIsConfirmed() throws Exception {
        StubServer server = server();
        server.createAccount("known@example.com", "secret4");
        Application app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);

        Activity gate = UserSteps.fromDrawer(UserSteps.launchToHome(app), R.id.navigation_viewgroup_my_account);
        ((EditText) gate.findViewById(R.id.login_edittext_username)).setText("nobody@example.com");
        // The email is typed before the link is clicked, so the test can check that the reset
        // screen copied it.
        gate.findViewById(R.id.login_textview_forgot_password).performClick();
        Activity reset = next();
        assertNotNull("Forgotten your password? opened nothing", reset);
        assertEquals(PasswordResetActivity.class, reset.getClass());
        EditText email = (EditText) reset.findViewById(R.id.password_reset_formedittext_email);
        assertEquals("nobody@example.com", email.getText().toString());

        reset.findViewById(R.id.password_reset_button_sendlink).performClick();
        settle(1500);
        String shown = screenText(reset);
        assertTrue(shown, shown.contains(app.getString(R.string.password_reset_error_email_unrecognised)));
        assertTrue(shown, shown.contains("Register now"));
        // The link is tapped through touch events at its drawn position rather than by a click on
        // the whole view.
        tapLink((TextView) reset.findViewById(R.id.password_reset_textview_error_message));
        Activity register = next();
        assertNotNull("the Register now link opened nothing", register);
        assertEquals(RegisterActivity.class, register.getClass());

        // The reset screen stays in use after registration has been started; only its email is
        // changed for the second send.
        email.setText("known@example.com");
        reset.findViewById(R.id.password_reset_button_sendlink).performClick();
        settle(1500);
        // The server's reset requests must include the known email before the confirmation screen
        // is checked.
        assertTrue(server.passwordResets().contains("known@example.com"));
        Activity confirmation = next();
        assertNotNull(confirmation);
        assertEquals(PasswordResetConfirmationActivity.class, confirmation.getClass());
        shown = screenText(confirmation);
        assertTrue(shown, shown.contains("known@example.com"));
    }

    /** Presses and lifts a finger on the first link of the text, where the layout draws it. */
    private static void tapLink(TextView view) {
        Spanned text = (Spanned) view.getText();
        // Takes the first TouchableLinkSpan in the text. Index 0 throws
        // ArrayIndexOutOfBoundsException if the text holds none.
        TouchableLinkSpan link = text.getSpans(0, text.length(), TouchableLinkSpan.class)[0];
        // The midpoint of the span keeps the touch inside the link. For example, a span from 10 to
        // 22 gives offset 16.
        int offset = (text.getSpanStart(link) + text.getSpanEnd(link)) / 2;
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // Layout coordinates leave out padding, so the total left and top padding are added to
        // reach view coordinates. y is the middle of the line holding the offset. For example, a
        // line top of 40, a bottom of 60 and top padding of 8 give 58.
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        // The down and up touches land on the same point 50 ms apart. settle(300) runs before the
        // caller looks for the started activity.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
    }
}
