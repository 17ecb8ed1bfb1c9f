/*
 * Collects and checks the card and billing address for a hotel booking, then sends the payment and
 * moves to the confirmation or error screen. onCreate reads the hotel, basket and enquiry from the
 * intent, fills the form from the lead guest and the user's primary address, and requests the
 * hotel's accepted cards while a progress indicator shows. Typing a card number detects its type
 * through applyCardType, which sets the security code length, fee and optional fields. On Complete
 * Booking, onCompleteBookingClicked validates the address and either the selected saved card or
 * the new card. It then blocks the screen and asks the payment service for a session token, with
 * PaymentCallback handling the outcome.
 */
package com.bridetia.app.booking.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.identity.intents.Address;
import com.google.android.gms.identity.intents.UserAddressRequest;
import com.google.android.gms.identity.intents.model.UserAddress;
import com.bridetia.R;
import com.bridetia.app.accounts.AccountCountries;
import com.bridetia.app.accounts.CountryPicker;
import com.bridetia.app.accounts.savedcards.SavedCardItem;
import com.bridetia.app.accounts.savedcards.SavedCardsView;
import com.bridetia.app.booking.BookingConfirmationActivity;
import com.bridetia.app.booking.BookingErrorActivity;
import com.bridetia.app.booking.BookingSummaryBar;
import com.bridetia.app.booking.BookingSummaryBarActivity;
import com.bridetia.app.booking.SerializableString;
import com.bridetia.app.cards.CardType;
import com.bridetia.app.cards.CardTypeDetector;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.config.ConfigLoader;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.app.widgets.FormEditText;
import com.bridetia.app.widgets.FormLinearLayout;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.accounts.UserResponse;
import com.bridetia.data.accounts.savedcards.SavedCard;
import com.bridetia.data.accounts.savedcards.SavedCardsResponse;
import com.bridetia.data.booking.BookingListRequest;
import com.bridetia.data.booking.BookingResponse;
import com.bridetia.data.booking.enquiry.EnquiryResponse;
import com.bridetia.data.booking.payment.CheckUsernameRequest;
import com.bridetia.data.booking.payment.CreditCardsRequest;
import com.bridetia.data.booking.payment.CreditCardsResponse;
import com.bridetia.data.booking.payment.PaymentException;
import com.bridetia.data.config.AppFeatures;
import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.data.net.ErrorDialogs;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.search.SearchCriteriaStore;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.domain.basket.Basket;
import com.bridetia.domain.booking.checkout.BookingData;
import com.bridetia.domain.booking.checkout.BookingFlow;
import com.bridetia.domain.booking.checkout.BookingInput;
import com.bridetia.domain.booking.checkout.CardDetails;
import com.bridetia.domain.booking.checkout.SessionTokenForBookingCallback;
import com.bridetia.domain.booking.checkout.SessionTokenForCardCallback;
import com.bridetia.domain.search.SearchCriteria;
import com.bridetia.external.analytics.EventParamsBuilder;
import com.bridetia.util.BundleUtils;
import com.bridetia.util.CountryCodeConverter;
import com.bridetia.util.FormViewUtils;
import com.bridetia.util.KeyboardUtils;
import com.bridetia.util.NetworkUtils;
import com.bridetia.util.ResourceUtils;
import com.bridetia.util.StringUtils;
import com.bridetia.util.ViewUtils;

import timber.log.Timber;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.YearMonth;

