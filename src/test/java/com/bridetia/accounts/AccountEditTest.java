/*
 * Drives the account editing flow against the server from AppDriver.server(). An account is
 * created there, and the user signs in through the drawer, opens the editor from the account
 * screen, fills every field and saves. The saved record is read back from the server as a map and
 * checked field by field. The editor's result is then handed to the account screen by hand, and
 * the screen's visible text is checked. The server is stopped after each test.
 */
package com.bridetia.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.accounts.AccountActivity;
import com.bridetia.app.accounts.AccountEditorActivity;
import com.bridetia.stubserver.StubServer;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The account is edited, saved to the server and shown on return. */
@RunWith(RobolectricTestRunner.class)
public class AccountEditTest {
    private static final String EMAIL = "edit@example.com";

    /**
     * Runs after each test, whether it passed or failed, so a server started by the test does not
     * outlive it.
     */
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /**
     * Sends a down touch and then an up touch at point (1, 1), 50 ms apart and sharing one down
     * time, so the view gets a full tap. This is used for the title and country rows, which are
     * tapped rather than clicked. settle(100) follows so the caller reads the dialog or state that
     * the tap produced.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppDriver.settle(100);
    }

    /**
     * Replaces the field's whole text. The cast throws ClassCastException if the id does not refer
     * to an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void editedAccountIsSavedAndShownOnReturn() throws Exception {
        StubServer server = AppDriver.server();
        server.createAccount(EMAIL, "secret1");
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        // Sign-in starts from the drawer's account entry on home. The next activity must be the
        // account screen, and the check below uses that activity as its failure message.
        UserSteps.signIn(UserSteps.fromDrawer(UserSteps.launchToHome(app), R.id.navigation_viewgroup_my_account), EMAIL, "secret1");
        Activity account = AppDriver.next();
        assertTrue(String.valueOf(account), account instanceof AccountActivity);
        AppDriver.settle(1000);

        account.findViewById(R.id.account_imageview_edit).performClick();
        // The edit icon starts the editor for a result. Robolectric only records that start, so
        // the editor is built from the recorded intent. The same intent is reused later when the
        // result is delivered.
        ShadowActivity.IntentForResult open = shadowOf(account).getNextStartedActivityForResult();
        Activity editor = AppDriver.start(AccountEditorActivity.class, open.intent);
        AppDriver.settle(500);

        // Title from its picker.
        tap(editor.findViewById(R.id.account_editor_viewgroup_title));
        // Index 1 picks the second title. The check below reads index 1 of
        // R.array.contact_details_titles, so the test follows the array rather than a fixed title.
        AlertDialog titles = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(titles).clickOnItem(1);
        AppDriver.settle(100);
        type(editor, R.id.account_editor_edittext_first_name, "Ann");
        type(editor, R.id.account_editor_edittext_last_name, "Lee");
        type(editor, R.id.account_editor_edittext_phone_number, "02079460000");
        // Country from the primary list of the picker: the first is the United Kingdom (826).
        tap(editor.findViewById(R.id.account_editor_viewgroup_country));
        AlertDialog countries = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(countries).clickOnItem(0);
        AppDriver.settle(100);
        type(editor, R.id.account_editor_edittext_address_one, "10 Strand");
        type(editor, R.id.account_editor_edittext_city, "London");
        type(editor, R.id.account_editor_edittext_postcode, "WC2N 5HR");
        editor.findViewById(R.id.account_editor_button_save).performClick();
        AppDriver.settle(1500);

        // Saved on the server.
        Map<String, Object> saved = server.account(EMAIL);
        // The whole saved map, as text, is the failure message for every check below.
        String json = String.valueOf(saved);
        Map<?, ?> name = (Map<?, ?>) saved.get("name");
        String title = app.getResources().getStringArray(R.array.contact_details_titles)[1];
        assertEquals(json, title, name.get("title"));
        assertEquals(json, "Ann", name.get("forename"));
        assertEquals(json, "Lee", name.get("surname"));
        // Only the first entry of the saved addresses list is checked.
        Map<?, ?> address = (Map<?, ?>) ((List<?>) saved.get("addresses")).get(0);
        // The value is read through Number so the comparison holds whatever numeric type the
        // parsed map holds.
        assertEquals(json, 826, ((Number) address.get("country_id")).intValue());
        assertEquals(json, "London", address.get("city"));
        assertEquals(json, "WC2N 5HR", address.get("postcode"));
        // The address line and phone number are only required to appear somewhere in the saved
        // record, not under a particular key.
        assertTrue(json, json.contains("10 Strand") && json.contains("02079460000"));

        // The editor finished with OK; the account screen reloads and shows the new details.
        assertTrue(editor.isFinishing());
        // Passes the editor's result code and data to the account screen as if the editor had
        // returned, because the test started the editor itself.
        shadowOf(account).receiveResult(open.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        AppDriver.settle(1500);
        String screen = AppDriver.screenText(account);
        // The first and last names are expected joined by one space.
        assertTrue(screen, screen.contains("Ann Lee"));
        assertTrue(screen, screen.contains("02079460000"));
        assertTrue(screen, screen.contains("10 Strand"));
        assertTrue(screen, screen.contains("London"));
    }
}
