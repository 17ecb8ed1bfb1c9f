/*
 * Shows the signed-in user's account details and saved cards, and lets the user edit the account
 * or sign out. onCreate binds every view and then starts the account request. Network results go
 * to callback objects that are built with this activity. The view updates those objects and the
 * click listeners can use are the package-private methods below. While a request runs,
 * showProgress(true) hides the whole content root, and it stays hidden until something calls
 * showProgress(false).
 */
package com.bridetia.app.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.accounts.savedcards.SavedCardItem;
import com.bridetia.app.accounts.savedcards.SavedCardsView;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.navigation.NavigationItem;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.app.payload.LogOutEvent;
import com.bridetia.app.widgets.NetworkErrorView;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.accounts.UserDetailsRequest;
import com.bridetia.data.accounts.UserResponse;
import com.bridetia.data.accounts.login.LogoutRequest;
import com.bridetia.data.accounts.savedcards.DeleteSavedCardRequest;
import com.bridetia.data.accounts.savedcards.GetSavedCardsRequest;
import com.bridetia.data.accounts.savedcards.SavedCardsResponse;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.util.StringUtils;

public class AccountActivity extends NetworkActivity {
	/**
	 * Request code checked in onActivityResult; only an editor result with RESULT_OK for this code
	 * triggers a reload.
	 */
	private static final int REQUEST_EDITOR = 1;
	private View rootView;

	/**
	 * Fills the error view with the account-details title and message and shows it. It then clears
	 * progress, which also makes rootView visible again behind the error.
	 */
	void showLoadError() {
		errorView.showError(R.string.account_details_error_title, R.string.account_details_error_message);
		errorView.setVisibility(View.VISIBLE);
		showProgress(false);
	}

	/**
	 * Deletion is keyed by the card's id. The result goes to a SavedCardExpiryCallback that holds
	 * both this activity and the removed item.
	 */
	void deleteSavedCard(final SavedCardItem card) {
		networkClient.enqueue(new DeleteSavedCardRequest(dataService, context, card.card.cardID),
			new SavedCardExpiryCallback(this, card));
	}

	/**
	 * The response builds and sorts the displayed list itself. An empty mSavedCards swaps the list
	 * for the no-saved-cards placeholder.
	 */
	void showSavedCards(final SavedCardsResponse response) {
		savedCardsView.setSavedCardList(response.buildAndSortSavedCardWithStatusList());
		setSavedCardsVisible(response.mSavedCards.size() > 0);
	}

	/**
	 * The response arrives at savedCardsCallback. Until something clears progress, the content
	 * root stays hidden.
	 */
	void loadSavedCards() {
		networkClient.enqueue(new GetSavedCardsRequest(dataService, context), savedCardsCallback);
		showProgress(true);
	}

	void signOut() {
		// The logout request is sent without waiting for its result
		networkClient.enqueue(new LogoutRequest(dataService, AccountPreferences.getInstance(context).getSessionId()), null);
		// The event carries whatever user was last stored, which is null if the account never
		// loaded.
		utils.post(new LogOutEvent(user));
		Toast.makeText(context, R.string.signed_out, Toast.LENGTH_SHORT).show();
		// Hands result code 2 back to the launching screen before this activity closes.
		setResult(2);
		finish();
	}

	void hideSavedCards() {
		setSavedCardsVisible(false);
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntent();

		// The layout must be set before any findViewById call below, or each lookup returns null.
		setContentView(R.layout.account);

		setActionBarTitle(getString(R.string.account_title));

		rootView = findViewById(R.id.account_viewgroup_root);
		errorView = (NetworkErrorView) findViewById(R.id.network_error);
		findViewById(R.id.account_button_log_out).setOnClickListener(new AccountActivityClickListener(this));
		setupDrawer(NavigationItem.MY_ACCOUNT);
		nameGroup = findViewById(R.id.account_viewgroup_name);
		nameText = (TextView) findViewById(R.id.account_textview_name);
		emailText = (TextView) findViewById(R.id.account_textview_email);
		phoneGroup = findViewById(R.id.account_viewgroup_phone);
		phoneText = (TextView) findViewById(R.id.account_textview_phone);
		addressGroup = findViewById(R.id.account_viewgroup_address);
		addressText = (TextView) findViewById(R.id.account_textview_address);
		editButton = findViewById(R.id.account_imageview_edit);
		editButton.setOnClickListener(new AccountEditorOpenClickListener(this));

		savedCardsView = (SavedCardsView) findViewById(R.id.account_savedcardsview);
		savedCardsView.setCardRemovedListener(new SavedCardsChangeListener(this));
		noSavedCardsView = findViewById(R.id.account_viewgroup_no_saved_cards);

		// Must stay after rootView is bound, because loadAccount calls showProgress, which
		// dereferences rootView.
		loadAccount();
	}