public class CardDetailsActivity extends BookingSummaryBarActivity {
    /**
     * Request code for the address picker's result; onActivityResult sends any code other than
     * this and REQUEST_SCAN, including the 0 and 1 used for the confirmation and error screens, on
     * to the superclass.
     */
    private static final int REQUEST_ADDRESS = 2;
    /**
     * Request code for the card scanner's result, handled in onActivityResult.
     */
    private static final int REQUEST_SCAN = 3;
    @BindView(R.id.card_details_viewgroup_root)
    FormLinearLayout mRootView;
    @BindView(R.id.card_details_scrollview)
    ScrollView mScrollView;
    @BindView(R.id.card_details_viewgroup_card)
    FormLinearLayout mCardFormViewGroup;
    @BindView(R.id.card_details_viewgroup_card_details_error)
    ViewGroup mCardErrorViewGroup;
    @BindView(R.id.card_details_textview_card_details_error)
    /*package*/ TextView mCardErrorView;
    @BindView(R.id.card_details_button_card_scanner)
    View mCardScannerButton;
    @BindView(R.id.card_details_textview_card_fee)
    /*package*/ TextView mCardFeeView;
    @BindView(R.id.card_details_edittext_card_number)
    /*package*/ CardNumberEditText mCardNumberEditText;
    @BindView(R.id.card_details_viewswitcher_card_scan_or_detected_type)
    /*package*/ ViewSwitcher mCardScanOrDetectedTypeViewSwitcher;
    @BindView(R.id.card_details_image_detected_card_type)
    /*package*/ ImageView mDetectedCardTypeImageView;
    @BindView(R.id.card_details_viewgroup_accepted_card_types)
    /*package*/ View mNewCardAcceptedCardTypesViewGroup;
    @BindView(R.id.card_details_acceptedcardsview)
    /*package*/ AcceptedCardsView mNewCardAcceptedCardTypesView;
    @BindView(R.id.card_details_edittext_card_holder)
    /*package*/ FormEditText mCardHolderEditText;
    @BindView(R.id.card_details_viewgroup_start_issue)
    /*package*/ View mNewCardOptionalViewsViewGroup;
    @BindView(R.id.card_details_carddateedittext_card_start_date)
    /*package*/ CardDateEditText mCardStartEditText;
    @BindView(R.id.card_details_carddateedittext_card_expiry_date)
    /*package*/ CardDateEditText mCardExpiryEditText;
    @BindView(R.id.card_details_edittext_card_issue)
    /*package*/ FormEditText mCardIssueEditText;
    @BindView(R.id.card_details_edittext_security_code)
    /*package*/ FormEditText mNewCardSecurityCodeEditText;
    @BindView(R.id.card_details_textview_security_code_help)
    /*package*/ TextView mSecurityCodeHelpView;
    @BindView(R.id.card_details_edittext_saved_card_security_code)
    /*package*/ FormEditText mSavedCardSecurityCodeEditText;
    @BindView(R.id.card_details_textview_saved_card_security_code_help)
    /*package*/ TextView mSavedCardSecurityCodeHelp;
    @BindView(R.id.card_details_savedcardsview)
    /*package*/ SavedCardsView mSavedCardsView;
    @BindView(R.id.card_details_switch_use_saved_card)
    /*package*/ Switch mUseSavedCardSwitch;
    @BindView(R.id.card_details_save_card_view_group)
    /*package*/ ViewGroup mSavedCardViewGroup;
    @BindView(R.id.card_details_switch_save_card)
    /*package*/ Switch mSaveCardSwitch;
    @BindView(R.id.card_details_viewgroup_saved_card_security_code)
    /*package*/ FormLinearLayout mSavedCardSecurityCodeViewGroup;
    @BindView(R.id.card_details_imageview_saved_card_warning_icon)
    /*package*/ ImageView mSavedCardWarningIcon;
    @BindView(R.id.card_details_imageview_saved_card_error_icon)
    /*package*/ ImageView mSavedCardErrorIcon;
    @BindView(R.id.card_details_imageview_saved_card_switch_and_message_divider)
    /*package*/ ImageView mSavedCardSwitchDivider;
    @BindView(R.id.card_details_viewgroup_use_saved_card_switch)
    /*package*/ ViewGroup mUseSaveCardsSwitchViewGroup;
    @BindView(R.id.card_details_viewgroup_enter_card_details)
    /*package*/ ViewGroup mEnterCardDetailsViewGroup;
    @BindView(R.id.card_details_saved_card_selector_holder)
    /*package*/ ViewGroup mSavedCardSelectorViewGroup;
    @BindView(R.id.card_details_viewgroup_saved_card_details_error)
    /*package*/ ViewGroup mSavedCardValidationErrorViewGroup;
    @BindView(R.id.card_details_textview_saved_card_details_error)
    /*package*/ TextView mSavedCardErrorView;
    @BindView(R.id.card_details_viewgroup_book_with_card_warning)
    /*package*/ ViewGroup mSavedCardsUnavailableViewGroup;
    @BindView(R.id.card_details_textview_book_with_saved_card_warning)
    /*package*/ TextView mSavedCardsUnavailableTextView;
    @BindView(R.id.card_details_viewgroup_saved_card_warning)
    /*package*/ ViewGroup mSavedCardWarningViewGroup;
    @BindView(R.id.card_details_saved_card_warning)
    /*package*/ TextView mSavedCardWarningTextView;
    @BindView(R.id.card_details_viewgroup_address)
    /*package*/ FormLinearLayout mAddressFormViewGroup;
    @BindView(R.id.card_details_viewgroup_address_details_error)
    /*package*/ ViewGroup mAddressErrorViewGroup;
    @BindView(R.id.card_details_viewgroup_address_picker)
    /*package*/ FormLinearLayout mAddressPickerViewGroup;
    @BindView(R.id.card_details_ok_label)
    /*package*/ View mOkLabelView;
    @BindView(R.id.card_details_textview_address_details_error)
    /*package*/ TextView mAddressErrorView;
    @BindView(R.id.card_details_viewgroup_country)
    ViewGroup mCountryViewGroup;
    @BindView(R.id.card_details_textview_country)
    TextView mCountryView;
    @BindView(R.id.card_details_edittext_address_one)
    /*package*/ FormEditText mAddressOneView;
    @BindView(R.id.card_details_edittext_address_two)
    /*package*/ FormEditText mAddressTwoView;
    @BindView(R.id.card_details_edittext_city)
    /*package*/ FormEditText mCityView;
    @BindView(R.id.card_details_edittext_state)
    /*package*/ FormEditText mStateView;
    @BindView(R.id.card_details_edittext_postcode)
    /*package*/ FormEditText mPostcodeView;
    @BindView(R.id.card_details_viewgroup_save_card_divider)
    /*package*/ ViewGroup mSavedCardDividerViewGroup;
    // initial focus view
    @BindView(R.id.card_details_view_intial_focus)
    /*package*/ View mInitialFocusView;
    @BindView(R.id.card_details_saved_card_view_holder)
    /*package*/ View mSavedCardViewHolder;
    @BindView(R.id.card_details_view_booking_summary_bar_spacer)
    /*package*/ View mSummaryBarSpacerView;
    @BindView(R.id.or_label_imageview_divider_left)
    /*package*/ ImageView mLeftDividerView;
    @BindView(R.id.or_label_imageview_divider_right)
    /*package*/ ImageView mRightDividerView;
    @BindView(R.id.card_details_textview_terms_and_conditions)
    /*package*/ TextView mTermsAndConditionsView;
    @Inject
    AppSettings configProvider;
    @Inject
    BookingFlow bookingService;
    @Inject
    AccountPreferences session;
    /**
     * True while a payment request is in flight; back, up-navigation and the home menu item are
     * all ignored while it is set.
     */
    private boolean blocking;
    /**
     * Receives the username check that guests go through after a successful payment.
     */
    private final ResultCallback<String> bookingCallback = new ProcessingCallback(this);
    private GoogleApiClient googleApiClient;
    /**
     * Current billing country, set only through applyCountry; validation, the postcode and state
     * fields and fillBillingDetails all read it, so applyCountry must run before any of them.
     */
    private AccountCountries.AccountCountry country;
    private UserResponse user;
    /*package*/ SavedCardsResponse savedCards;
    /*package*/ CreditCardsResponse creditCards;
    final ResultCallback<SavedCardsResponse> savedCardsCallback = new SavedCardsLoadCallback(this);
    private HotelResponse hotel;
    private Basket basket;
    private EnquiryResponse enquiry;
    private SearchCriteria searchCriteria;
    /**
     * Hotel's accepted-card entry for selectedCardType, looked up in applyCardType; null means the
     * typed card's type is not accepted, and hasCreditCard reports exactly that.
     */
    private CreditCardsResponse.CreditCard creditCard;
    /**
     * Card type last applied by applyCardType; it stays null until the first number change, which
     * is why the new-card security code check and buildBillingDetails test it for null.
     */
    private CardType selectedCardType;
    /**
     * Wraps the postcode field's text as it was before the user's address is filled in, and is
     * handed on to the confirmation screen.
     */
    private SerializableString billingAddressHelper;
    /**
     * Snapshot of the form taken at the end of onCreate, after prefill; at submission it is
     * compared with the current form so that a changed cardholder or billing address can be
     * tracked.
     */
    private CardDetails billingDetails;
    private final CardTypeDetector cardTypeDetector = new CardTypeDetector();
    private final ResultCallback<CreditCardsResponse> creditCardsCallback = new CreditCardsLoadCallback(this);
    private CountryPicker countryPicker;
    /**
     * Keeps the first switch to saved cards from being tracked as a user toggle; it is cleared
     * after that first showing or once saved cards have loaded.
     */
    private boolean firstSavedCardsShow = true;
    /**
     * Set by PaymentCallback.onSuccess before startBookingConfirmation reads it.
     */
    private BookingResponse booking;

    public CardDetailsActivity() {
        super(2);
    }

    /**
     * Builds the launch intent; hotel, basket and enquiry must be non-null or readPendingAction
     * rejects the intent, while the user extra is written only when present, so guests arrive with
     * no user.
     */
    public static Intent createIntent(Context context, HotelResponse hotel,
            Basket basket, EnquiryResponse enquiry, String originScreen, UserResponse user) {
        Intent intent = new Intent(context, CardDetailsActivity.class);
        intent.putExtra("extra_hotel", hotel);
        intent.putExtra("extra_basket", basket);
        intent.putExtra("extra_enquiry", enquiry);
        intent.putExtra("extra_origin_screen", originScreen);
        if (user != null) {
            intent.putExtra("extra_user", user);
        }
        return intent;
    }

