/*
 * Confirmation screen shown after a registration succeeds. onCreate first picks the content: the
 * promotion's message, a fixed illustration and the promotion's disclaimer when a promotion extra
 * is present, otherwise a message and illustration chosen by login point. Only when a login point
 * is present does it lay out the screen, label the button by login point and post a
 * UserRegisteredEvent. The button gets a RegisterConfirmationClickListener, and
 * continueToLoginPoint maps each login point to the activity it returns to. Back presses do
 * nothing.
 */
package com.bridetia.app.accounts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.booking.BookingListActivity;
import com.bridetia.app.payload.UserRegisteredEvent;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.app.favourites.list.FavouritesListActivity;
import com.bridetia.app.hotels.HotelDetailsActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.navigation.NavigationItem;
import com.bridetia.app.search.HomeActivity;
import com.bridetia.data.promotions.RegistrationPromotion;
import com.bridetia.util.BundleUtils;
import com.bridetia.util.ViewUtils;

public class RegisterConfirmationActivity extends NetworkActivity {

    /**
     * These hold the same string values as RegisterActivity's keys, which RegisterUserCallback
     * uses when it starts this screen.
     */
    private static final String EXTRA_LOGIN_POINT = "extra_login_point";
    private static final String EXTRA_REGISTRATION_PROMOTION = "extra_registration_promotion";

    LoginPointOrigin loginPoint;

    /**
     * Set whenever a promotion or login point is present. It is read only on the laid-out path,
     * which requires the login point, so it is never null there.
     */
    private ConfirmationContent content;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        loginPoint = (LoginPointOrigin) intent.getSerializableExtra(EXTRA_LOGIN_POINT);
        final RegistrationPromotion registrationPromotion = (RegistrationPromotion)
                intent.getSerializableExtra(EXTRA_REGISTRATION_PROMOTION);

        // The promotion outranks the login point for content. Only the image is fixed here; the
        // message and disclaimer come from the promotion.
        if (registrationPromotion != null) {
            content = new ConfirmationContent(
                    registrationPromotion.registrationConfirmation.message,
                    R.drawable.registration_promotion_illustration,
                    registrationPromotion.registrationConfirmation.disclaimer);
        } else if (loginPoint != null) {
            final Context context = this.context;
            final String confirmationMessage;
            final int confirmationImageID;

            // Login points not listed, such as MY_BOOKINGS, BOOKING_CONFIRMATION, or
            // REGISTRATION_PROMOTION without a promotion extra, get the bookings content.
            switch (loginPoint) {
                case MY_ACCOUNT:
                    confirmationMessage = context.getString(R.string.register_confirmation_image_message_my_account);
                    confirmationImageID = R.drawable.registration_my_account_illustration;
                    break;
                case FAVOURITES:
                case HOTEL_DETAILS_ADD_FAVOURITE:
                    confirmationMessage = context.getString(R.string.register_confirmation_image_message_favourites);
                    confirmationImageID = R.drawable.registration_favourites_illustration;
                    break;
                default:
                    confirmationMessage = context.getString(R.string.register_confirmation_image_message_my_bookings);
                    confirmationImageID = R.drawable.registration_my_bookings_illustration;
            }

            // There is no disclaimer outside promotions, so the disclaimer view is left untouched.
            content = new ConfirmationContent(confirmationMessage, confirmationImageID, null);
        }

