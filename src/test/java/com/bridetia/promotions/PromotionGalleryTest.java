/*
 * Sends a voucher push to PushNotificationListenerService while Home is open, with push consent
 * already stored in the preferences. The test checks that Home's promotion gallery lists the
 * voucher and that its page shows the image served at the configuration's voucher banner address.
 * It also checks that a tap opens VoucherPromotionTAndCsActivity. Then it runs the application's
 * onCreate again and relaunches Home, and the voucher must still be shown from what was stored.
 */
package com.bridetia.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.config.ConfigLoader;
import com.bridetia.app.promotions.PromotionView;
import com.bridetia.app.promotions.VoucherPromotionTAndCsActivity;
import com.bridetia.app.pushnotifications.PushNotificationListenerService;

import java.io.InputStream;
import java.net.URL;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Home's promotion gallery shows the promotions the app holds, a voucher with
 * its banner image; a tap opens each; a stored voucher is shown again after a restart.
 */
// The banner's pixels are compared, which legacy graphics does not decode.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class PromotionGalleryTest {
    @After
    public void tearDown() {
        // Stops the stub server after each test.
        AppDriver.stopServer();
    }

    /** A voucher push as the push service receives it while the app is open. */
    static void receiveVoucherPush(String code, String title, LocalDate expiry) {
        // The push carries one "message" string of JSON. The title fills both the alert and the
        // promotion content, the code becomes the promotion id, and the expiry goes in as
        // LocalDate's yyyy-MM-dd text.
        Bundle push = new Bundle();
        push.putString("message", "{\"aps\":{\"alert\":\"" + title + "\"},\"promotion\":{\"id\":\"" + code
                + "\",\"content\":\"" + title + "\",\"expiryDate\":\"" + expiry + "\"}}");
        // Creates the service through Robolectric and hands it the bundle directly, as if it came
        // from sender "sender".
        Robolectric.setupService(PushNotificationListenerService.class).onMessageReceived("sender", push);
        AppDriver.settle(500);
    }

    @Test
    public void voucherReceivedIsShownInTheGalleryAndOpensItsTermsAndStaysAfterARestart() throws Exception {
        AppDriver.server();
        Application app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        // Consent is stored before launch, so it is already set when Home starts and the push
        // arrives.
        app.getSharedPreferences("gcm", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_push_notification_consent", true).commit();
        Activity home = UserSteps.launchToHome(app);
        AppDriver.settle(500);

        receiveVoucherPush("SPRING10", "10% off spring stays", LocalDate.now().plusDays(30));

        View gallery = home.findViewById(R.id.home_promotiongalleryview);
        assertTrue("gallery not shown", gallery.isShown());
        String screen = AppDriver.screenText(home);
        assertTrue(screen, screen.contains("10% off spring stays"));

        ViewPager pager = findPager(gallery);
        // The single received voucher must make a one-page gallery.
        assertEquals(1, pager.getAdapter().getCount());
        PromotionView page = null;
        // Only PromotionView children count; if more than one were present, the last one would be
        // kept.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof PromotionView) {
                page = (PromotionView) pager.getChildAt(i);
            }
        }
        assertNotNull("no promotion page", page);
        AppDriver.settle(2000);
        // The page shows the image at the configuration's PromotionImage address for the code.
        String bannerUrl = String.format(ConfigLoader.loadConfig(app).configurationURLs.mVoucherPromotionBannerUrl, "SPRING10");
        Bitmap banner;
        // The expected image is fetched straight from that URL, and try-with-resources closes the
        // stream.
        try (InputStream in = new URL(bannerUrl).openStream()) {
            banner = BitmapFactory.decodeStream(in);
        }
        Drawable shown = ((ImageView) page.findViewById(R.id.promotion_imageview)).getDrawable();
        assertTrue("no banner shown: " + shown, shown instanceof TransitionDrawable);
        // Layer 1 of the TransitionDrawable is the layer shown at the end of the transition, so it
        // holds the loaded banner.
        Bitmap image = ((BitmapDrawable) ((TransitionDrawable) shown).getDrawable(1)).getBitmap();
        // Only the top-left pixel is compared.
        assertEquals(banner.getPixel(0, 0), image.getPixel(0, 0));

        page.performClick();
        Activity opened = AppDriver.next();
        assertNotNull("the tap opened nothing", opened);
        assertEquals(VoucherPromotionTAndCsActivity.class, opened.getClass());

        // The app is started again, as a new process would: the prefs stay, the memory does not.
        app.onCreate();
        home = UserSteps.launchToHome(app);
        screen = AppDriver.screenText(home);
        assertTrue(screen, home.findViewById(R.id.home_promotiongalleryview).isShown());
        assertTrue(screen, screen.contains("10% off spring stays"));
    }

    /**
     * Checks the view itself first, then searches its children depth-first and returns the first
     * ViewPager it finds.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager found = findPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // A null result means no ViewPager in this subtree, so the caller's search goes on to the
        // next sibling.
        return null;
    }
}