    /**
     * Same as createIntent, plus search criteria that readPendingAction uses instead of the stored
     * criteria.
     */
    public static Intent createIntentWithCriteria(Context context, HotelResponse hotel,
            Basket basket, EnquiryResponse enquiry, String originScreen, UserResponse user, SearchCriteria criteria) {
        Intent intent = createIntent(context, hotel, basket, enquiry, originScreen, user);
        intent.putExtra("promotion_criteria", criteria);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before the layout is set, so a bad intent finishes the screen
        // without inflating or binding any views.
        if (!readPendingAction(getIntent())) {
            Timber.d("Activity called with incorrect Extras: %s", BundleUtils.bundleToString(getIntent().getExtras()));
            finish();
            return;
        }
        setContentView(R.layout.card_details);
        ButterKnife.bind(this);
        setTitle(getString(R.string.card_details_title));
        summaryBar = (BookingSummaryBar) findViewById(R.id.card_details_bookingsummarybar);
        // enquiry is non-null here because readPendingAction has checked it.
        summaryBar.bind(hotel, searchCriteria, basket, enquiry.priceBreakdown);
        summaryBar.setVisibility(View.VISIBLE);
        mSummaryBarSpacerView.getLayoutParams().height = summaryBar.getCollapsedHeight();

        // Separate focus listeners for the card group and the address group let each form react to
        // its own fields.
        FormViewUtils.setFormFeedbackListenerRecursively(mCardFormViewGroup, new CardFormFocusListener(this));
        FormViewUtils.setFormFeedbackListenerRecursively(mAddressFormViewGroup, new AddressFormFocusListener(this));
        ViewUtils.tileHorizontally(mLeftDividerView);
        ViewUtils.tileHorizontally(mRightDividerView);
        // Taken before the user's address is copied in below, so it holds the postcode field's
        // text as the layout left it.
        billingAddressHelper = new SerializableString(mPostcodeView.getText().toString());

        // link terms and conditions
        String termsAndConditions = getText(R.string.card_details_terms_and_conditions).toString();
        ViewUtils.setHtmlText(context, mTermsAndConditionsView,
            termsAndConditions, new TermsLinkClickListener(this));

        countryPicker = new CountryPicker(this);
        countryPicker.listener = new CountryPickedListener(this);
        // Applies the configured default country first, so that country, the postcode hint and
        // field visibility are valid even when there is no user or address.
        applyCountry(countryPicker.allCountries.findById(context.getResources().getInteger(
                R.integer.default_country_id)));

        Basket.ContactDetails2 leadGuest = basket.contact;
        // Prefills the cardholder as "first surname" from the basket's contact, for example "Ann
        // Lee".
        mCardHolderEditText.setText(leadGuest.firstName + " " + leadGuest.surname);

        // A logged-in user's primary address overrides the default country, but only when its
        // country id is found; otherwise the default country stays with the address lines still
        // filled in.
        if (user != null) {
            UserResponse.Address address = user.getPrimaryAddress();
            if (address != null) {
                AccountCountries.AccountCountry addressCountry =
                        countryPicker.allCountries.findById(
                                address.countryId);
                if (addressCountry != null) {
                    applyCountry(addressCountry);
                }
                mAddressOneView.setText(address.getAddressLine1());
                mAddressTwoView.setText(address.getAddressLine2());
                mCityView.setText(address.city);
                mStateView.setText(address.state);
                mPostcodeView.setText(address.getPostalCode());
            }
        }
        // Snapshot taken after all prefill; onCompleteBookingClicked compares against it to track
        // whether the user changed the cardholder or address.
        billingDetails = buildBillingDetails();
        // Focus goes to a placeholder view so that no input field starts focused.
        mInitialFocusView.requestFocus();

        FormViewUtils.setFormFeedbackListenerRecursively(mSavedCardSecurityCodeViewGroup, new SecurityCodeFocusListener(
                this));
        ViewUtils.tileHorizontally(mSavedCardSwitchDivider);
        mSavedCardsView.setCurrentCardChangedListener(new SavedCardSelectedListener(this));
        // Guests see neither the save-card option nor the saved card area.
        if (!session.isLoggedIn()) {
            setSavedCardsVisible(false);
            mSavedCardViewHolder.setVisibility(View.GONE);
        }

        // The client requests the address API; it is connected in onStart and disconnected in
        // onStop, so the address picker works only while the screen is started.
        googleApiClient = new GoogleApiClient.Builder(this)
                          .addApi(Address.API, new Address.AddressOptions(1))
                          .addConnectionCallbacks(new
                                                  GoogleConnectionCallbacks(this))
                          .addOnConnectionFailedListener(new GoogleConnectionFailedListener(this))
                          .build();

        // Asks for the hotel's accepted cards, passing whether the basket has an advance purchase
        // item; the progress indicator stays until the callback ends loading, and applyCardType
        // relies on creditCards having been set by then.
        networkClient.enqueue(new CreditCardsRequest(dataService, hotel.id, basket.hasAdvancePurchaseItem()), creditCardsCallback);
        setLoading(true);
    }

    @Override
    public final void injectMembers(ActivityInjector injector) {
        injector.inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the disconnect in onStop, so the client is connected only while the screen
        // is visible.
        googleApiClient.connect();
        utils.post(new ScreenStartEvent("card_details"));
    }

