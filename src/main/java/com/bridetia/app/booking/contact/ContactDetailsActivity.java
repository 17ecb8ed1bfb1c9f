/*
 * Collects the booker's contact details, the booking type and each room's guest and bed-type
 * choices before payment. onCreate reads the hotel, basket and optional search criteria from the
 * intent, binds the form views, hides or configures the login section depending on login state,
 * and enqueues an enquiry request with a progress indicator shown. The static helpers take the
 * activity as a parameter and read and write its package-visible view fields. validateForm flags
 * errors and scrolls to the first one. saveBookingDetails copies the form into the shared basket,
 * so it must run before startCardDetails hands that basket to the card details screen.
 */
package com.bridetia.app.booking.contact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.accounts.LoginPointOrigin;
import com.bridetia.app.accounts.PasswordResetActivity;
import com.bridetia.app.accounts.login.LoginView;
import com.bridetia.app.basket.BasketUtils;
import com.bridetia.app.booking.BookingSummaryBar;
import com.bridetia.app.booking.BookingSummaryBarActivity;
import com.bridetia.app.booking.payment.CardDetailsActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.favourites.FavouritesManager;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.app.rooms.OccupancyFormatter;
import com.bridetia.app.widgets.FormEditText;
import com.bridetia.app.widgets.FormLinearLayout;
import com.bridetia.app.widgets.FormRelativeLayout;
import com.bridetia.app.widgets.TypefaceTextView;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.accounts.UserResponse;
import com.bridetia.data.booking.enquiry.EnquiryRequest;
import com.bridetia.data.booking.enquiry.EnquiryResponse;
import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.search.SearchCriteriaStore;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.domain.basket.Basket;
import com.bridetia.domain.basket.BasketItem;
import com.bridetia.domain.basket.BasketLine;
import com.bridetia.domain.search.SearchCriteria;
import com.bridetia.external.analytics.EventParamsBuilder;
import com.bridetia.util.BundleUtils;
import com.bridetia.util.FormViewUtils;
import com.bridetia.util.StringUtils;
import com.bridetia.util.ViewUtils;

