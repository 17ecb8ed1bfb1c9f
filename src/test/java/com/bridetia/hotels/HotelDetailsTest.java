package com.bridetia.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.hotels.HotelDetailsActivity;
import com.bridetia.stubserver.StubServer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Hotel details, opened from a result row, show name, address, price and the map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotelDetailsTest {
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** Opens hotel details with the intent a deep link builds, for a weekday stay of two nights. */
    static HotelDetailsActivity openHotel(int hotelId) throws Exception {
        AppDriver.server();
        Application app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        // A Monday at least a week ahead: no weekend surcharge, advance purchase rate available.
        LocalDate monday = LocalDate.now().plusWeeks(2).withDayOfWeek(DateTimeConstants.MONDAY);
        HotelDetailsActivity details = AppDriver.start(HotelDetailsActivity.class,
                HotelDetailsActivity.createIntent(app, hotelId, monday, 2));
        AppDriver.settle(1500);
        return details;
    }

    @Test
    public void resultRowOpensHotelWithNameAddressPriceAndMap() throws Exception {
        StubServer server = AppDriver.server();
        Application app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        Activity home = UserSteps.launchToHome(app);
        UserSteps.searchFromHome(home, "Aldwych");
        Matcher price = Pattern.compile("£[0-9.]+").matcher(AppDriver.screenText(home));
        assertTrue(AppDriver.screenText(home), price.find());

        ListView list = (ListView) home.findViewById(R.id.search_results_list_listview);
        Activity details;
        // The stand-in answers under its own lock: held until the screen is shown, the hotel comes
        // back after the screen's first layout pass, as over a real network, not before it.
        synchronized (server) {
            list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
            details = AppDriver.next();
        }
        AppDriver.settle(1500);

        String screen = AppDriver.screenText(details);
        assertTrue(screen, screen.contains("The Aldwych"));
        assertTrue(screen, screen.contains("28 Strand, London, WC2E"));
        assertTrue(screen, screen.contains("From\n" + price.group()));
        // The map asks for the view's size halved at scale 2; the stand-in draws it at that size
        // times the scale, and an image asked for at 0x0 does not decode.
        ImageView map = (ImageView) details.findViewById(R.id.hotel_details_imageview_map);
        assertTrue("no map image shown", map.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) map.getDrawable()).getBitmap();
        assertEquals(map.getWidth() / 2 * 2 + "x" + map.getHeight() / 2 * 2, shown.getWidth() + "x" + shown.getHeight());
    }
}
