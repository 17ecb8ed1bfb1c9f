/*
 * Drives the app under Robolectric against the stub server from AppDriver.server() and reaches the
 * contact screen through Home's drawer. The first test cuts the stored configuration down to one
 * phone number before it opens the screen, so the phone view dials that number directly. The
 * second keeps the two numbers the server sends, so the phone view opens ContactNumbersActivity,
 * where a row is tapped to dial. Started intents are read from the application's shadow instead of
 * opening other apps.
 */
package com.bridetia.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.contact.ContactNumbersActivity;
import com.bridetia.app.contact.ContactUsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Contact us, opened from Home's drawer: email opens a mail chooser, one number dials, several open the numbers list. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so a test that fails part-way still stops the
        // server it started.
        AppDriver.stopServer();
    }

    @Test
    public void emailOpensMailChooserAndSingleNumberDials() throws Exception {
        AppDriver.server();
        Application app = RuntimeEnvironment.getApplication();
        // Two tests start the app in this JVM: the app's singletons are re-pointed at each one's Context.
        UserSteps.skipOnboarding(app);
        Activity home = UserSteps.launchToHome(app);
        // The configuration is read from preferences right after this, so the launch must have had
        // time to fetch and store it.
        AppDriver.settle(1500);

        // The configuration the server sent, cut down to its first contact number.
        SharedPreferences config = app.getSharedPreferences("config", Context.MODE_PRIVATE);
        // A null default makes a missing fetch fail the assertNotNull with its message, not a JSON
        // parse error.
        String stored = config.getString("pref_config", null);
        assertNotNull("configuration fetched at launch", stored);
        JSONObject json = new JSONObject(stored);
        JSONArray numbers = json.getJSONObject("ContactDetails").getJSONArray("PhoneNumbers");
        JSONObject first = numbers.getJSONObject(0);
        // Replacing the array with a new one that holds only the first entry leaves a single
        // number; commit() writes synchronously, so the value is in place before the contact
        // screen opens.
        json.getJSONObject("ContactDetails").put("PhoneNumbers", new JSONArray().put(first));
        config.edit().putString("pref_config", json.toString()).commit();

        // The trim comes before this call because the screen is expected to show the first
        // number's formatted form and dial it.
        Activity contact = UserSteps.fromDrawer(home, R.id.navigation_viewgroup_contact_us);
        assertTrue("contact us opened: " + contact, contact instanceof ContactUsActivity);
        AppDriver.settle(500);

        contact.findViewById(R.id.contact_us_textview_email).performClick();
        // getNextStartedActivity takes the app's started intents in order, so this is the one from
        // the email click.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real mail intent in EXTRA_INTENT, so the checks that follow are
        // made on that inner intent.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // For a mailto URI the scheme-specific part is the address. It is compared with the string
        // resource here and with a fixed literal on the next line, so a changed resource also
        // fails.
        assertEquals(app.getString(R.string.contact_us_email_address), mail.getData().getSchemeSpecificPart());
        assertEquals("help@bridetia.example", mail.getData().getSchemeSpecificPart());

        String shown = AppDriver.screenText(contact);
        assertTrue(shown, shown.contains(first.getString("FormattedNumber")));
        contact.findViewById(R.id.contact_us_textview_phone).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI uses the raw "Number" field, while the screen shows "FormattedNumber".
        assertEquals("tel:" + first.getString("Number"), dial.getData().toString());
    }

    @Test
    public void severalNumbersOpenTheNumbersList() throws Exception {
        AppDriver.server();
        Application app = RuntimeEnvironment.getApplication();
        UserSteps.skipOnboarding(app);
        Activity home = UserSteps.launchToHome(app);
        AppDriver.settle(1500);

        // The configuration the server sent lists a number in GB and one in the US.
        JSONArray numbers = new JSONObject(app.getSharedPreferences("config", Context.MODE_PRIVATE)
                .getString("pref_config", "{}")).getJSONObject("ContactDetails").getJSONArray("PhoneNumbers");
        // Two numbers are the precondition here: with one, the phone view would dial instead of
        // opening the list.
        assertEquals(2, numbers.length());

        Activity contact = UserSteps.fromDrawer(home, R.id.navigation_viewgroup_contact_us);
        assertTrue("contact us opened: " + contact, contact instanceof ContactUsActivity);
        TextView phone = (TextView) contact.findViewById(R.id.contact_us_textview_phone);
        // With several numbers, the phone view shows this label string instead of a number.
        assertEquals(app.getString(R.string.contact_us_contact_numbers), phone.getText().toString());

        phone.performClick();
        Activity list = AppDriver.next();
        assertTrue("the phone view opened: " + list, list instanceof ContactNumbersActivity);
        String shown = AppDriver.screenText(list);
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.contact_numbers_viewgroup);
        // There is one row per configured number, so there are two rows.
        assertEquals(2, rows.getChildCount());
        for (int k = 0; k < numbers.length(); k++) {
            assertTrue(shown, shown.contains(numbers.getJSONObject(k).getString("FormattedNumber")));
        }
        assertTrue(shown, shown.contains("United States"));

        // Index 1 is the second row, and the dial intent is expected to carry the US number.
        rows.getChildAt(1).findViewById(R.id.contact_number_textview_number).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+12125550100", dial.getData().toString());
    }
}
