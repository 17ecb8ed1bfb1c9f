/*
 * Puts two cards on an account by calling the server's HTTP endpoints directly, then signs in
 * through the app and checks that the account screen lists both. The test finds the pager page of
 * whichever card is current, opens its remove prompt and confirms. The server's card count is
 * checked at each step: unchanged once the prompt is open, one fewer after confirming. The card
 * that remains must be the other one, both on the server and on screen.
 */
package com.bridetia.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.accounts.AccountActivity;
import com.bridetia.app.accounts.savedcards.SavedCardsView;
import com.bridetia.stubserver.StubServer;

import java.net.URLEncoder;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account lists the saved cards; removing one asks, then deletes it on the server. */
@RunWith(RobolectricTestRunner.class)
public class SavedCardsTest {
    private static final String EMAIL = "cards@example.com";

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** Saves a Visa card for the account, as the booking flow of another device would. */
    private static void saveCard(StubServer server, String number, String holder) throws Exception {
        // Four requests run in order, each feeding the next. Login yields the session id sent with
        // the final request. The tokenisation session id goes to auth/token, whose token_pan
        // becomes the saved card's tokenised number. A missing field fails value's assertion with
        // the response body as the message.
        String base = server.baseUrl();
        String login = UserSteps.send("POST", base + "v1/mobile/account/login/basic", "application/x-www-form-urlencoded",
                "username=" + URLEncoder.encode(EMAIL, "UTF-8") + "&password=secret1", null);
        String sid = value(login, "id");
        String session = value(UserSteps.send("GET", base + "v1/mobile/creditcard/tokenisationsession", null, null, null), "SessionId");
        String tokens = UserSteps.send("POST", base + "auth/token", "application/json",
                "{\"sessionId\":\"" + session + "\",\"number\":\"" + number + "\",\"cvv\":\"123\","
                        + "\"expiryMonth\":12,\"expiryYear\":35}", null);
        // The email goes into the path unencoded, unlike in the login form.
        UserSteps.send("POST", base + "v1/mobile/account/accounts/" + EMAIL + "/cards", "application/json",
                "{\"tokenised_card_number\":\"" + value(tokens, "token_pan") + "\",\"type_id\":1,"
                        + "\"expiry_month\":\"12\",\"expiry_year\":\"35\",\"cardholder\":\"" + holder + "\"}", sid);
    }

    private static String value(String json, String name) {
        // Matches the first quoted string value under the key. A numeric value fails the find, and
        // a value containing an escaped quote is cut short. For example, {"id":"abc"} with the
        // name id returns abc.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        assertTrue(json, m.find());
        return m.group(1);
    }

    /** The card page of the pager that shows the cardholder's name. */
    private static View page(ViewGroup pager, String holder) {
        // Only direct children are searched, and the page is matched by cardholder name rather
        // than by position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            TextView name = (TextView) page.findViewById(R.id.saved_card_textview_cardholdername);
            // Pages without a cardholder name view are skipped.
            if (name != null && holder.equals(name.getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("No card page for " + holder);
    }

    @Test
    public void savedCardsAreListedAndARemovalAsksThenDeletesOnTheServer() throws Exception {
        StubServer server = AppDriver.server();
        server.createAccount(EMAIL, "secret1");
        saveCard(server, "4111111111111111", "Ann Lee");
        saveCard(server, "4012888888881881", "Bob Ray");
        // Both cards must be on the server before the app launches, so the list loads with two.
        assertEquals(2, server.savedCards(EMAIL).size());
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        UserSteps.signIn(UserSteps.fromDrawer(UserSteps.launchToHome(app), R.id.navigation_viewgroup_my_account), EMAIL, "secret1");
        Activity account = AppDriver.next();
        assertTrue(String.valueOf(account), account instanceof AccountActivity);
        AppDriver.settle(1500);

        SavedCardsView cards = (SavedCardsView) account.findViewById(R.id.account_savedcardsview);
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals(2, cards.getSavedCardList().size());
        String listed = AppDriver.screenText(account);
        assertTrue(listed, listed.contains("Ann Lee") && listed.contains("Bob Ray"));
        ViewGroup pager = (ViewGroup) cards.findViewById(R.id.saved_cards_viewpager);
        // The current card is whichever one the view reports, so the test works for either holder.
        String current = cards.getCurrentCard().card.cardHolderName;
        View page = page(pager, current);

        // The remove icon asks first; nothing is deleted until the removal is confirmed.
        View prompt = page.findViewById(R.id.saved_card_with_remove_option_viewgroup_prompt);
        // Passes when the prompt is either INVISIBLE or GONE.
        assertFalse(prompt.getVisibility() == View.VISIBLE);
        page.findViewById(R.id.saved_card_with_remove_option_imageview_remove).performClick();
        AppDriver.settle(300);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        // Opening the prompt alone must leave both cards on the server.
        assertEquals(2, server.savedCards(EMAIL).size());

        page.findViewById(R.id.saved_card_with_remove_option_button_confirm).performClick();
        AppDriver.settle(1500);
        assertEquals(1, server.savedCards(EMAIL).size());
        Map<String, Object> left = server.savedCards(EMAIL).get(0);
        // The card left on the server must not be the one that was removed.
        assertFalse(String.valueOf(left), current.equals(left.get("cardholder")));
        assertEquals(1, cards.getSavedCardList().size());
        String screen = AppDriver.screenText(account);
        // The screen must still show the remaining holder's name.
        assertTrue(screen, screen.contains(String.valueOf(left.get("cardholder"))));
    }
}
