/*
 * Prepares an account holding one saved card by calling the stub server's HTTP endpoints directly,
 * then signs in through the app and books with that card, checking the booking the server records
 * and the confirmation screen. call and field are small HTTP and JSON helpers used only by
 * saveCardOnServer, whose four requests must run in order because each later one needs a value
 * from an earlier reply. The account must exist before saveCardOnServer logs in, so the test
 * creates it first.
 */
package com.bridetia.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Switch;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.app.booking.BookingConfirmationActivity;
import com.bridetia.app.booking.payment.CardDetailsActivity;
import com.bridetia.stubserver.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Signed in on contact details, the booking is paid with a saved card and its CVV. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class SavedCardPaymentTest {
    /**
     * Used for account creation, the direct login, the in-app sign-in and the expected
     * BookerEmail, so all four uses must stay equal.
     */
    private static final String EMAIL = "alan.smith@example.com";
    private static final String PASSWORD = "secret123";

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /**
     * Sends one request and returns the body as text, failing the test on any status of 300 or
     * above with the method, URL, status and body in the message; a session id goes in the
     * TLRG-SID header, and the content type is set only when there is a body.
     */
    private static String call(String method, String url, String type, String body, String sessionId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (sessionId != null) {
            c.setRequestProperty("TLRG-SID", sessionId);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        // For 400 and above, getInputStream throws, so the error stream is read instead and its
        // body ends up in the failure message.
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        String text = bytes.toString(StandardCharsets.UTF_8);
        assertTrue(method + " " + url + " -> " + status + " " + text, status < 300);
        return text;
    }

    /**
     * Returns the first string value of a key by regex: for {"id": "s1"} and name id it gives s1.
     * A missing key, or one whose value is a number, fails the assertion instead of returning
     * null.
     */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        assertTrue(json, m.find());
        return m.group(1);
    }

    /** The account's earlier Visa ending 1111, saved through the server's own endpoints. */
    private static void saveCardOnServer(StubServer server) throws Exception {
        // A trailing slash is dropped before /v1/mobile is appended, so a base ending in a slash
        // gets no double slash, and a base already ending in /v1/mobile is used as is.
        String mobile = server.baseUrl().replaceAll("/$", "");
        if (!mobile.endsWith("/v1/mobile")) {
            mobile = mobile + "/v1/mobile";
        }
        // Login returns the session id under key id; it is sent as the TLRG-SID header only on the
        // final save-card request.
        String sid = field(call("POST", mobile + "/account/login/basic", "application/x-www-form-urlencoded",
                "username=" + EMAIL + "&password=" + PASSWORD, null), "id");
        // The tokenisation session must be fetched first because the token request below carries
        // its SessionId.
        String session = field(call("GET", mobile + "/creditcard/tokenisationsession", null, null, null), "SessionId");
        // The raw card number goes only to the separate auth URL, which returns the token under
        // token_pan; the cards endpoint receives just that token.
        String token = field(call("POST", server.authUrl().replaceAll("/$", "") + "/token", "application/json",
                "{\"sessionId\":\"" + session + "\",\"number\":\"4111111111111111\",\"cvv\":\"123\","
                        + "\"expiryMonth\":\"12\",\"expiryYear\":\"30\"}", null), "token_pan");
        // The expiry year is two digits for the tokeniser but four digits for the saved card.
        call("POST", mobile + "/account/accounts/" + EMAIL + "/cards", "application/json",
                "{\"tokenised_card_number\":\"" + token + "\",\"type_id\":1,\"expiry_month\":\"12\","
                        + "\"expiry_year\":\"2030\",\"cardholder\":\"Alan Smith\"}", sid);
        // Exactly one saved card means the card list in the app has a single choice, the one
        // ending 1111.
        assertEquals(1, server.savedCards(EMAIL).size());
    }

    @Test
    public void savedCardAndCvvPayForBooking() throws Exception {
        StubServer server = AppDriver.server();
        // Creating the account first is required because saveCardOnServer logs in with these
        // credentials.
        server.createAccount(EMAIL, PASSWORD);
        saveCardOnServer(server);

        Activity contact = ContactDetailsTest.openContactDetails();
        // Sign in from contact details' login section.
        ContactDetailsTest.type(contact, R.id.login_edittext_username, EMAIL);
        ContactDetailsTest.type(contact, R.id.login_edittext_password, PASSWORD);
        contact.findViewById(R.id.login_button_login).performClick();
        AppDriver.settle(1500);
        ContactDetailsTest.fillContactDetails(contact, EMAIL);
        contact.findViewById(R.id.contact_details_button_continue).performClick();
        Activity card = AppDriver.next();
        assertEquals(CardDetailsActivity.class, card.getClass());
        AppDriver.settle(1500);

        // The saved card is offered and chosen; only its CVV is asked for.
        assertTrue(((Switch) card.findViewById(R.id.card_details_switch_use_saved_card)).isChecked());
        String screen = AppDriver.screenText(card);
        assertTrue(screen, screen.contains("1111"));
        ContactDetailsTest.type(card, R.id.card_details_edittext_saved_card_security_code, "123");
        // The billing address is still required on the saved-card path, so the shared step from
        // the new-card tests is reused.
        NewCardPaymentTest.fillBillingAddress(card);
        card.findViewById(R.id.card_details_button_complete_booking).performClick();
        AppDriver.settle(3000);

        List<Map<String, Object>> bookings = server.bookings();
        assertEquals(1, bookings.size());
        Map<String, Object> booking = bookings.get(0);
        assertEquals(EMAIL, booking.get("BookerEmail"));
        // The last four digits come from the token saved earlier, which shows the booking used the
        // saved card and not a newly typed one.
        assertEquals("1111", booking.get("CardLastFour"));

        Activity confirmation = AppDriver.next();
        assertEquals(BookingConfirmationActivity.class, confirmation.getClass());
        AppDriver.settle(1000);
        screen = AppDriver.screenText(confirmation);
        assertTrue(screen, screen.contains((String) booking.get("Reference")));
    }
}