    @Override
    public void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Address picker result: on success the country and address fields are replaced, and every
        // outcome, including cancel, is tracked.
        if (requestCode == REQUEST_ADDRESS) {
            String outcome = "cancelled";
            switch (resultCode) {
            case Activity.RESULT_OK:
                mCountryViewGroup.requestFocus();
                // On RESULT_OK the address extra is read without a null check, so this branch
                // expects data to be present.
                UserAddress userAddress = data.getParcelableExtra("com.google.android.gms.identity.intents.EXTRA_ADDRESS");
                AccountCountries.AccountCountry addressCountry =
                        countryPicker.allCountries.findById(
                                context.getResources().getInteger(
                                        R.integer.default_country_id));
                // The country starts as the default; a non-blank country code replaces it with the
                // lookup result, and if that lookup finds nothing, addressCountry is null and the
                // current country is kept rather than the default. The state field is not filled
                // from the picked address.
                if (!StringUtils.isBlank(userAddress.getCountryCode())) {
                    String isoCountryCode = CountryCodeConverter.toIso3CountryCode(userAddress.getCountryCode());
                    addressCountry = countryPicker.allCountries.findByCode(isoCountryCode);
                }
                if (addressCountry != null) {
                    applyCountry(addressCountry);
                }
                mAddressOneView.setText(userAddress.getAddress1());
                mAddressTwoView.setText(userAddress.getAddress2());
                mCityView.setText(userAddress.getLocality());
                mPostcodeView.setText(userAddress.getPostalCode());
                outcome = "success";
                break;
            case 1:
                // address picker reported an error
                Toast.makeText(context, R.string.card_details_address_picker_error, Toast.LENGTH_LONG).show();
                outcome = "failure";
                break;
            default:
                break;
            }
            tracker.trackEventWithLabel("card_details",
                      "pick_billing_address", outcome);
        } else if (requestCode == REQUEST_SCAN) {
            String outcome = null;
            // A card counts as scanned only if the result code is one of the two card-info codes
            // and the scan extra is present; any other unlisted code leaves outcome null and
            // nothing is tracked.
            if ((resultCode == CardIOActivity.RESULT_CARD_INFO
                    || resultCode == CardIOActivity.RESULT_CONFIRMATION_SUPPRESSED)
                    && data.hasExtra("io.card.payment.scanResult")) {
                CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");
                // Clearing first means the scanned number replaces any partial input; setting the
                // text then triggers onCardNumberTextChanged to detect the type.
                mCardNumberEditText.clear();
                mCardNumberEditText.setText(scanResult.cardNumber);
                outcome = "success";
            } else if (resultCode == Activity.RESULT_CANCELED) {
                outcome = "cancelled";
            } else if (resultCode == CardIOActivity.RESULT_SCAN_NOT_AVAILABLE) {
                outcome = "not_available";
            }
            if (!TextUtils.isEmpty(outcome)) {
                tracker.trackEventWithLabel("card_details",
                        "scan_card",
                        new EventParamsBuilder()
                                .put("result", outcome)
                                .build());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final boolean readPendingAction(Intent intent) {
        hotel = (HotelResponse) intent.getSerializableExtra("extra_hotel");
        basket = (Basket) intent.getSerializableExtra("extra_basket");
        enquiry = (EnquiryResponse) intent.getSerializableExtra("extra_enquiry");
        user = (UserResponse) intent.getSerializableExtra("extra_user");
        Serializable promotionalCriteria = intent.getSerializableExtra(
                "promotion_criteria");
        searchCriteria = promotionalCriteria == null
                ? SearchCriteriaStore.getInstance(context).loadCriteria()
                : (SearchCriteria) promotionalCriteria;
        return hotel != null
                && basket != null
                && enquiry != null
                && super.readPendingAction(intent);
    }

    @OnClick(R.id.card_details_button_card_scanner)
    void onClickCardScannerButton() {
        // Configures the scanner not to ask for expiry and to skip both its confirmation and its
        // manual entry, so only the card number comes back, via REQUEST_SCAN.
        Intent scanIntent = new Intent(this, CardIOActivity.class);
        scanIntent.putExtra("io.card.payment.appToken", getString(R.string.card_io_token));
        scanIntent.putExtra("io.card.payment.guideColor", getResources().getColor(R.color.card_io_view_finder));
        scanIntent.putExtra("io.card.payment.requireExpiry", false);
        scanIntent.putExtra("io.card.payment.useCardIOLogo", true);
        scanIntent.putExtra("io.card.payment.suppressConfirmation", true);
        scanIntent.putExtra("io.card.payment.suppressManual", true);
        startActivityForResult(scanIntent, REQUEST_SCAN);
    }

    @OnClick(R.id.card_details_viewgroup_country)
    void onCountryClicked() {
        // Guards against opening the picker a second time while it is already showing.
        if (!countryPicker.isShowing()) {
            countryPicker.show();
        }
    }

    @OnClick(R.id.card_details_viewgroup_address_picker)
    void onAddressPickerClicked() {
        // Result arrives in onActivityResult under REQUEST_ADDRESS; it needs googleApiClient to be
        // connected, which onStart does.
        Address.requestUserAddress(
                googleApiClient,
                UserAddressRequest.newBuilder().build(),
                REQUEST_ADDRESS);
    }

    @OnClick(R.id.card_details_button_complete_booking)
    void onCompleteBookingClicked() {
        KeyboardUtils.hideSoftKeyboard(this, mCardNumberEditText);

        // address
        String addressError = getString(R.string.card_details_validate_billing_address);
        int addressErrorCount = 0;
        // Address line one and city are required only when the app feature asks for a billing
        // address; applyCountry hides them otherwise.
        if (AppFeatures.requiresCardBillingAddress(context)) {
            if (StringUtils.isEmpty(mAddressOneView)) {
                ++addressErrorCount;
                mAddressOneView.setError(true);
            }
            if (StringUtils.isEmpty(mCityView)) {
                ++addressErrorCount;
                mCityView.setError(true);
            }
        }
        // Postcode is required only when the feature doesn't make it optional and the country's
        // rule is REQUIRED, the same test applyCountry uses for the hint.
        if ((!AppFeatures.isCardBillingPostcodeOptional(context))
                && country.postcodeRule == AccountCountries.AccountCountry.PostcodeRule.REQUIRED
                && StringUtils.isEmpty(mPostcodeView)) {
            ++addressErrorCount;
            mPostcodeView.setError(true);
        }
        // State is checked last, so an error count of 1 here means the state is the only problem
        // and its own message is used; if, for example, city was also empty, the count is 2 and
        // the general billing address message stays.
        if (country.stateRequired) {
            // The entered text must exactly match one of the configured state codes for the
            // country code.
            Collection<String> validStates = ConfigLoader.loadConfig(context).mConfigurationLocaleSettings.getValidStateCodes(country.code);
            if (!validStates.contains(mStateView.getText().toString())) {
                ++addressErrorCount;
                mStateView.setError(true);
                if (addressErrorCount == 1) {
                    addressError = getString(R.string.card_details_validate_state);
                }
            }
        }

        if (addressErrorCount > 0) {
            mAddressFormViewGroup.setError(true);
            showGroupError(mAddressErrorViewGroup, mAddressErrorView, addressError);
        } else {
            mAddressFormViewGroup.setError(false);
            setGroupVisible(mAddressErrorViewGroup, false);
        }

        // card
        boolean addressValid = addressErrorCount == 0;
        boolean cardValid;
        // Saved card path: an unusable card (any status other than VALID) fails without a message,
        // and a usable one needs a security code whose length equals its type's cvvLength, so a
        // 3-digit type rejects "12".
        if (mUseSavedCardSwitch.isChecked()) {
            SavedCardItem cardItem = mSavedCardsView.getCurrentCard();
            String securityCode = mSavedCardSecurityCodeEditText.getText().toString();
            String securityCodeError;
            boolean savedCardUnusable;
            if (cardItem.status != SavedCardItem.CardStatus.VALID) {
                securityCodeError = null;
                savedCardUnusable = true;
            } else if (StringUtils.isBlank(securityCode)
                    || securityCode.length() != cardItem.card.getCardType().cvvLength) {
                savedCardUnusable = false;
                mSavedCardSecurityCodeEditText.setError(true);
                securityCodeError = getString(R.string.card_details_validate_security_code);
            } else {
                securityCodeError = null;
                savedCardUnusable = false;
            }

            if (securityCodeError != null) {
                mCardFormViewGroup.setError(true);
                showGroupErrorWithSelector(mSavedCardValidationErrorViewGroup, mSavedCardSelectorViewGroup, mSavedCardErrorView, securityCodeError);
            } else if (!savedCardUnusable) {
                mCardFormViewGroup.setError(false);
                setGroupVisible(mSavedCardValidationErrorViewGroup, false);
            } else {
                // An unusable card switches to the error icon and scrolls to the switch divider
                // instead of showing the text error.
                setSecurityCodeIcon(false);
                mScrollView.smoothScrollTo(0, mSavedCardSwitchDivider.getTop());
            }
            cardValid = securityCodeError == null && savedCardUnusable == false;
        } else {
            // New card path: each failing field goes into missing or invalid as a message id, and
            // the counts decide which single message is shown below.
            List<Integer> missing = new ArrayList<>();
            List<Integer> invalid = new ArrayList<>();
            List<String> trackingInvalidFields = new ArrayList<>();

            if (StringUtils.isEmpty(mCardHolderEditText)) {
                mCardHolderEditText.setError(true);
                missing.add(R.string.card_details_validate_card_holder);
            }

            // Number checks beyond emptiness run only when the detected type is accepted; for an
            // unaccepted type the field is only marked, and the final branch below reports it
            // without a message.
            if (StringUtils.isBlank(mCardNumberEditText.getCardNumber())) {
                mCardNumberEditText.setError(true);
                missing.add(R.string.card_details_validate_card_number_missing);
            } else if (hasCreditCard()) {
                boolean numberValid = new CardValidation.CreditCardValidator(mCardNumberEditText.getCardNumber()).isValid();
                if (!numberValid) {
                    mCardNumberEditText.setError(true);
                    invalid.add(R.string.card_details_validate_card_number_invalid);
                }

                // Debit types need a start date that parses and is not after the first day of the
                // current month; the switch-type flag needs an issue number.
                if (selectedCardType.isDebit) {
                    if (StringUtils.isEmpty(mCardStartEditText)) {
                        mCardStartEditText.setError(true);
                        missing.add(R.string.card_details_validate_card_start);
                    } else if (parseExpiry(mCardStartEditText) == null) {
                        mCardStartEditText.setError(true);
                        invalid.add(R.string.card_details_start_date_invalid);
                        trackingInvalidFields.add("start_date_invalid");
                    } else if (parseExpiry(mCardStartEditText).toLocalDate().isAfter(YearMonth.now().toLocalDate(1))) {
                        mCardStartEditText.setError(true);
                        invalid.add(R.string.card_details_invalid_card_start);
                    }
                }
                if (selectedCardType.isSwitch && StringUtils.isEmpty(mCardIssueEditText)) {
                    mCardIssueEditText.setError(true);
                    missing.add(R.string.card_details_validate_card_issue);
                }
            } else {
                mCardNumberEditText.setError(true);
            }

            // Expiry is checked for every card type and must not fall before the first day of the
            // current month, so a card expiring in the current month still passes.
            if (StringUtils.isEmpty(mCardExpiryEditText)) {
                mCardExpiryEditText.setError(true);
                missing.add(R.string.card_details_validate_card_expiry);
            } else if(parseExpiry(mCardExpiryEditText) == null) {
                mCardExpiryEditText.setError(true);
                invalid.add(R.string.card_details_expiry_date_invalid);
                trackingInvalidFields.add("expiry_date_invalid");
            } else if (parseExpiry(mCardExpiryEditText).toLocalDate().isBefore(YearMonth.now().toLocalDate(1))) {
                mCardExpiryEditText.setError(true);
                invalid.add(R.string.card_details_invalid_card_expiry);
            }

            String securityCode = mNewCardSecurityCodeEditText.getText().toString();
            // Blank is always rejected; the length check applies only once a type has been
            // detected. A wrong length is reported as missing rather than invalid.
            if (StringUtils.isBlank(securityCode) || (selectedCardType != null && securityCode.length() != selectedCardType.cvvLength)) {
                mNewCardSecurityCodeEditText.setError(true);
                missing.add(R.string.card_details_validate_security_code);
            }

            // Example: missing = [holder], invalid = [] shows the holder message; two missing give
            // the multiple-missing message; one missing plus one invalid gives the combined
            // message. 0 means no message.
            int messageResId = 0;
            if (missing.size() > 0 && invalid.size() > 0) {
                messageResId = R.string.card_details_multiple_missing_or_invalid;
            } else if (missing.size() > 1) {
                messageResId = R.string.card_details_multiple_missing;
            } else if (invalid.size() > 1) {
                messageResId = R.string.card_details_multiple_invalid;
            } else if (missing.size() > 0) {
                messageResId = missing.get(0);
            } else if (invalid.size() > 0) {
                messageResId = invalid.get(0);
            }

            if (messageResId != 0) {
                mCardFormViewGroup.setError(true);
                showGroupErrorWithSelector(mCardErrorViewGroup, mEnterCardDetailsViewGroup, mCardErrorView, getString(messageResId));
            } else if (!hasCreditCard()) {
                // card type not accepted
                mCardFormViewGroup.setError(true);
                ViewUtils.scrollToView(context, mScrollView, mEnterCardDetailsViewGroup, 0);
            } else {
                mCardFormViewGroup.setError(false);
                setGroupVisible(mCardErrorViewGroup, false);
            }

            // Depends on both an accepted type and an empty message, so the unaccepted-type case
            // above blocks the booking too.
            cardValid = hasCreditCard() && messageResId == 0;

            if (!trackingInvalidFields.isEmpty()) {
                // Joined as a bracketed list, for example
                // "[start_date_invalid,expiry_date_invalid]"; only the two date parse failures are
                // tracked this way.
                String listParamValue = '[' + TextUtils.join(",", trackingInvalidFields) + ']';
                String params = new EventParamsBuilder()
                        .put("error", listParamValue)
                        .build();
                tracker.trackEventWithLabel("booking_error", "client_validation", params);
            }
        }

        // go?
        if (addressValid && cardValid) {
            // Blocking starts before the network check; the no-network branch below releases it
            // again.
            setBlocking(true);

            CardDetails newCardDetails = buildBillingDetails();
            // A changed cardholder is tracked only for new cards, since saved card payments take
            // their name from the card.
            if (!StringUtils.equalsOrBothBlank(billingDetails.cardholderName, newCardDetails.cardholderName)) {
                if (!mUseSavedCardSwitch.isChecked()) {
                    tracker.trackEvent("card_details",
                            "change_card_holder");
                }
            }
            // An address change is tracked only if the snapshot had some address; the country code
            // is part of the comparison but not of the emptiness check.
            if (isNonEmptyDetails(billingDetails)) {
                if (!addressEqual(billingDetails, newCardDetails)) {
                    tracker.trackEvent("card_details",
                            "change_billing_address");
                }
            }
            if (session.isLoggedIn()) {
                // Logged-in users keep the state they chose in their account preferences.
                String selectedStateCode = mStateView.getText().toString();
                session.saveState(selectedStateCode);
            }
            if (NetworkUtils.isNetworkAvailable(context)) {
                BookingInput.BookingInputBuilder bookingInputBuilder = new BookingData.BookingDataBuilder()
                        .setSearchCriteria(searchCriteria)
                        .setEnquiry(enquiry)
                        .setHotelId(hotel.id)
                        .setBasket(basket)
                        .setCurrencyCode(configProvider.getCurrencyCode());

                // Saved card payment: the card's type, name, dates and issue number come from the
                // saved card, the address from the form, and the tokenised number and typed
                // security code go to the token callback.
                if (mUseSavedCardSwitch.isChecked()) {
                    // build call
                    SavedCard selectedCard = mSavedCardsView.getCurrentCard().card;

                    String callSecurityCode = mSavedCardSecurityCodeEditText.getText().toString();
                    String callCardNumber = selectedCard.tokenisedCardNumber;
                    CardDetails callCardDetails = new CardDetails();
                    callCardDetails.cardType = selectedCard.getCardType().typeId;
                    callCardDetails.cardholderName = selectedCard.cardHolderName;
                    callCardDetails.startDate = selectedCard.getStartDate();
                    callCardDetails.expiryDate = selectedCard.getExpiryDate();
                    if (selectedCard.issueNumber != null) {
                        // A present issue number is turned into its string form; otherwise the
                        // field is null.
                        callCardDetails.issueNumber = "" + selectedCard.issueNumber;
                    } else {
                        callCardDetails.issueNumber = null;
                    }
                    fillBillingDetails(callCardDetails);

                    BookingInput bookingInput = bookingInputBuilder.setCardDetails(callCardDetails).build();
                    bookingService.paymentService.requestSessionToken(new SessionTokenForCardCallback(
                            bookingService, callSecurityCode, callCardNumber, bookingInput, new PaymentCallback()));
                } else {
                    // build call
                    boolean callAddToAccount = !mUseSavedCardSwitch.isChecked()
                            && mSaveCardSwitch.isChecked() && session.isLoggedIn();
                    String callCardNumber = mCardNumberEditText.getText().toString();
                    String callSecurityCode = mNewCardSecurityCodeEditText.getText().toString();
                    // Expiry is parsed separately for the token callback, while
                    // buildBillingDetails builds the full card details for the booking input.
                    CardDetails.ExpiryDate callExpiry = parseExpiry(mCardExpiryEditText);
                    CardDetails cardDetails = buildBillingDetails();
                    BookingInput bookingInput = bookingInputBuilder
                            .setCardDetails(cardDetails)
                            .build();
                    bookingService.paymentService.requestSessionToken(new SessionTokenForBookingCallback(
                            bookingService, callCardNumber, callSecurityCode, callExpiry,
                            bookingInput, callAddToAccount, new PaymentCallback()));
                }
            } else {
                setBlocking(false);
                ErrorDialogs.showErrorDialog(this, null,
                                             R.string.error_no_internet_title, R.string.error_no_internet_message);
            }
        }
    }

    @OnCheckedChanged(R.id.card_details_switch_use_saved_card)
    void onSavedCardSwitchCheckedChanged(boolean isChecked) {
        if ((isChecked && mSavedCardsView.getSavedCardList().size() > 0)) {
            mSavedCardSelectorViewGroup.setVisibility(View.VISIBLE);
            mEnterCardDetailsViewGroup.setVisibility(View.GONE);
            setSavedCardsVisible(false);
            applySavedCard(mSavedCardsView.getCurrentCard());
            // The first switch to saved cards is not tracked; every later switch on, and every
            // switch off, is.
            if (!firstSavedCardsShow) {
                trackSavedCardsToggle(true);
            }
            firstSavedCardsShow = false;
        } else {
            showEnterCardDetails();
            trackSavedCardsToggle(false);
        }
        // Read before resetErrors, because resetErrors clears the card group's error flag.
        boolean hadCardFormError = mCardFormViewGroup.error;
        resetErrors();
        // Clears the new-card field errors only if the card group was in error, so a fresh form is
        // left as it is.
        if ((hadCardFormError)) {
            mCardFormViewGroup.setError(false);
            mCardNumberEditText.setError(false);
            mCardExpiryEditText.setError(false);
            mNewCardSecurityCodeEditText.setError(false);
            mCardStartEditText.setError(false);
            mCardIssueEditText.setError(false);
            setGroupVisible(mCardErrorViewGroup, false);
        }
    }

    @OnTextChanged(R.id.card_details_edittext_card_number)
    void onCardNumberTextChanged() {
        String currentNumber = mCardNumberEditText.getCardNumber();
        if (currentNumber.length() >= 4) {
            applyCardType(cardTypeDetector.detect(currentNumber), true);
        } else {
            applyCardType(CardType.UNKNOWN, false);
        }
    }

    private void trackSavedCardsToggle(boolean isOn) {
        String params = new EventParamsBuilder()
                .put("screen", "card_details")
                .put("on", isOn)
                .build();
        tracker.trackEventWithLabel("card_details", "toggle_saved_cards", params);
    }

    /**
     * Shows a saved card's state: expired or not-accepted cards hide the security code input and
     * show a warning, and any other status restores the input only if a warning is showing. Then
     * the card's illustration, the code length limit and the help text are applied, and errors are
     * reset.
     */
    void applySavedCard(SavedCardItem cardItem) {
        if (cardItem.status == SavedCardItem.CardStatus.EXPIRED
                || cardItem.status == SavedCardItem.CardStatus.NOT_ACCEPTED) {
            mSavedCardSecurityCodeViewGroup.setVisibility(View.GONE);
            mSavedCardWarningViewGroup.setVisibility(View.VISIBLE);

            if (cardItem.status == SavedCardItem.CardStatus.EXPIRED) {
                mSavedCardWarningTextView.setText(getString(R.string.card_details_this_saved_card_has_expired));
            } else {
                mSavedCardWarningTextView.setText(getString(R.string.card_details_hotel_does_not_accept_card, cardItem.card.cardTypeName));
            }
        } else if (mSavedCardWarningViewGroup.getVisibility() == View.VISIBLE) {
            mSavedCardSecurityCodeViewGroup.setVisibility(View.VISIBLE);
            mSavedCardWarningViewGroup.setVisibility(View.GONE);
            mSavedCardWarningTextView.setText(null);
        }

        setSecurityCodeIcon(true);
        SavedCard card = cardItem.card;
        Drawable done = getResources().getDrawable(card.getCardType().getIllustration());

        mSavedCardSecurityCodeEditText.setCompoundDrawablesWithIntrinsicBounds(done, null, null, null);
        InputFilter[] fa = new InputFilter[1];

        // Limits typing to the card type's cvvLength, the same length onCompleteBookingClicked
        // requires.
        fa[0] = new InputFilter.LengthFilter(card.getCardType().cvvLength);
        mSavedCardSecurityCodeEditText.setFilters(fa);
        mSavedCardSecurityCodeHelp.setText(card.getCardType().getCvvHelp());

        resetErrors();
    }

    private void showEnterCardDetails() {
        mSavedCardSelectorViewGroup.setVisibility(View.GONE);
        mEnterCardDetailsViewGroup.setVisibility(View.VISIBLE);
        setSavedCardsVisible(true);
    }

    /**
     * true shows the warning icon and hides the error icon; false does the reverse. Exactly one of
     * the two is visible after each call.
     */
    private void setSecurityCodeIcon(boolean isWarning) {
        if (isWarning) {
            mSavedCardWarningIcon.setVisibility(View.VISIBLE);
            mSavedCardErrorIcon.setVisibility(View.GONE);
        } else {
            mSavedCardWarningIcon.setVisibility(View.GONE);
            mSavedCardErrorIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the save-card option and its divider together.
     */
    private void setSavedCardsVisible(boolean visible) {
        if (visible) {
            mSavedCardViewGroup.setVisibility(View.VISIBLE);
            mSavedCardDividerViewGroup.setVisibility(View.VISIBLE);
        } else {
            mSavedCardDividerViewGroup.setVisibility(View.GONE);
            mSavedCardViewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Clears only the card group flag and the saved card security code state; new-card field
     * errors are left alone.
     */
    private void resetErrors() {
        mCardFormViewGroup.setError(false);
        mSavedCardSecurityCodeEditText.setError(false);
        setGroupVisible(mSavedCardValidationErrorViewGroup, false);
        setSecurityCodeIcon(true);
    }

    /**
     * Changes the displayed fields only when the type changes. The scan-or-type switcher and the
     * accepted types list update on every call, so repeated calls with the same type are cheap.
     * Expects creditCards to be loaded, since it is dereferenced.
     */
    private void applyCardType(CardType cardType, boolean showType) {
        if (selectedCardType != cardType) {
            selectedCardType = cardType;

            // A null result means the hotel doesn't accept this type; fee, the validation in
            // onCompleteBookingClicked and the accepted types list all follow from it.
            creditCard = creditCards.getCreditCardOfType(cardType);

            mCardNumberEditText.setCardType(cardType);

            BigDecimal serviceCharge = hasCreditCard()
                    ? creditCard.serviceCharge : null;
            // The fee line shows only for a charge above zero; a null or 0 charge hides it.
            if (serviceCharge != null && serviceCharge.compareTo(BigDecimal.ZERO) > 0) {
                mCardFeeView.setText(getString(R.string.card_details_card_fee, serviceCharge));
                mCardFeeView.setVisibility(View.VISIBLE);
            } else {
                mCardFeeView.setVisibility(View.GONE);
            }

            FormEditText cardCodeEditText = mNewCardSecurityCodeEditText;
            TextView cardCodeHelpTextView = mSecurityCodeHelpView;
            // The filter caps the new card's security code at the type's cvvLength, matching the
            // length check at submission.
            InputFilter[] fa = new InputFilter[1];
            fa[0] = new InputFilter.LengthFilter(cardType.cvvLength);
            cardCodeEditText.setFilters(fa);
            cardCodeEditText.setCompoundDrawablesWithIntrinsicBounds(cardType.getIllustration(), 0, 0, 0);
            cardCodeHelpTextView.setText(cardType.getCvvHelp());
            mDetectedCardTypeImageView.setImageResource(cardType.iconRes);
            // Start date and issue fields become INVISIBLE rather than GONE so they keep their
            // space; their shared row is removed only when neither applies.
            mCardStartEditText.setVisibility(cardType.isDebit ? View.VISIBLE : View.INVISIBLE);
            mCardIssueEditText.setVisibility(cardType.isSwitch ? View.VISIBLE : View.INVISIBLE);
            mNewCardOptionalViewsViewGroup.setVisibility(cardType.isDebit || cardType.isSwitch ? View.VISIBLE : View.GONE);
        }

        // Child 0 is the scan button and child 1 the detected type icon; checking the current
        // child avoids re-setting it on every keystroke.
        int index = showType ? 1 : 0;
        if (mCardScanOrDetectedTypeViewSwitcher.getDisplayedChild() != index) {
            mCardScanOrDetectedTypeViewSwitcher.setDisplayedChild(index);
        }

        // The accepted types list shows only after a type has been detected and is not accepted;
        // an accepted type hides it, and with showType false it is left as it was.
        if (hasCreditCard()) {
            mNewCardAcceptedCardTypesViewGroup.setVisibility(View.GONE);
        } else if (showType) {
            mNewCardAcceptedCardTypesViewGroup.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasCreditCard() {
        return creditCard != null;
    }

    /**
     * Stores the country and adjusts the address fields to it: hidden fields are also cleared and
     * un-errored so that stale values don't reach fillBillingDetails or validation. The postcode
     * hint gets the optional label unless the postcode is required.
     */
    void applyCountry(AccountCountries.AccountCountry country) {
        this.country = country;
        mCountryView.setText(this.country.getName(context));
        if (!AppFeatures.requiresCardBillingAddress(context)) {
            mAddressOneView.setVisibility(View.GONE);
            mAddressOneView.clear();
            mAddressTwoView.setVisibility(View.GONE);
            mAddressTwoView.clear();
            mCityView.setVisibility(View.GONE);
            mCityView.clear();
        } else {
            mAddressOneView.setVisibility(View.VISIBLE);
            mAddressTwoView.setVisibility(View.VISIBLE);
            mAddressTwoView.setHint(getString(R.string.card_details_optional, getString(R.string.card_details_hint_address_two)));
            mCityView.setVisibility(View.VISIBLE);
        }
        if (!AppFeatures.requiresCardBillingAddress(context)) {
            mAddressOneView.setError(false);
            mCityView.setError(false);
        }
        boolean required = !AppFeatures.isCardBillingPostcodeOptional(context)
                && this.country.postcodeRule == AccountCountries.AccountCountry.PostcodeRule.REQUIRED;
        // The country supplies a resource name, which is looked up to get the postcode label.
        String postcodeName = ResourceUtils.getStringByName(context, this.country.postcodeName);
        if (!required) {
            postcodeName = getString(R.string.card_details_optional, postcodeName);
        }
        mPostcodeView.setHint(postcodeName);
        // A NOT_REQUIRED rule hides and clears the postcode; an optional one keeps it visible with
        // the optional label.
        if (this.country.postcodeRule == AccountCountries.AccountCountry.PostcodeRule.NOT_REQUIRED) {
            mPostcodeView.setVisibility(View.GONE);
            mPostcodeView.clear();
        } else {
            mPostcodeView.setVisibility(View.VISIBLE);
        }
        if (!required) {
            mPostcodeView.setError(false);
        }
        // Hiding the state also clears it, so a state from a previous country isn't sent or saved.
        if (this.country.stateRequired) {
            mStateView.setVisibility(View.VISIBLE);
        } else {
            mStateView.setVisibility(View.GONE);
            mStateView.clear();
        }
    }

    /**
     * Shows the group, sets the message, moves focus to the message's parent and scrolls to the
     * group so the error is on screen.
     */
    private void showGroupError(ViewGroup groupToShow, TextView errorTextView, String message) {
        setGroupVisible(groupToShow, true);
        errorTextView.setText(message);
        ViewGroup errorTextViewParent = (ViewGroup) errorTextView.getParent();
        errorTextViewParent.requestFocus();
        ViewUtils.scrollToView(context, mScrollView, groupToShow, 0);
    }

    /**
     * Shows groupToShow and then runs showGroupError on the selector, so the scroll targets the
     * selector.
     */
    private void showGroupErrorWithSelector(ViewGroup groupToShow, ViewGroup selector, TextView errorTextView, String message) {
        setGroupVisible(groupToShow, true);
        showGroupError(selector, errorTextView, message);
    }

    static void setGroupVisible(ViewGroup group, boolean visible) {
        group.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Also blocks the form's input, disables the summary bar and shows progress; it must be
     * cleared on every failure path, as PaymentCallback.onError and the no-network branch do.
     */
    private void setBlocking(boolean blocking) {
        this.blocking = blocking;
        mRootView.setBlocking(blocking);
        summaryBar.setEnabled(!blocking);
        setProgressVisible(blocking);
    }

    @Override
    public void onBackPressed() {
        if (!blocking) {
            super.onBackPressed();
        }
    }

    @Override
    protected final void navigateBack() {
        if (!blocking) {
            super.navigateBack();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
        case android.R.id.home:
            // While blocking, the home item counts as handled, so the superclass never sees it.
            handled = blocking;
            break;
        default:
            break;
        }

        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * True if any of the address lines, city or postcode is non-blank; the country code is not
     * considered.
     */
    private static boolean isNonEmptyDetails(CardDetails details) {
        return !(StringUtils.isBlank(details.addressLine1)
                 && StringUtils.isBlank(details.addressLine2)
                 && StringUtils.isBlank(details.city)
                 && StringUtils.isBlank(details.postcode));
    }

    private static boolean addressEqual(CardDetails previous, CardDetails next) {
        return StringUtils.equalsOrBothBlank(previous.addressLine1, next.addressLine1)
               && StringUtils.equalsOrBothBlank(previous.addressLine2, next.addressLine2)
               && StringUtils.equalsOrBothBlank(previous.city, next.city)
               && StringUtils.equalsOrBothBlank(previous.postcode, next.postcode)
               && StringUtils.equalsOrBothBlank(previous.countryCode, next.countryCode);
    }

    /**
     * Either field returning -1 or -2 for month or year gives null; callers treat null as a date
     * that failed to parse.
     */
    private static CardDetails.ExpiryDate parseExpiry(CardDateEditText editText) {
        int month = editText.getMonth();
        int year = editText.getYear();
        if (month == -1 || month == -2 ||
            year == -1 || year == -2) {
            return null;
        }
        return new CardDetails.ExpiryDate(
                month,
                year);
    }

    /**
     * Reads the whole new-card form into fresh details; the card type is left unset until a type
     * has been detected.
     */
    private CardDetails buildBillingDetails() {
        CardDetails cardDetails = new CardDetails();

        if (selectedCardType != null) {
            cardDetails.cardType = selectedCardType.typeId;
        }
        cardDetails.cardholderName = mCardHolderEditText.getText().toString();
        cardDetails.startDate = parseExpiry(mCardStartEditText);
        cardDetails.expiryDate = parseExpiry(mCardExpiryEditText);
        cardDetails.issueNumber = mCardIssueEditText.getText().toString();
        fillBillingDetails(cardDetails);
        return cardDetails;
    }

    /**
     * Shared by the new-card and saved-card paths, so both send the same billing address and the
     * current country's code.
     */
    private void fillBillingDetails(CardDetails cardDetails) {
        cardDetails.addressLine1 = mAddressOneView.getText().toString();
        cardDetails.addressLine2 = mAddressTwoView.getText().toString();
        cardDetails.city = mCityView.getText().toString();
        cardDetails.postcode = mPostcodeView.getText().toString();
        cardDetails.countryCode = country.code;
    }

    /**
     * Handles the payment result on the activity: success stores the booking and continues,
     * failure releases the block and opens the error screen.
     */
    private final class PaymentCallback implements ResultCallback<BookingResponse> {
        @Override
        public final void onSuccess(BookingResponse booking, boolean isCached) {
            // Stored first because startBookingConfirmation reads this field.
            CardDetailsActivity.this.booking = booking;
            if (CardDetailsActivity.this.session.isLoggedIn()) {
                // Logged-in users get their booking list refreshed with no callback, so its result
                // is ignored.
                networkClient.enqueue(new BookingListRequest(dataService, context), null);
            }
            if (CardDetailsActivity.this.session.isLoggedIn()) {
                startBookingConfirmation(false);
            } else {
                // Guests go through a username check on the lead contact's email, and
                // bookingCallback handles its result.
                networkClient.enqueue(new CheckUsernameRequest(dataService, CardDetailsActivity.this.basket.contact.email), CardDetailsActivity.this.bookingCallback);
            }
            // Saved card usage is tracked only for logged-in users who had at least one saved
            // card, with the total count and the count of valid cards.
            if (CardDetailsActivity.this.session.isLoggedIn() && savedCards != null && savedCards.mSavedCards.size() > 0) {
                List<SavedCardItem> cardItems = mSavedCardsView.getSavedCardList();
                tracker.trackEventWithLabel("saved_cards", "book",
                        new EventParamsBuilder()
                                .put("screen", "card_details")
                                .put("used", mUseSavedCardSwitch.isChecked())
                                .put("count", cardItems.size())
                                .put("valid_count", SavedCardItem.countWithStatus(cardItems, SavedCardItem.CardStatus.VALID))
                                .build());
            }
        }

        @Override
        public final void onError(Throwable error) {
            Timber.e(error, "Failed to complete booking");
            // Released first so the screen is usable again when the user returns from the error
            // screen.
            setBlocking(false);
            if (CardDetailsActivity.this.session.isLoggedIn()) {
                networkClient.enqueue(new BookingListRequest(dataService, context), null);
            }
            if (error instanceof PaymentException) {
                PaymentException paymentError = (PaymentException) error;
                tracker.trackEventWithLabelAndValue("booking_error", paymentError.code, paymentError.message, (long) paymentError.statusCode);
            }
            // Request code 1 falls through to the superclass in onActivityResult.
            startActivityForResult(BookingErrorActivity.createIntent(context, enquiry), 1);
        }
    }

    /**
     * makeAccount is passed on as given; PaymentCallback passes false for logged-in users.
     */
    final void startBookingConfirmation(boolean makeAccount) {
        Intent intent = BookingConfirmationActivity.createIntent(context, hotel, basket, booking, originScreen, makeAccount, searchCriteria, billingAddressHelper);
        startActivityForResult(intent, 0);
    }

    /**
     * Switches to the new-card form and removes the saved card switch; the message row appears
     * only for a non-null message, so null hides the switch silently.
     */
    void showSavedCardsUnavailable(String errMessage) {
        showEnterCardDetails();
        mUseSaveCardsSwitchViewGroup.setVisibility(View.GONE);
        if (errMessage != null) {
            mSavedCardsUnavailableViewGroup.setVisibility(View.VISIBLE);
            mSavedCardsUnavailableTextView.setText(errMessage);
        }
    }

    void showSavedCardsUnavailable(int errMessageResId) {
        showSavedCardsUnavailable(getResources().getString(errMessageResId));
    }

    /**
     * The "or" label goes with the picker, so both show or hide together.
     */
    void setAddressPickerVisible(boolean visible) {
        mAddressPickerViewGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
        mOkLabelView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showForm() {
        mRootView.setVisibility(View.VISIBLE);
    }

    private void setLoading(boolean loading) {
        showProgress(loading);
    }

    /**
     * Loading is over: the progress indicator goes and the form shows.
     */
    void removeProgressViews() {
        setLoading(false);
        showForm();
    }

    /**
     * The accepted cards could not be loaded; the error dialog closes the screen.
     */
    void onCreditCardsFailed() {
        setLoading(false);
    }

    /**
     * Saved cards are in place. From now on a change of the switch is the user's own and is
     * tracked.
     */
    void onSavedCardsLoaded() {
        firstSavedCardsShow = false;
    }

    /**
     * Without saved cards the new card's fields are the ones to fill in.
     */
    void initializeSavedCardInputField() {
        // If the switch was on, unchecking it runs onSavedCardSwitchCheckedChanged, which shows
        // the new-card form and tracks the switch going off.
        mUseSavedCardSwitch.setChecked(false);
    }

    /**
     * Guests get no saved cards, so the new card's fields are the only ones.
     */
    void onSavedCardsSkipped() {
        initializeSavedCardInputField();
    }
}