        // Checked after content is chosen. A promotion without a login point still finishes the
        // screen without layout.
        if (loginPoint == null) {
            timber.log.Timber.w("Activity called with incorrect Extras: %s", BundleUtils.bundleToString(getIntent().getExtras()));
            finish();
        } else {
            setContentView(R.layout.register_confirmation);
            setActionBarTitle(getString(R.string.register_confirmation_title));
            // The cast picks the NavigationItem overload for the null argument.
            setupDrawer((NavigationItem) null);

            final ImageView dividerImageView = (ImageView)
                    findViewById(R.id.register_confirmation_imageview_divider);
            ViewUtils.tileHorizontally(dividerImageView);

            final ImageView messageImageView = (ImageView)
                    findViewById(R.id.register_confirmation_imageview_screen);
            messageImageView.setImageResource(content.imageResId);

            final TextView messageTextView = (TextView)
                    findViewById(R.id.register_confirmation_textview_message);
            messageTextView.setText(content.message);

            // The disclaimer view is filled and made visible only when the promotion supplied a
            // disclaimer.
            if (content.disclaimer != null) {
                final TextView disclaimerTextView = (TextView)
                        findViewById(R.id.register_confirmation_textview_disclaimer);
                disclaimerTextView.setText(content.disclaimer);
                disclaimerTextView.setVisibility(View.VISIBLE);
            }

            final Button button = (Button) findViewById(R.id.register_confirmation_button_confirmation);
            final LoginPointOrigin continueTo = loginPoint;
            final Context context = this.context;
            final String buttonText;
            // When registerAllowed is false, the button text is set to null, but the click
            // listener is attached either way.
            if (continueTo.registerAllowed) {
                switch (continueTo) {
                    case HOTEL_DETAILS_ADD_FAVOURITE:
                        buttonText = context.getString(R.string.login_point_add_to_favourites);
                        break;
                    case REGISTRATION_PROMOTION:
                        buttonText = context.getString(R.string.register_confirmation_action_registration_promotion);
                        break;
                    case BOOKING_CONFIRMATION:
                        // BOOKING_CONFIRMATION returns to BookingListActivity in
                        // continueToLoginPoint, so its label names My Bookings instead of its own
                        // localized name.
                        buttonText = context.getString(R.string.register_confirmation_action_continue_to,
                                context.getString(R.string.login_point_my_bookings));
                        break;
                    default:
                        final String localizedName = continueTo.getLocalizedName(context);
                        buttonText = context.getString(R.string.register_confirmation_action_continue_to, localizedName);
                }
            } else {
                buttonText = null;
            }
            button.setText(buttonText);
            button.setOnClickListener(new RegisterConfirmationClickListener(this));

            // Posted on each onCreate that lays out the screen, so a recreated activity posts it
            // again.
            utils.post(new UserRegisteredEvent());
        }
    }

    @Override
    public final void injectMembers(final ActivityInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        utils.post(new ScreenStartEvent("register_account_confirmation"));
    }

    @Override
    public void onBackPressed() {
        // No back pressed functionality on this activity
    }

    /**
     * Opens the screen that belongs to the login point the registration was started from.
     */
    final void continueToLoginPoint() {
        // Needs loginPoint to be non-null, which holds once the screen is laid out. MY_BOOKINGS
        // and BOOKING_CONFIRMATION share a target, and unlisted values only log a warning.
        switch (loginPoint) {
            case MY_BOOKINGS:
            case BOOKING_CONFIRMATION:
                returnToActivity(BookingListActivity.class);
                break;
            case MY_ACCOUNT:
                returnToActivity(AccountActivity.class);
                break;
            case FAVOURITES:
                returnToActivity(FavouritesListActivity.class);
                break;
            case REGISTRATION_PROMOTION:
                returnToActivity(HomeActivity.class);
                break;
            case HOTEL_DETAILS_ADD_FAVOURITE:
                returnToActivity(HotelDetailsActivity.class);
                break;
            default:
                timber.log.Timber.w("Unsupported login point: %s", loginPoint);
                break;
        }
    }

    /**
     * Holds what onCreate displays. A null disclaimer means the disclaimer view is not touched.
     */
    public static final class ConfirmationContent {
        final String message;
        final int imageResId;
        final String disclaimer;

        ConfirmationContent(final String message, final int imageResId, final String disclaimer) {
            this.message = message;
            this.imageResId = imageResId;
            this.disclaimer = disclaimer;
        }
    }
}