public class ContactDetailsActivity
		extends BookingSummaryBarActivity
		implements LoginView.PasswordResetRequestListener {
	// Request Codes
	private static final int PASSWORD_RESET_REQUEST_CODE = 1;
	/**
	 * The "or" divider, removed together with the login view when the user is already logged in.
	 */
	private View orLabel;

	/**
	 * Read by startCardDetails and handed on to the card details screen.
	 */
	EnquiryResponse enquiry;

	/**
	 * Set by onUserLoaded and passed to the card details screen.
	 */
	UserResponse user;

	FavouritesManager favourites;

	/**
	 * Tracking state reported by trackContinueState; onCreate sets it from the login state.
	 */
	String loginSource;

	HotelResponse hotel;

	/**
	 * Comes from the intent extras; saveBookingDetails writes the booking type, the contact
	 * details and each room's guest data into it.
	 */
	Basket basket;

	/**
	 * Taken from the "promotion_criteria" extra, otherwise loaded from the stored search in
	 * onCreate; its null check decides which card-details intent is built.
	 */
	SearchCriteria criteria;

	ScrollView scrollView;

	FormLinearLayout yourDetailsLayout;

	ViewGroup errorContainer;

	TextView errorText;

	FormLinearLayout titleLayout;

	TextView titleText;

	FormEditText firstNameField;

	FormEditText lastNameField;

	FormEditText emailField;

	FormEditText phoneField;

	ViewGroup bookingTypeContainer;

	BookingTypeView bookingTypeView;

	ViewGroup bookingTypeErrorContainer;

	TextView bookingTypeErrorText;

	ViewGroup roomDetailsContainer;

	/**
	 * The sleep checkbox that uncheckOtherRooms leaves alone; when null, every checked room is
	 * unchecked.
	 */
	View selectedSleepCheckbox;

	private LoginView loginView;

	private FormRelativeLayout rootLayout;

	private final ResultCallback<EnquiryResponse> enquiryCallback = new EnquiryResponseCallback(this);

	final Runnable scrollToErrorTask = new ContactDetailsNavigateRunnable(this);

	/**
	 * Set by markLoginExpanded and reported by trackContinueState.
	 */
	boolean loginExpanded = false;

	final BookingRoomDetailsView.RoomStayChangedListener roomStayChangedListener =
			new RoomDetailsSelectionListener(this);

	final ResultCallback<UserResponse> userCallback = new UserResponseCallback(this);

	// Flags invalid fields, shows their error messages and scrolls to the first one
	static boolean validateForm(ContactDetailsActivity activity) {
		// Holds the single message for the details section. Each later failing check overwrites
		// it, so the last failing field's message wins, and -1 means no message.
		int errorMessageId;
		if (StringUtils.isEmpty((String) activity.titleText.getTag())) {
			activity.titleLayout.setError(true);
			errorMessageId = R.string.contact_details_error_select_title;
		} else {
			errorMessageId = -1;
		}
		// Both name checks share one message, so a missing first or last name reads the same.
		if (StringUtils.isEmpty(activity.firstNameField.getText().toString())) {
			activity.firstNameField.setError(true);
			errorMessageId = R.string.contact_details_error_enter_name;
		}
		if (StringUtils.isEmpty(activity.lastNameField.getText().toString())) {
			activity.lastNameField.setError(true);
			errorMessageId = R.string.contact_details_error_enter_name;
		}
		if (!StringUtils.isValidEmail(activity.emailField.getText().toString())) {
			activity.emailField.setError(true);
			errorMessageId = R.string.contact_details_error_invalid_email;
		}
		// The emptiness check runs after the format check, so an empty email shows "enter email"
		// rather than "invalid email"; the same order is used for the phone.
		if (StringUtils.isEmpty(activity.emailField.getText().toString())) {
			activity.emailField.setError(true);
			errorMessageId = R.string.contact_details_error_enter_email;
		}
		if (!StringUtils.isValidPhoneNumber(activity.phoneField.getText().toString())) {
			activity.phoneField.setError(true);
			errorMessageId = R.string.contact_details_error_invalid_phone;
		}
		if (StringUtils.isEmpty(activity.phoneField.getText().toString())) {
			activity.phoneField.setError(true);
			errorMessageId = R.string.contact_details_error_enter_phone;
		}
		// Counts fields flagged under yourDetailsLayout, including flags set before this call.
		// With more than one, a generic message replaces the specific one: an empty first name
		// plus a bad phone gives 2, so the message becomes enter_details. The return value uses
		// this count, not errorMessageId.
		int invalidFieldCount = FormViewUtils.countErrors(activity.yourDetailsLayout);
		if (invalidFieldCount > 1) {
			errorMessageId = R.string.contact_details_error_enter_details;
		}

		// The scroll target. The first section with an error claims it, and later sections set it
		// only while it is still null, so errors take priority from top to bottom.
		View errorView;
		// Resource ids are positive, so this separates a chosen message from the -1 default.
		if (errorMessageId > 0) {
			String message = activity.getString(errorMessageId);
			activity.yourDetailsLayout.setError(true);
			activity.setErrorVisible(true);
			activity.errorText.setText(message);
			activity.yourDetailsLayout.requestFocus();
			errorView = activity.errorContainer;
		} else {
			activity.yourDetailsLayout.setError(false);
			activity.setErrorVisible(false);
			errorView = null;
		}

		int bookingTypeErrorId = -1;
		// A null booking type means none has been picked.
		if (activity.bookingTypeView.bookingType == null) {
			activity.bookingTypeView.setError(true);
			bookingTypeErrorId = R.string.contact_details_error_select_booking_type;
			String message = activity.getString(R.string.contact_details_error_select_booking_type);
			activity.setBookingTypeErrorVisible(true);
			activity.bookingTypeErrorText.setText(message);
			if (errorView == null) {
				activity.bookingTypeContainer.requestFocus();
				errorView = activity.bookingTypeErrorContainer;
			}
		} else {
			activity.setBookingTypeErrorVisible(false);
		}

		boolean roomsValid = true;
		int scrollOffset = 0;
		// Every child is cast to BookingRoomDetailsView, so only views added by addRoomViews may
		// live in this container.
		for (int index = 0; index < activity.roomDetailsContainer.getChildCount(); index++) {
			BookingRoomDetailsView roomView = (BookingRoomDetailsView) activity.roomDetailsContainer.getChildAt(index);
			Resources resources = roomView.context.getResources();

			int bedTypeErrorId;
			// The bed type is required only when its section is shown. A value of -1 means
			// unselected, while the double and twin click listeners set 0 and 1.
			if (roomView.bedTypeContainer.getVisibility() == View.VISIBLE) {
				if (roomView.bedTypeView.bedType == -1) {
					roomView.bedTypeView.setError(true);
					String message = resources.getString(R.string.booking_room_details_error_unselected_bed_type);
					roomView.setBedTypeErrorMessageVisible(true);
					roomView.validateGuests();
					roomView.bedTypeErrorText.setText(message);
					bedTypeErrorId = R.string.booking_room_details_error_unselected_bed_type;
				} else {
					roomView.setBedTypeErrorMessageVisible(false);
					roomView.validateGuests();
					bedTypeErrorId = -1;
				}
			} else {
				bedTypeErrorId = -1;
			}

			int guestErrorId;
			// Guest name fields are required only when the booker is not sleeping in this room;
			// otherwise saveBookingDetails uses the contact details as the guest.
			if (!roomView.sleepRoomCheckBox.isChecked()) {
				if (StringUtils.isEmpty((String) roomView.guestTitleText.getTag())) {
					roomView.guestTitleLayout.setError(true);
					guestErrorId = R.string.booking_room_details_error_missing_guest_title;
				} else {
					guestErrorId = -1;
				}
				if (StringUtils.isEmpty(roomView.firstNameInput.getText().toString())) {
					roomView.firstNameInput.setError(true);
					guestErrorId = R.string.booking_room_details_error_missing_guest_name;
				}
				if (StringUtils.isEmpty(roomView.lastNameInput.getText().toString())) {
					roomView.lastNameInput.setError(true);
					guestErrorId = R.string.booking_room_details_error_missing_guest_name;
				}
			} else {
				guestErrorId = -1;
			}
			// As with the main form, more than one flagged guest field switches to the generic
			// missing-name message.
			int invalidGuestFieldCount = FormViewUtils.countErrors(roomView.guestDetailsContainer);
			if (invalidGuestFieldCount > 1) {
				guestErrorId = R.string.booking_room_details_error_missing_guest_name;
			}

			if (guestErrorId > 0) {
				String message = resources.getString(guestErrorId);
				roomView.setGuestDetailsErrorMessageVisible(true);
				roomView.validateGuests();
				roomView.guestDetailsErrorText.setText(message);
			} else {
				roomView.setGuestDetailsErrorMessageVisible(false);
				roomView.validateGuests();
			}

			// The room fails if any guest field is flagged or the bed type is missing, even when
			// no message was set for it.
			if (invalidGuestFieldCount != 0 || bedTypeErrorId != -1) {
				if (errorView == null) {
					activity.roomDetailsContainer.requestFocus();
					errorView = roomView.getFirstVisibleErrorMessageView();
					// Adds the room's top and the container's top. For example, a room at 300
					// inside a container at 800 gives an offset of 1100 for scrollToView.
					scrollOffset = roomView.getTop() + activity.roomDetailsContainer.getTop();
				}
				roomsValid = false;
			}
		}

		// Scrolls only when some section failed; errors outside the rooms use an offset of 0.
		if (errorView != null) {
			ViewUtils.scrollToView(activity.context, activity.scrollView, errorView, scrollOffset);
		}
		return invalidFieldCount == 0 && bookingTypeErrorId == -1 && roomsValid;
	}

	/**
	 * Reports how the user reached continue: the login source and whether the login view was
	 * expanded.
	 */
	static void trackContinueState(ContactDetailsActivity activity) {
		String label = new EventParamsBuilder().put("state", activity.loginSource)
				.put("login_expanded", activity.loginExpanded).build();
		activity.tracker.trackEventWithLabel("contact_details", "continue_state", label);
	}

	static void saveBookingDetails(ContactDetailsActivity activity) {
		// The booking type is stored in the basket's hotelSearch field.
		activity.basket.hotelSearch = activity.bookingTypeView.getBookingType();
		Basket.ContactDetails2 contactDetails = new Basket.ContactDetails2((String) activity.titleText.getTag(),
				activity.firstNameField.getText().toString(), activity.lastNameField.getText().toString(),
				activity.emailField.getText().toString(), activity.phoneField.getText().toString());
		activity.basket.contact = contactDetails;
		int count = activity.roomDetailsContainer.getChildCount();
		for (int index = 0; index < count; index++) {
			BookingRoomDetailsView roomView = (BookingRoomDetailsView) activity.roomDetailsContainer.getChildAt(index);
			// Reads the basket entry that addRoomViews stored as the view's tag.
			BasketItem roomDetails = (BasketItem) roomView.getTag();
			roomDetails.selected = roomView.sleepRoomCheckBox.isChecked();
			// When the booker sleeps in this room, the same contact details object becomes the
			// room's guest.
			roomDetails.guests = roomDetails.selected ? contactDetails : roomView.getGuestDetails();
			roomDetails.name = roomView.getBedTypeValue();
		}
	}

	static void startCardDetails(ContactDetailsActivity activity) {
		// Uses the criteria variant of the intent only when criteria is non-null; the request code
		// is 0.
		activity.startActivityForResult(activity.criteria == null
				? CardDetailsActivity.createIntent(activity.context, activity.hotel, activity.basket, activity.enquiry,
				activity.originScreen, activity.user)
				: CardDetailsActivity.createIntentWithCriteria(activity.context, activity.hotel, activity.basket,
				activity.enquiry, activity.originScreen, activity.user, activity.criteria), 0);
	}

	/**
	 * Records the expansion for tracking and always returns true.
	 */
	static boolean markLoginExpanded(ContactDetailsActivity activity) {
		activity.loginExpanded = true;
		return true;
	}

	static void onUserLoaded(ContactDetailsActivity activity, UserResponse response) {
		activity.user = response;
		// The name is saved and prefilled only when both forename and surname are present. The
		// email comes from stored preferences, and prefillDetails locks the email field once it is
		// set.
		if (response.getForename() != null && response.getSurname() != null) {
			AccountPreferences.getInstance(activity.context).saveName(response.getForename(), response.getSurname());
			activity.prefillDetails(AccountPreferences.getInstance(activity.context).getEmail(),
					response.getForename(), response.getSurname());
		}
		if (response.getTitle() != null) {
			activity.setTitleText(response.getTitle());
		}
		if (response.getPrimaryPhoneNumber() != null) {
			activity.phoneField.setText(response.getPrimaryPhoneNumber());
		}
	}

	static void selectTitle(ContactDetailsActivity activity, String title) {
		activity.setTitleText(title);
	}

	/**
	 * Reveals the form, which stays hidden until this is called, and clears the progress and busy
	 * states.
	 */
	static void showContent(ContactDetailsActivity activity) {
		activity.findViewById(R.id.contact_details_viewgroup_root).setVisibility(View.VISIBLE);
		activity.showProgress(false);
		activity.setBusy(false);
	}

	static String buildOriginScreenLabel() {
		return new EventParamsBuilder().put("origin_screen", "contact_details").build();
	}

	static void dismissProgress(ContactDetailsActivity activity) {
		activity.showProgress(false);
	}

	/**
	 * Shows the title list from resources; ContactDetailsTitleClickListener receives the same
	 * array to resolve the chosen index.
	 */
	static void showTitlePicker(ContactDetailsActivity activity) {
		String[] titles = activity.context.getResources().getStringArray(R.array.contact_details_titles);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.contact_details_title_hint);
		builder.setItems(titles, new ContactDetailsTitleClickListener(activity, titles));
		builder.create().show();
	}

	static void hideContactDetailsError(ContactDetailsActivity activity) {
		activity.setErrorVisible(false);
	}

	static void hideBookingTypeError(ContactDetailsActivity activity) {
		activity.setBookingTypeErrorVisible(false);
	}

	public ContactDetailsActivity() {
		super(1);
	}

	/**
	 * readPendingAction reads these extras back; a missing hotel or basket makes onCreate finish.
	 */
	public static Intent createIntent(Context context, HotelResponse hotel, Basket basket, String originScreen) {
		Intent intent = new Intent(context, ContactDetailsActivity.class);
		intent.putExtra("extra_hotel", hotel);
		intent.putExtra("extra_basket", basket);
		intent.putExtra("extra_origin_screen", originScreen);
		return intent;
	}

	public static Intent createIntentWithCriteria(Context context, HotelResponse hotel, Basket basket,
	                                              String originScreen, SearchCriteria criteria) {
		// Adds the criteria under the key that readPendingAction reads.
		Intent intent = createIntent(context, hotel, basket, originScreen);
		intent.putExtra("promotion_criteria", criteria);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are checked before the layout is set, so an invalid launch finishes without
		// binding any views.
		if (!readPendingAction(getIntent())) {
			timber.log.Timber.w("Activity called with incorrect Extras: %s", BundleUtils.bundleToString(getIntent().getExtras()));
			finish();
			return;
		}

		setContentView(R.layout.contact_details);

		rootLayout = (FormRelativeLayout) findViewById(R.id.contact_details_root);

		// Logged-in users get the "confirm your details" title.
		if (AccountPreferences.getInstance(context).isLoggedIn()) {
			setActionBarTitle(getString(R.string.contact_details_title_confirm_your_details));
		} else {
			setActionBarTitle(getString(R.string.contact_details_title));
		}

		// Falls back to the stored search criteria when no criteria extra was passed.
		if (criteria == null) {
			criteria = SearchCriteriaStore.getInstance(context).loadCriteria();
		}

		// Booking Summary
		summaryBar = (BookingSummaryBar) findViewById(R.id.contact_details_bookingsummarybar);

		// Booking Summary Divider
		ViewUtils.tileVertically((ImageView) findViewById(R.id.contact_details_imageview_booking_type_divider));

		// Main Scrollview
		scrollView = (ScrollView) findViewById(R.id.contact_details_scrollview);

		// Your Details
		yourDetailsLayout = (FormLinearLayout) findViewById(R.id.contact_details_formlinearlayout_your_details);

		// General Error
		errorContainer = (ViewGroup) findViewById(R.id.contact_details_viewgroup_contact_details_error);
		// The general error container and text are shown and filled by validateForm.
		errorText = (TextView) findViewById(R.id.contact_details_textview_contact_details_error);

		// Title
		titleLayout = (FormLinearLayout) findViewById(R.id.contact_details_viewgroup_title);
		titleLayout.setOnTouchListener(new ContactDetailsTouchListener(this));
		titleLayout.requestFocus();
		titleText = (TextView) findViewById(R.id.contact_details_textview_title);

		// First Name
		firstNameField = (FormEditText) findViewById(R.id.contact_details_edittext_first_name);

		// Last Name
		lastNameField = (FormEditText) findViewById(R.id.contact_details_edittext_last_name);

		// Email
		emailField = (FormEditText) findViewById(R.id.contact_details_edittext_email);

		// Phone
		phoneField = (FormEditText) findViewById(R.id.contact_details_edittext_phone_number);
		// Attaches the feedback listener to every field under the your-details layout.
		FormViewUtils.setFormFeedbackListenerRecursively(yourDetailsLayout, new ContactDetailsPhoneFocusListener(this));

		// Booking Type
		bookingTypeContainer = (ViewGroup) findViewById(R.id.contact_details_viewgroup_booking_type);

		bookingTypeView = (BookingTypeView) findViewById(R.id.contact_details_bookingtypeview);

		// Booking Type Error
		bookingTypeErrorContainer = (ViewGroup) findViewById(R.id.contact_details_viewgroup_booking_type_error);
		bookingTypeErrorText = (TextView) findViewById(R.id.contact_details_textview_booking_type_error);

		// Attaches feedback listeners to the booking type fields.
		FormViewUtils.setFormFeedbackListenerRecursively(bookingTypeContainer, new ContactDetailsFocusListener(this));

		findViewById(R.id.contact_details_button_continue).setOnClickListener(new ContactDetailsSubmitClickListener(this));

		roomDetailsContainer = (ViewGroup) findViewById(R.id.contact_details_viewgroup_room_details);

		orLabel = findViewById(R.id.contact_details_or_label);
		loginView = (LoginView) findViewById(R.id.contact_details_loginview);

		// Logged-in users lose the login section; other users get an optional login view that
		// scrolls within the main scroll view.
		if (AccountPreferences.getInstance(context).isLoggedIn()) {
			hideLoginSection();
		} else {
			loginView.setTitle(getString(R.string.login_for_faster_booking));
			loginView.setScrollView((ScrollView) findViewById(R.id.contact_details_scrollview));
			loginView.setLoginOptional(true);
			loginView.setOnLoginViewExpandedListener(new ContactDetailsLoginDismissListener(this));
			loginView.setLoginRequestListener(new ContactDetailsLoginListener(this));
		}

		// Requests the enquiry for this hotel and basket in the current currency and shows
		// progress until the callback responds; showContent and dismissProgress later clear it.
		networkClient.enqueue(new EnquiryRequest(
				dataService,
				context,
				criteria,
				AppSettings.getInstance(context).getCurrencyCode(),
				basket,
				hotel.id
		), enquiryCallback);
		showProgress(true);

		// Fixes the tracking state for this screen visit from the login state.
		if (AccountPreferences.getInstance(context).isLoggedIn()) {
			loginExpanded = false;
			loginSource = "logged_in_already";
		} else {
			loginSource = "continued_without_login";
		}
	}

	@Override
	public final void injectMembers(ActivityInjector injector) {
		injector.inject(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		utils.post(new ScreenStartEvent("contact_details"));
	}

	@Override
	public void onActivityResult(int reqCode, int resCode, Intent data) {
		// Prefill the login username when an email address is returned
		if (data != null && data.hasExtra("extra_email_address")) {
			// Any returned email prefills the login username, whatever the request code.
			loginView.setUsername(data.getStringExtra("extra_email_address"));
		}
		super.onActivityResult(reqCode, resCode, data);
	}

	@Override
	public final boolean readPendingAction(Intent intent) {
		// The card-details intent receives hotel, basket and criteria from these fields, so they
		// must be read before any other use.
		hotel = (HotelResponse) intent.getSerializableExtra("extra_hotel");
		basket = (Basket) intent.getSerializableExtra("extra_basket");
		criteria = (SearchCriteria) intent.getSerializableExtra("promotion_criteria");
		// Hotel and basket are both required, along with the superclass's own extras check.
		return hotel != null && basket != null && super.readPendingAction(intent);
	}

	/**
	 * A user who is logged in doesn't need to login, so hide the login view
	 */
	final void hideLoginSection() {
		TextView title = (TextView) findViewById(R.id.contact_details_textview_not_logged_in_title);
		title.setText(R.string.contact_details_title_confirm_your_details);

		// Detaches the divider and the login view from their parents instead of hiding them.
		ViewGroup loginSection = (ViewGroup) orLabel.getParent();
		loginSection.removeView(orLabel);

		ViewGroup mainLayout = (ViewGroup) loginView.getParent();
		mainLayout.removeView(loginView);
	}

	final void setBusy(boolean busy) {
		// While busy, the form blocks input, shows progress and disables the summary bar.
		rootLayout.setBlocking(busy);
		setProgressVisible(busy);
		summaryBar.setEnabled(!busy);
	}

	@Override
	public void onBackPressed() {
		// Logged-in users navigate back through handleBackNavigation; others get the default back
		// behaviour.
		if (AccountPreferences.getInstance(context).isLoggedIn()) {
			handleBackNavigation();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isItemHandled = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				if (AccountPreferences.getInstance(context).isLoggedIn()) {
					isItemHandled = true;
					handleBackNavigation();
				}
				break;
			default:
				break;
		}
		// Falls back to the superclass when the home item was not handled here.
		return !isItemHandled ? super.onOptionsItemSelected(item) : isItemHandled;
	}

	final void handleBackNavigation() {
		navigateBack();
	}

	final void setErrorVisible(boolean visible) {
		errorContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	final void setBookingTypeErrorVisible(boolean visible) {
		bookingTypeErrorContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void setTitleText(String text) {
		// The tag holds the chosen title, and validateForm and saveBookingDetails read it. The
		// text is only for display.
		titleText.setTag(text);
		titleText.setText(text);
		// Switches from the hint colour to normal text and clears any title error.
		titleText.setTextColor(getResources().getColor(R.color.general_dark_grey));
		titleLayout.setError(false);
	}

	final void prefillDetails(String email, String firstName, String lastName) {
		// A prefilled email can't be edited
		if (email != null) {
			emailField.setText(email);
			emailField.setEnabled(false);
		}
		if (firstName != null) {
			firstNameField.setText(firstName);
		}
		if (lastName != null) {
			lastNameField.setText(lastName);
		}
	}

	final void uncheckOtherRooms() {
		// Uncheck all other rooms, so that only one can be selected
		for (int index = 0, count = roomDetailsContainer.getChildCount(); index < count; index++) {
			BookingRoomDetailsView roomView = (BookingRoomDetailsView) roomDetailsContainer.getChildAt(index);
			// Unchecking a room also re-enables its guest title and name inputs, so that room
			// needs its own guest again.
			if ((selectedSleepCheckbox == null || selectedSleepCheckbox != roomView.sleepRoomCheckBox)
					&& roomView.sleepRoomCheckBox.isChecked()) {
				roomView.guestTitleLayout.setEnabled(true);
				roomView.firstNameInput.setEnabled(true);
				roomView.lastNameInput.setEnabled(true);
				roomView.sleepRoomCheckBox.setChecked(false);
			}
		}
	}

	@Override
	public final void onPasswordResetRequested() {
		// Passes the username typed into the login view; an email returned from the reset screen
		// comes back through onActivityResult.
		startActivityForResult(
				PasswordResetActivity.createIntent(
						context,
						loginView.getUsername(),
						LoginPointOrigin.MY_BOOKINGS
				),
				PASSWORD_RESET_REQUEST_CODE
		);
	}

	@Override
	public final String getScreenLabel() {
		return "contact_details";
	}

	// Adds a details view for each room in the basket
	static void addRoomViews(ContactDetailsActivity activity, EnquiryResponse response) {
		// With zero or one basket items, the single-room flag is set.
		boolean singleRoom = activity.basket.getItemCount() <= 1;
		boolean firstRoom = true;
		boolean hasRooms = false;
		for (BasketLine basketRoom : activity.basket.getItems()) {
			com.bridetia.domain.booking2.Basket.BasketItem room = basketRoom.getItem();
			boolean allowBedTypeChoice = false;
			// Bed type choice comes from the matching enquiry room, and stays false when no room
			// matches.
			for (EnquiryResponse.Room enquiryRoom : response.rooms) {
				if (BasketUtils.isSameRoom(basketRoom, enquiryRoom)) {
					allowBedTypeChoice = enquiryRoom.allowBedTypeChoice;
					break;
				}
			}

			// The view is inflated without attaching, then added once fully wired.
			BookingRoomDetailsView view = (BookingRoomDetailsView) LayoutInflater.from(activity)
					.inflate(R.layout.booking_room_details, activity.roomDetailsContainer, false);
			view.hotel = activity.hotel;
			view.bookingRequest = room;
			view.guestsLayout = (FormLinearLayout) view.findViewById(R.id.booking_room_details_formlinearlayout);
			FormViewUtils.setFormFeedbackListenerRecursively(view.guestsLayout, new GuestNameFocusListener(view));
			((TextView) view.findViewById(R.id.booking_room_details_textview_room_type))
					.setText(view.bookingRequest.getHotelName());
			String sleeps = OccupancyFormatter.formatSleeps(view.context, view.bookingRequest.getOccupancy().getAdults(),
					view.bookingRequest.getOccupancy().getChildren());
			((TextView) view.findViewById(R.id.booking_room_details_textview_sleeps)).setText(sleeps);
			String cancellationPolicy = view.bookingRequest.getStatus().getPolicy();
			((TextView) view.findViewById(R.id.booking_room_details_textview_cancellation_policy))
					.setText(cancellationPolicy);
			view.findViewById(R.id.booking_room_details_button_room_details)
					.setOnClickListener(new RoomDetailsClickListener(view));
			view.setRoomBedType(allowBedTypeChoice);
			TypefaceTextView sleepingLabel =
					(TypefaceTextView) view.findViewById(R.id.booking_room_details_textview_sleeping_this_room);
			view.sleepRoomCheckBox =
					(CheckBox) view.findViewById(R.id.booking_room_details_checkbox_sleeping_this_room);
			view.sleepRoomCheckBox.setOnCheckedChangeListener(new BookingRoomDetailsCheckedListener(view, sleepingLabel));
			view.findViewById(R.id.booking_room_details_viewgroup_sleeping_this_room)
					.setOnClickListener(new RoomDetailsCheckToggleListener(view));
			view.guestDetailsErrorView =
					(ViewGroup) view.findViewById(R.id.booking_room_details_viewgroup_guest_details_error);
			view.guestDetailsErrorText =
					(TextView) view.findViewById(R.id.booking_room_details_textview_guest_details_error);
			view.guestTitleLayout = (FormLinearLayout) view.findViewById(R.id.booking_room_details_viewgroup_title);
			view.guestTitleLayout.setOnTouchListener(new RoomDetailsTouchListener(view));
			view.guestTitleText = (TextView) view.findViewById(R.id.booking_room_details_textview_title);
			view.firstNameInput = (FormEditText) view.findViewById(R.id.booking_room_details_edittext_first_name);
			view.lastNameInput = (FormEditText) view.findViewById(R.id.booking_room_details_edittext_last_name);
			FormViewUtils.setFormFeedbackListenerRecursively(view.guestDetailsContainer, new RoomDetailsFocusChangeListener(view));
			view.setRoomStayChanagedListener(activity.roomStayChangedListener);
			// The basket line is stored as the tag so saveBookingDetails can update it.
			view.setTag(basketRoom);
			activity.roomDetailsContainer.addView(view);

			// The booker sleeps in the first room by default
			if (singleRoom || firstRoom) {
				view.setSleepRoom(true);
				activity.uncheckOtherRooms();
			}
			firstRoom = false;
			hasRooms = true;
		}
		// The room section is hidden for an empty basket.
		if (hasRooms) {
			activity.roomDetailsContainer.setVisibility(View.VISIBLE);
		} else {
			activity.roomDetailsContainer.setVisibility(View.GONE);
		}
	}
}
