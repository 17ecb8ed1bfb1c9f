/*
 * Shows the final screen after a booking is made. createIntent packs the hotel, basket, booking,
 * search criteria and postcode into intent extras, and readPendingAction reads them back under the
 * same keys. onCreate finishes at once if that check fails; otherwise it fills in the hotel, stay
 * summary, reference, per-room prices and totals, and wires a calendar link, optional account
 * registration, a rate-app prompt and an email opt-in. The opt-in choice is saved in shared
 * preferences and sent as a network event. The alreadyRated value read in onCreate is compared
 * again in onDestroy to report rating and registration analytics.
 */
package com.bridetia.app.booking;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridetia.R;
import com.bridetia.app.accounts.LoginPointOrigin;
import com.bridetia.app.accounts.RegisterConfirmationActivity;
import com.bridetia.app.booking.payment.DateTimeUtils;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.currency.CurrencyFormatter;
import com.bridetia.app.navigation.NavigationItem;
import com.bridetia.app.payload.BookingConfirmationEvent;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.app.search.HomeActivity;
import com.bridetia.app.widgets.FormCheckBox;
import com.bridetia.app.widgets.FormEditText;
import com.bridetia.app.widgets.FormLinearLayout;
import com.bridetia.app.widgets.FormRelativeLayout;
import com.bridetia.app.widgets.PriceLabelView;
import com.bridetia.app.widgets.TypefaceTextView;
import com.bridetia.data.accounts.RegisterResponse;
import com.bridetia.data.booking.BookingResponse;
import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.domain.basket.Basket;
import com.bridetia.domain.basket.BasketSummary;
import com.bridetia.domain.notification2.PushNotification;
import com.bridetia.domain.search.SearchCriteria;
import com.bridetia.external.analytics.EventParamsBuilder;
import com.bridetia.external.intilery.IntileryModule;
import com.bridetia.external.intilery.events.IntileryEventRequest;
import com.bridetia.external.intilery.model.IntileryEventDto;
import com.bridetia.util.BundleUtils;
import com.bridetia.util.DateFormatter;
import com.bridetia.util.FormViewUtils;
import com.bridetia.util.ViewUtils;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class BookingConfirmationActivity extends BookingFlowActivity {

    /**
     * Intent extra keys shared by createIntent and readPendingAction; a key changed in one must be
     * changed in the other, or readPendingAction finds null and the screen closes itself.
     */
    private static final String EXTRA_HOTEL = "extra_hotel";
    private static final String EXTRA_BASKET= "extra_basket";
    private static final String EXTRA_ORIGIN_SCREEN = "extra_origin_screen";
    private static final String EXTRA_BOOKING = "extra_booking";
    private static final String EXTRA_REGISTRATION_ALLOWED = "extra_registration_allowed";
    private static final String EXTRA_POSTCODE = "extra_postcode";

    @BindView(R.id.booking_confirmation_scrollview)    ScrollView                  mScrollView;

    @BindView(R.id.booking_confirmation_register_viewgroup)
    ViewGroup mRegisterViewGroup;
    @BindView(R.id.booking_confirmation_register_formlinearlayout)
    FormLinearLayout mRegisterFormViewGroup;
    @BindView(R.id.booking_confirmation_register_viewgroup_fields)
    ViewGroup mRegisterFieldsViewGroup;
    @BindView(R.id.booking_confirmation_register_checkbox_create_account)
    CheckBox mRegisterCheckBox;
    @BindView(R.id.booking_confirmation_register_textview_create_account)
    TypefaceTextView mRegisterTextView;
    @BindView(R.id.booking_confirmation_register_edittext_password)
    FormEditText mRegisterPasswordEditText;
    @BindView(R.id.booking_confirmation_register_edittext_confirm_password)
    FormEditText mRegisterConfirmPasswordEditText;
    @BindView(R.id.booking_confirmation_register_checkbox_terms_and_conditions)
    FormCheckBox mRegisterTermsCheckBox;
    @BindView(R.id.booking_confirmation_register_viewgroup_error_message)
    ViewGroup mRegisterErrorViewGroup;
    @BindView(R.id.booking_confirmation_register_textview_error_message)
    TextView mRegisterErrorView;

    @BindView(R.id.booking_confirmation_viewgroup_rate_app)    ViewGroup mRateViewGroup;

    @BindView(R.id.booking_confirmation_button_done)   Button                      mDoneButton;
    @BindView(R.id.booking_confirmation_textview_hotel_name )    TextView                  mHotelNameTextView;
    @BindView(R.id.booking_confirmation_textview_hotel_address)  TextView                  mHotelAddressTextView;
    @BindView(R.id.booking_confirmation_textview_stay)           TextView                  mBookingStayTextView;
    @BindView(R.id.booking_confirmation_textview_my_bookings)    TextView                  mMyBookingsTextView;

    @BindView(R.id.booking_room_textview_booking_reference) TextView mBookingReferenceTextView;

    @BindView(R.id.booking_room_viewgroup_total_user_price)
    ViewGroup mTotalUserPriceViewGroup;
    @BindView(R.id.booking_room_viewgroup_rooms)
    ViewGroup mBookingRoomViewGroup;
    @BindView(R.id.booking_confirmation_textview_hotel_provided_by)
    TextView mHotelProviderTextView;

    @BindView(R.id.booking_confirmation_register_textview_password_validation)
    TextView mValidationTextView;

    @BindView(R.id.booking_confirmation_register_textview_terms_and_conditions)
    TextView mConfirmationRegisterTAndCs;

    @BindView(R.id.booking_confirmation_imageview_divider_my_booking)
    ImageView mMyBookingDividerImageView;
    @BindView(R.id.booking_room_imageview_divider_booking_reference)
    ImageView mMyBookingReferenceDivider;
    @BindView(R.id.booking_room_imageview_divider_rooms)
    ImageView mMyBookingRoomsDivider;

    /**
     * A single callback instance is created with the activity, so each registration request made
     * from this screen reports back through the same object.
     */
    final ResultCallback<RegisterResponse> registerCallback = new RegisterCallback(this);

    /**
     * Read from EXTRA_BASKET as a BasketSummary and required to be non-null by readPendingAction;
     * sendEmailOptIn takes the contact name and email from it.
     */
    BasketSummary                      basket;
    @BindView(R.id.booking_room_pricelabelview_total_user_price)
    PriceLabelView mTotalUserPriceView;
    @BindView(R.id.booking_room_pricelabelview_total_hotel_price)
    PriceLabelView mTotalHotelPriceView;

    @BindView(R.id.booking_confirmation_textview_add_to_calendar)
    View mCalendarLinkView;

    @BindView(R.id.booking_room_textview_price_explanation)
    View mPriceExplanationView;

    @BindView(R.id.booking_confirmation_root)
    FormRelativeLayout mRootView;

    @BindView(R.id.booking_confirmation_optin_viewgroup)
    ViewGroup mOptInOutViewGroup;
    @BindView(R.id.booking_confirmation_optin_viewgroup_yes)
    ViewGroup mOptInViewGroup;
    @BindView(R.id.booking_confirmation_optin_viewgroup_no)
    ViewGroup mOptOutViewGroup;
    @BindView(R.id.booking_confirmation_optin_imageview_cross)
    ImageView mOptInOutCross;
    @BindView(R.id.booking_confirmation_optin_imageview_tick)
    ImageView mOptInOutTick;
    @BindView(R.id.booking_confirmation_optin_textview_yes)
    TextView mOptInTextView;
    @BindView(R.id.booking_confirmation_optin_textview_no)
    TextView mOptOutTextView;
    /**
     * Used here only for its context in saveEmailOptInPreference, which writes the same
     * preferences file and key that onCreate reads to decide whether the opt-in section is shown.
     */
    AppSettings settingsStore;

    /**
     * Saves the "choice made" flag before sending, so the section stays hidden on the next
     * onCreate whatever the network result; then gives the Yes side the highlight colour and
     * coloured tick and greys out the cross.
     */
    @OnClick(value = R.id.booking_confirmation_optin_viewgroup_yes)
    void onEmailOptInYesClicked(){
        saveEmailOptInPreference();
        sendEmailOptIn(true);
        mOptInTextView.setTextColor(getResources().getColor(R.color.email_subscribe_text));
        mOptOutTextView.setTextColor(getResources().getColor(R.color.general_light_grey));
        mOptInOutTick.setImageResource(R.drawable.tick_colour);
        mOptInOutCross.setImageResource(R.drawable.cross_grey);
    }
    /**
     * Same as the Yes handler with the colours reversed: saves the flag, sends an unsubscribe
     * event, and highlights the cross instead of the tick.
     */
    @OnClick(value = R.id.booking_confirmation_optin_viewgroup_no)
    void onEmailOptInNoClicked(){
        saveEmailOptInPreference();
        sendEmailOptIn(false);
        mOptOutTextView.setTextColor(getResources().getColor(R.color.email_subscribe_text));
        mOptInTextView.setTextColor(getResources().getColor(R.color.general_light_grey));
        mOptInOutTick.setImageResource(R.drawable.tick_grey);
        mOptInOutCross.setImageResource(R.drawable.cross_colour);
    }
    IntileryModule intileryClient;

    private HotelResponse hotel;
    private String originScreen;
    private SearchCriteria searchCriteria;
    private SerializableString postcode;
    private BookingResponse bookingResponse;
    private boolean registrationAllowed;
    /**
     * Rated state captured in onCreate; onDestroy compares it with the current setting to tell
     * whether the user rated the app while on this screen.
     */
    private boolean alreadyRated;

    public BookingConfirmationActivity() {
        // Passes a fixed step value to BookingFlowActivity.
        super(3);
    }

    /**
     * Builds the launch intent; the search criteria go under the literal key "promotion_criteria",
     * which readPendingAction reads with the same literal.
     */
    public static Intent createIntent(final Context source, final HotelResponse hotel, final Basket basketSummary, final BookingResponse booking, final String originScreen,
                                      final boolean registrationAllowed, final SearchCriteria promotionCriteria,final SerializableString postcode) {
        final Intent intent = new Intent(source, BookingConfirmationActivity.class);
        intent.putExtra(EXTRA_HOTEL, hotel);
        intent.putExtra(EXTRA_BASKET, basketSummary);
        intent.putExtra(EXTRA_BOOKING, booking);
        intent.putExtra(EXTRA_REGISTRATION_ALLOWED, registrationAllowed);
        intent.putExtra(EXTRA_ORIGIN_SCREEN, originScreen);
        intent.putExtra("promotion_criteria", promotionCriteria);
        intent.putExtra(EXTRA_POSTCODE, postcode);
        return intent;
    }

    @Override
    public final void injectMembers(final ActivityInjector injector) {
        injector.inject(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The intent is checked only after super.onCreate, and before setContentView, so a failing
        // intent never inflates or binds the views.
        super.onCreate(savedInstanceState);

        // If any required extra is missing, logs the extras as text and finishes; the return
        // matters because every later line uses the views and booking fields.
        if (!readPendingAction(getIntent())) {
            timber.log.Timber.w("Activity called with incorrect Extras: %s", BundleUtils.bundleToString(getIntent().getExtras()));
            finish();
            return;
        }

        final AppSettings settings = AppSettings.getInstance(context);
        // Stores the rated flag before any rate-app interaction can change it, so onDestroy can
        // detect a change.
        alreadyRated = settings.isAppRated();

        setContentView(R.layout.booking_confirmation);
        setTitle(getString(R.string.booking_confirmation_title));
        // All @BindView fields are null until this call; nothing above it may touch views.
        ButterKnife.bind(this);

        setupDrawer((NavigationItem) null);

        ViewUtils.tileHorizontally(mMyBookingDividerImageView);

        final BookingResponse.Booking booking = bookingResponse.booking;

        mHotelNameTextView.setText(booking.hotelName);
        mHotelAddressTextView.setText(booking.hotelAddress);

        // The stay summary comes from the search criteria's date and night count, not from the
        // booking response; searchCriteria must therefore be present in the extras.
        final LocalDate stayDate = searchCriteria.getDate();
        final int noOfNights = searchCriteria.mNights;
        final String dateSummary = DateFormatter.formatStaySummary(context, stayDate, noOfNights);

        mBookingStayTextView.setText(dateSummary);
        mBookingReferenceTextView.setText(booking.reference);

        // calendar
        final Intent createEventIntent = buildCalendarIntent(context, bookingResponse, hotel);
        // The link is kept only if some installed app can handle the insert intent; otherwise it
        // is hidden so a tap cannot fail to find an activity.
        if (createEventIntent.resolveActivity(getPackageManager()) != null) {
            mCalendarLinkView.setOnClickListener(new BookingConfirmationContinueClickListener(this, createEventIntent));
        } else {
            mCalendarLinkView.setVisibility(View.GONE);
        }

        // room prices
        bindRoomPrices();

        final String emailText = getString(R.string.booking_confirmation_sent_confirmation_email);
        // When registration is offered the text is plain; otherwise the "my bookings" text is
        // appended and rendered as HTML with a redirect action.
        if (registrationAllowed) {
            mMyBookingsTextView.setText(emailText);
        } else {
            final String text = emailText + " " + getText(R.string.booking_confirmation_my_bookings).toString();
            ViewUtils.setHtmlText(context, mMyBookingsTextView, text, new RedirectToBookingListOnDialogAction(this));
        }
        // Assumes the booking has at least one room; an empty room list throws here. Only the
        // first room decides whether the provider notice is shown.
        final BookingResponse.Booking.Room firstRoom = bookingResponse.booking.rooms.get(0);
        if(firstRoom.isEanRoom()){
            mHotelProviderTextView.setVisibility(View.VISIBLE);
        }
        // Runs after the block above, so its text and dismiss-based redirect listener are the ones
        // left on mMyBookingsTextView.
        final String emailTextEan = getString(R.string.booking_confirmation_sent_confirmation_email);
        if (registrationAllowed) {
            mMyBookingsTextView.setText(emailTextEan);
        } else {
            final String text = emailTextEan + " " + getText(R.string.booking_confirmation_my_bookings).toString();
            ViewUtils.setHtmlText(context, mMyBookingsTextView, text, new RedirectToBookingListOnDialogDismiss(this));
        }


        mDoneButton.setOnClickListener(new BookingConfirmationClickListener(this));
        // The Done button label and action follow the same registrationAllowed flag: REGISTER when
        // the form is offered, GO_TO_MY_BOOKINGS otherwise.
        if(registrationAllowed) {
            setDoneAction(DoneAction.REGISTER);
        }
        else{
            setDoneAction(DoneAction.GO_TO_MY_BOOKINGS);
        }
        // The email opt-in is offered until a choice has been saved by saveEmailOptInPreference.
        mOptInOutViewGroup.setVisibility(context.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getBoolean("pref_email_option_selected", false) ? View.GONE : View.VISIBLE);
       // Listeners, styled validation text and terms link are set only when registration is
       // allowed; otherwise the register section keeps its layout visibility.
       if (registrationAllowed) {
           mRegisterCheckBox.setOnCheckedChangeListener(new BookingConfirmationRegisterToggleListener(this));
           FormViewUtils.setFormFeedbackListenerRecursively(mRegisterFormViewGroup, new BookingConfirmationFocusListener(this));
           final String passwordValidation = context.getText(R.string.register_password_validation).toString();
           final CharSequence styledString = ViewUtils.applyBoldTypeface(context, passwordValidation);
           mValidationTextView.setText(styledString);
           final String termsText = context.getText(R.string.register_terms_and_condition).toString();
           ViewUtils.setHtmlText(context, mConfirmationRegisterTAndCs, termsText, new BookingConfirmationTermsClickListener(this));

           mRegisterViewGroup.setVisibility(View.VISIBLE);
       }
        // The rate prompt appears only when no registration form competes with it and the app was
        // not already rated; with registration allowed it is always hidden.
        setRateAppVisible(!registrationAllowed && !alreadyRated);
        // Posts the confirmation event once per onCreate with the current local time, so a
        // recreated activity posts it again.
        utils.post(new BookingConfirmationEvent(bookingResponse, searchCriteria, hotel, basket, originScreen,postcode,LocalDateTime.now()));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Posted on every onStart, so returning to this screen from another activity counts as
        // another screen start.
        utils.post(new ScreenStartEvent("booking_confirmation"));
    }

    @Override
    public final boolean readPendingAction(final Intent intent) {
        hotel = (HotelResponse) intent.getSerializableExtra(EXTRA_HOTEL);
        basket = (BasketSummary) intent.getSerializableExtra(EXTRA_BASKET);
        bookingResponse = (BookingResponse) intent.getSerializableExtra(EXTRA_BOOKING);
        registrationAllowed = intent.getBooleanExtra(EXTRA_REGISTRATION_ALLOWED, true);
        originScreen = intent.getStringExtra(EXTRA_ORIGIN_SCREEN);
        searchCriteria = (SearchCriteria) intent.getSerializableExtra("promotion_criteria");
        postcode = (SerializableString) intent.getSerializableExtra(EXTRA_POSTCODE);
        return hotel != null
                && basket != null
                && bookingResponse != null
                && originScreen != null
                && super.readPendingAction(intent);
    }

    /**
     * Inflates one price row per room into mBookingRoomViewGroup, then sets the hotel-currency
     * total and decides whether a second user-currency total is needed.
     */
    private void bindRoomPrices() {
        ViewUtils.tileHorizontally(mMyBookingReferenceDivider);
        ViewUtils.tileHorizontally(mMyBookingRoomsDivider);

        final BookingResponse.Booking booking = bookingResponse.booking;
        mBookingReferenceTextView.setText(booking.reference);
        for (BookingResponse.Booking.Room room : booking.rooms) {
            // Passing false inflates with the container's layout params without attaching; addView
            // below attaches the row after it is filled.
            final View roomViewGroup = LayoutInflater.from(context).inflate(R.layout.booking_room_price, mBookingRoomViewGroup, false);
            final RoomViewHolder roomViewHolder = new RoomViewHolder(roomViewGroup);
            roomViewHolder.mTypeTextView.setText(room.roomType);
            roomViewHolder.mPriceLabelView.setCurrencyValue(room.totalRoomPrice.amount, room.totalRoomPrice.currencyIso);
            // Rooms for which isEanRoom is true show their itinerary reference; other rows hide
            // that group explicitly, since the row layout is shared.
            if(room.isEanRoom()) {
                roomViewHolder.mEanItineraryRefValueTextView.setText(room.itineraryReference);
                roomViewHolder.mEanItineraryRefViewGroup.setVisibility(View.VISIBLE);
            } else {
                roomViewHolder.mEanItineraryRefViewGroup.setVisibility(View.GONE);
            }

            mBookingRoomViewGroup.addView(roomViewGroup);
        }
        final BookingResponse.Booking bookingResponse2 = bookingResponse.booking;
        mTotalHotelPriceView.setCurrencyValue(bookingResponse2.priceBreakdown.priceInHotelCurrency.total, bookingResponse2.priceBreakdown.priceInHotelCurrency.currencyCode);
        // Compares currency codes only. For example, with hotel EUR and user GBP the codes differ,
        // so the user-currency total and the explanation link are shown; with both EUR, neither
        // view is changed and each keeps its layout visibility.
        final boolean isSpecial = bookingResponse2.priceBreakdown.priceInHotelCurrency.currencyCode.equals(bookingResponse2.priceBreakdown.priceInUserCurrency.currencyCode);
        boolean showDifferentHotelCurrency = !isSpecial;
        if (showDifferentHotelCurrency) {
            mTotalUserPriceView.setCurrencyValue(bookingResponse2.priceBreakdown.priceInUserCurrency.total, bookingResponse2.priceBreakdown.priceInUserCurrency.currencyCode);
            mTotalUserPriceViewGroup.setVisibility(View.VISIBLE);
        }

        if (showDifferentHotelCurrency) {
            mPriceExplanationView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(value = R.id.booking_room_textview_price_explanation)
    void onPriceExplanationClicked() {
        // Opens the explanation with the booking's price breakdown and the confirmation title; it
        // needs both currency totals, and throws IllegalStateException if either is null.
        final PriceExplanationActivity.IntentBuilder builder = new PriceExplanationActivity.IntentBuilder(context, R.string.booking_confirmation_price_explanation, bookingResponse.booking.priceBreakdown);

        if (builder.breakdown.priceInUserCurrency == null || builder.breakdown.priceInHotelCurrency == null) {
            throw new IllegalStateException("Must have price in both user & hotel currency");
        }

        // Set after the check so the explanation screen shows currencies only when both totals
        // exist.
        builder.showCurrency = true;
        startActivity(builder.buildIntent());
    }

    /**
     * Sets the label from the enum's string resource and keeps the action itself as the button
     * tag, so whatever reads the button can find the current action.
     */
    void setDoneAction(DoneAction doneAction) {
        mDoneButton.setText(doneAction.labelResId);
        mDoneButton.setTag(doneAction);
    }

    /**
     * Marks the whole form as in error, shows the error group with the message, then scrolls to it
     * using the register section's top as the offset.
     */
    public final void showRegisterError(final String description) {
        mRegisterFormViewGroup.setError(true);
        setRegisterErrorVisible(true);
        mRegisterErrorView.setText(description);
        ViewUtils.scrollToView(context, mScrollView, mRegisterErrorViewGroup, mRegisterViewGroup.getTop());
    }

    final void setRegisterErrorVisible(boolean registerErrorVisible) {
        mRegisterErrorViewGroup.setVisibility(registerErrorVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the raw password field text; nothing here trims or validates it.
     */
    final String getRegisterPassword() {
        return mRegisterPasswordEditText.getText().toString();
    }

    @Override
    protected final void confirmBeforeAction(PushNotification notification) {
        notification.launch(getApplicationContext());
    }

    @Override
    public void onBackPressed() {
        /* no backing */
    }

    @Override
    protected void onDestroy() {
        // track Register section responses
        if (mRegisterViewGroup != null && mRegisterViewGroup.getVisibility() == View.VISIBLE) {
            tracker.trackEvent("booking_confirmation", "register_shown");
            if (mRegisterCheckBox != null && !mRegisterCheckBox.isChecked()) {
                tracker.trackEvent("booking_confirmation", "register_unchecked");
            }
        }
        // track Rate App responses
        if (!alreadyRated) {
            if (AppSettings.getInstance(context).isAppRated()) {
                tracker.trackEvent("rate_app", "rated");
            } else if (mRateViewGroup != null && mRateViewGroup.getVisibility() == View.VISIBLE) {
                tracker.trackEvent("rate_app", "not_rated");
            }
        }

        // Tracking runs before super.onDestroy so the views and settings are read while the
        // activity is still whole.
        super.onDestroy();
    }

    private static Intent buildCalendarIntent(final Context context, final BookingResponse bookingResponse, final HotelResponse hotel) {
        // calculate start and end dates
        final LocalDate start = bookingResponse.booking.getArrivalDate();
        // The event ends the given number of nights after arrival, e.g. arrival on the 10th with 3
        // nights gives an end on the 13th; both dates go through DateTimeUtils.toMillisAtNoon.
        final LocalDate end = start.plusDays(bookingResponse.booking.noOfNights);

        return new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, DateTimeUtils.toMillisAtNoon(start))
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, DateTimeUtils.toMillisAtNoon(end))
                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)
                .putExtra(CalendarContract.Events.TITLE, bookingResponse.booking.hotelName)
                .putExtra(
                        CalendarContract.Events.DESCRIPTION,
                        context.getString(
                                R.string.calendar_your_ref,
                                bookingResponse.booking.reference,
                                DateTimeUtils.formatDateTime(new LocalTime(hotel.checkInOut.checkIn), start),
                                DateTimeUtils.formatDateTime(new LocalTime(hotel.checkInOut.checkOut), end),
                                bookingResponse.booking.noOfRooms,
                                DateFormatter.formatNights(context, bookingResponse.booking.noOfNights),
                                CurrencyFormatter.formatCurrency(
                                        bookingResponse.booking.priceBreakdown.priceInUserCurrency.currencyCode,
                                        bookingResponse.booking.priceBreakdown.priceInUserCurrency.total
                                )
                        )
                );
    }
    /**
     * Attaches the click listener only while visible and clears it when hiding, so a hidden group
     * holds no listener.
     */
    final void setRateAppVisible(boolean rateAppVisible){
        if (rateAppVisible) {
            mRateViewGroup.setVisibility(View.VISIBLE);
            mRateViewGroup.setOnClickListener(new RateAppClickListener(this));
        } else {
            mRateViewGroup.setOnClickListener(null);
            mRateViewGroup.setVisibility(View.GONE);
        }
    }

     /**
      * Shows the progress indicator and blocks the root layout together; callers must pass false
      * to undo both.
      */
     final void setScreenBlocking(boolean blocking) {
        setProgressVisible(blocking);
        mRootView.setBlocking(blocking);
    }

    void trackRegistrationResult(boolean success) {
        // Sends one event per attempt, labelled with this screen as origin, so results from here
        // can be told apart from other registration points.
        final String action = success ? "registration_success" : "registration_fail";
        tracker.trackEventWithLabel("registration", action, new EventParamsBuilder().put("origin_screen", "booking_confirmation").build());
    }

    void openRegisterConfirmation() {
        // Unblocks the screen before leaving, so it is usable if the user returns; request code 0
        // is used for the result.
        setScreenBlocking(false);
        final Intent intent = new Intent(context, RegisterConfirmationActivity.class);
        intent.putExtra("extra_login_point", LoginPointOrigin.BOOKING_CONFIRMATION);
        startActivityForResult(intent, 0);
    }

    void openHome() {
        startActivity(HomeActivity.createIntent(context));
    }

    /**
     * Shows the register section again after a failed attempt.
     */
    void showRegisterForm() {
        mRegisterViewGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Brings the create-account checkbox back into view, so the user can try again or opt out.
     */
    void onRegisterToAccountCheckbox() {
        ViewUtils.scrollToView(context, mScrollView, mRegisterCheckBox, mRegisterViewGroup.getTop());
    }

    /**
     * Each action carries the string resource shown on the Done button; setDoneAction applies both
     * label and tag from one value.
     */
    enum DoneAction {
        GO_TO_HOTEL_DETAILS(R.string.booking_confirmation_done),
        REGISTER(R.string.booking_confirmation_register),
        GO_TO_MY_BOOKINGS(R.string.booking_confirmation_continue_to_my_booking);

        @StringRes
        final int labelResId;

        DoneAction(@StringRes final int labelResId) {

            this.labelResId = labelResId;
        }
    }
    /**
     * Writes the flag with apply, which returns before the write reaches disk; both opt-in buttons
     * call it, so any choice hides the section on the next creation.
     */
    private void saveEmailOptInPreference(){
        final SharedPreferences settings = settingsStore.context.
                getSharedPreferences("setting", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("pref_email_option_selected", true);
        editor.apply();
    }

    /**
     * Builds an event DTO from the basket contact: action and name are Subscribe/subscribe or
     * Unsubscribe/unsubscribe, and the customer's subscribed field is the string "True" or
     * "False".
     */
    private void sendEmailOptIn(boolean isOptin){
                ServerUrls serverUrls = dataService;

                String eventAction;
                String eventName;
                // Requires a contact in the basket; its email fills both the customer record and
                // the visit.
                final Basket.ContactDetails2 contactDetails = basket.getContact();
                String email = contactDetails.email;

                if(isOptin){
                    eventAction = "Subscribe";
                    eventName = "subscribe";

                } else {
                    eventAction = "Unsubscribe";
                    eventName = "unsubscribe";
                }

        IntileryEventDto.EventData eventData = new IntileryEventDto.EventData();
                eventData.brand = "StayFinder";
                eventData.customer = new IntileryEventDto.Customer();
                eventData.customer.firstName = contactDetails.firstName;
                eventData.customer.lastName = contactDetails.surname;
                eventData.customer.email = contactDetails.email;
                eventData.customer.subscribed = isOptin ? "True" : "False";
                eventData.customer.title = contactDetails.title;


        IntileryEventDto.Visit visit = new IntileryEventDto.Visit();
                visit.email = email;

        // A separate local name is needed because the activity already has a context field, which
        // this method's request data must not shadow.
        IntileryEventDto.Context context1 = new IntileryEventDto.Context();
                context1.host =  "StayFinder Android";
                context1.path =  "booking_confirmation";

        IntileryEventDto eventDto = new IntileryEventDto();
               eventDto.eventAction = eventAction;
               eventDto.eventName = eventName;
               eventDto.visit = visit;
               eventDto.eventData = eventData;
               eventDto.context =  context1;

        // The callback keeps the choice that was sent, so the response can be matched to it; the
        // request is queued and the method returns at once.
        IntileryEmailSubscribeCallback intileryEmailSubscribeCallback = new IntileryEmailSubscribeCallback(this, isOptin);
        IntileryEventRequest intileryEventRequest = new IntileryEventRequest(serverUrls,eventDto);
        networkClient.enqueue(intileryEventRequest, intileryEmailSubscribeCallback);
    }


    /**
     * Holds the bound views of one inflated room row; bindRoomPrices creates a new holder for each
     * room and drops it once the row is filled.
     */
    class RoomViewHolder {
        @BindView(R.id.booking_room_price_textview_room_type)
        TextView mTypeTextView;
        @BindView(R.id.booking_room_price_pricelabelview_room_price)
        PriceLabelView mPriceLabelView;
        @BindView(R.id.booking_room_price_viewgroup_itinerary_ref)
        ViewGroup mEanItineraryRefViewGroup;
        @BindView(R.id.booking_room_price_textview_itinerary_ref_value)
        TextView mEanItineraryRefValueTextView;

        RoomViewHolder(@NonNull View itemView) {
            // Binds the fields against the row view passed in, not the activity, so each holder
            // reads its own row's views.
            ButterKnife.bind(this, itemView);
        }
    }
}