	@Override
	public final void injectMembers(@NonNull final ActivityInjector injector) {
		// Passes this activity to the injector so it can fill in the activity's dependencies.
		injector.inject(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not only on first creation, so returning to the screen posts the
		// event again.
		utils.post(new ScreenStartEvent("my_account"));
	}

	private void loadAccount() {
		networkClient.enqueue(new UserDetailsRequest(dataService, context), userCallback);
		showProgress(true);
	}

	@Override
	public final void showProgress(final boolean forceShow) {
		super.showProgress(forceShow);
		// Progress and content are exclusive: true hides the root (GONE) and false shows it.
		rootView.setVisibility(forceShow ? View.GONE : View.VISIBLE);
	}

	@Nullable UserResponse user;
	@Nullable SavedCardsView savedCardsView;

	TextView nameText;
	TextView emailText;
	TextView phoneText;
	TextView addressText;
	View nameGroup;
	@Nullable View addressGroup;
	@Nullable View phoneGroup;
	private View editButton;
	/**
	 * Both callbacks are created with the activity during construction, so they exist before
	 * onCreate runs.
	 */
	final ResultCallback<SavedCardsResponse> savedCardsCallback = new SavedCardsCallback(this);
	private final ResultCallback<UserResponse> userCallback = new AccountLoadCallback(this);
	@Nullable NetworkErrorView errorView;
	private View noSavedCardsView;

	/**
	 * Exactly one of the list and the placeholder is visible at a time. Both views must already be
	 * bound by onCreate.
	 */
	final void setSavedCardsVisible(final boolean visible) {
		savedCardsView.setVisibility(visible ? View.VISIBLE : View.GONE);
		noSavedCardsView.setVisibility(!visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
		@Nullable final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a cancelled editor result, falls through after the superclass
		// has handled it.
		switch (requestCode) {
			case REQUEST_EDITOR:
				if (resultCode == RESULT_OK) {
					loadAccount();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Each optional row is hidden when its value is blank and shown with the text otherwise. For
	 * example, a blank forename with surname "Lee" still shows the name row, with the text that
	 * joinNonEmpty builds from the two parts. The email text is set unconditionally from the
	 * username. The address is formatted with newline separators, so each part appears on its own
	 * line.
	 */
	void bindUser(final UserResponse response) {
		if (StringUtils.isBlank(response.getForename()) && StringUtils.isBlank(response.getSurname())) {
			nameGroup.setVisibility(View.GONE);
		} else {
			nameText.setText(AddressFormatter.joinNonEmpty(response.getForename(), response.getSurname()));
			nameGroup.setVisibility(View.VISIBLE);
		}
		emailText.setText(response.getUsername());
		if (!StringUtils.isBlank(response.getPrimaryPhoneNumber())) {
			phoneText.setText(response.getPrimaryPhoneNumber());
			phoneGroup.setVisibility(View.VISIBLE);
		} else {
			phoneGroup.setVisibility(View.GONE);
		}
		final String address = AddressFormatter.formatAddress(context, response.getPrimaryAddress(), "\n");
		if (!StringUtils.isBlank(address)) {
			addressText.setText(address);
			addressGroup.setVisibility(View.VISIBLE);
		} else {
			addressGroup.setVisibility(View.GONE);
		}
	}
}
