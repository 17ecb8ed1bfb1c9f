package com.bridetia.booking;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.bridetia.AppDriver;
import com.bridetia.UserSteps;
import com.bridetia.app.accounts.LoginPointOrigin;
import com.bridetia.app.booking.BookingListActivity;
import com.bridetia.app.navigation.LoginOrRegisterActivity;
import com.bridetia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Signed in with a booking on the server, My bookings lists it under the upcoming header. */
@RunWith(RobolectricTestRunner.class)
public class BookingListTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void myBookingsListsTheAccountsBookingUnderItsHeader() throws Exception {
        StubServer server = AppDriver.server();
        server.createAccount("booker@example.com", "secret1");
        UserSteps.bookOnServer(server, "booker@example.com", 20);
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.skipOnboarding(app);
        UserSteps.launchToHome(app);
        // The intent HomeActivity.openBookings builds (Home has no drawer to tap).
        Activity login = AppDriver.start(LoginOrRegisterActivity.class,
                LoginOrRegisterActivity.createIntent(app, LoginPointOrigin.MY_BOOKINGS));
        UserSteps.signIn(login, "booker@example.com", "secret1");
        Activity bookings = AppDriver.next();
        assertTrue(String.valueOf(bookings), bookings instanceof BookingListActivity);
        AppDriver.settle(2000);

        String screen = AppDriver.screenText(bookings);
        System.out.println(screen);
        int header = screen.indexOf("Upcoming bookings");
        int hotel = screen.indexOf("Garrick House");
        assertTrue(screen, header >= 0 && hotel > header);
        assertTrue(screen, !screen.contains("Previous bookings"));
    }
}
