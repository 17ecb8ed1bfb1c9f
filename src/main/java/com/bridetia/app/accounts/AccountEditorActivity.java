/*
 * Lets the signed-in user edit their title, name, phone number and primary address, starting from
 * a UserResponse passed in the launching intent. onCreate binds the form views, fills them from
 * that response and hands this activity to click, touch, focus, country and validity listener
 * objects. validateForm flags empty or invalid fields and shows one message per section, and
 * AccountDetailsUpdate turns the current field values into a JSON PUT authorised by the session's
 * guid and session id. selectedCountry is shared state: setCountry writes it, and both
 * validateForm and buildRequest read it, so a request should only be built after validation has
 * passed.
 */
package com.bridetia.app.accounts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.app.widgets.FormEditText;
import com.bridetia.app.widgets.FormLinearLayout;
import com.bridetia.app.widgets.FormRelativeLayout;
import com.bridetia.data.accounts.UserResponse;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.util.BundleUtils;
import com.bridetia.util.FormViewUtils;
import com.bridetia.util.ResourceUtils;
import com.bridetia.util.StringUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountEditorActivity extends NetworkActivity {
  /**
   * Key shared by createIntent and onCreate; an intent without this extra makes the activity
   * finish before any view is bound.
   */
  private static final String EXTRA_USER_RESPONSE = "extra_user_response";

  public static Intent createIntent(Context context, UserResponse userResponse) {
    Intent i = new Intent(context, AccountEditorActivity.class);
    i.putExtra(EXTRA_USER_RESPONSE, userResponse);
    return i;
  }
  
  /**
   * Profile snapshot from the intent; it is non-null whenever the layout has been set up.
   */
  UserResponse userResponse;
  /**
   * Null until setCountry runs; validateForm reports null as the country error, and buildRequest
   * reads its id without a null check.
   */
  AccountCountries.AccountCountry selectedCountry;
  /**
   * Built lazily on the first showTitleDialog call and reused afterwards.
   */
  AlertDialog titleDialog;

  /**
   * Supplies the login state, guid and session id used when saving.
   */
  com.bridetia.data.accounts.AccountPreferences accountSession;

  @Override
  public final void injectMembers(ActivityInjector injector) {
    injector.inject(this);
  }

  CountryPicker countryPicker;
  ScrollView scrollView;
  FormRelativeLayout rootLayout;
  FormLinearLayout titleLayout;
  FormLinearLayout accountLayout;
  FormLinearLayout addressLayout;
  FormLinearLayout countryLayout;
  TextView titleText;

  FormEditText firstNameInput;
  FormEditText lastNameInput;
  FormEditText emailInput;
  FormEditText phoneInput;
  
  private TextView countryText;
  private FormEditText addressOneInput;
  private FormEditText addressTwoInput;
  private FormEditText cityInput;
  FormEditText stateInput;
  private FormEditText postcodeInput;

  private Button saveButton;

  ViewGroup accountErrorContainer;
  ViewGroup addressErrorContainer;
  TextView accountErrorText;
  TextView addressErrorText;
  
  /**
   * Created as a field initializer, so it exists before onCreate and is tied to this activity
   * instance.
   */
  final ResultCallback<Void> saveCallback = new AccountEditorSaveCallback(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    userResponse =
        (UserResponse) getIntent().getSerializableExtra(EXTRA_USER_RESPONSE);
    
    // An absent extra yields null here; finishing early leaves every view field null.
    if (userResponse == null) {
      timber.log.Timber.w("Activity called with incorrect Extras: %s",
          BundleUtils.bundleToString(getIntent().getExtras()));
      finish();
      
    } else {
      setContentView(R.layout.account_editor);
      setActionBarTitle(getString(R.string.account_title));
      
      scrollView = (ScrollView) findViewById(R.id.account_editor_scrollview);
      
      rootLayout = (FormRelativeLayout) findViewById(
          R.id.account_editor_viewgroup_root);
      
      saveButton = (Button) findViewById(R.id.account_editor_button_save);
      saveButton.setOnClickListener(new AccountEditorSaveClickListener(this));
      
      accountLayout = (FormLinearLayout)
          findViewById(R.id.account_editor_viewgroup_account);

      titleLayout = (FormLinearLayout)
          findViewById(R.id.account_editor_viewgroup_title);
      titleLayout.setOnTouchListener(new AccountEditorFocusTouchListener(this));
      
      titleText = (TextView) 
          findViewById(R.id.account_editor_textview_title);
      // Going through setTitleText also clears any error flag on the title row.
      setTitleText(userResponse.getTitle());
      
      firstNameInput = (FormEditText) 
          findViewById(R.id.account_editor_edittext_first_name);
      firstNameInput.setText(userResponse.getForename());
      
      lastNameInput = (FormEditText)
          findViewById(R.id.account_editor_edittext_last_name);
      lastNameInput.setText(userResponse.getSurname());
      
      emailInput = (FormEditText)
          findViewById(R.id.account_editor_edittext_email);
      emailInput.setText(userResponse.getUsername());
      
      phoneInput = (FormEditText)
          findViewById(R.id.account_editor_edittext_phone_number);
      phoneInput.setText(userResponse.getPrimaryPhoneNumber());
      
      addressLayout = (FormLinearLayout)
          findViewById(R.id.account_editor_viewgroup_address);
      
      countryLayout = (FormLinearLayout)
          findViewById(R.id.account_editor_viewgroup_country);
      countryLayout.setOnTouchListener(
          new AccountEditorFieldTouchListener(this));
      
      countryText = (TextView) 
          findViewById(R.id.account_editor_textview_country);
      
      addressOneInput = (FormEditText)
          findViewById(R.id.account_editor_edittext_address_one);
      
      addressTwoInput = (FormEditText)
          findViewById(R.id.account_editor_edittext_address_two);
      
      cityInput = (FormEditText)
          findViewById(R.id.account_editor_edittext_city);
      
      stateInput = (FormEditText)
          findViewById(R.id.account_editor_edittext_state);
      
      postcodeInput = (FormEditText)
          findViewById(R.id.account_editor_edittext_postcode);
      
      // Created before the address block because its allCountries list resolves the saved country
      // id.
      countryPicker = new CountryPicker(this);
      countryPicker.listener = new AccountEditorCountryListener(this);
      
      // Populate address information from user response.
      UserResponse.Address primaryAddress = userResponse.getPrimaryAddress();
      if (primaryAddress != null) {
        
        AccountCountries.AccountCountry country = countryPicker.allCountries
            .findById(primaryAddress.countryId);
        // An unknown country id leaves selectedCountry null, so validation will flag the country
        // until the user picks one.
        if (country != null) {
          setCountry(country);
        }
        
        // The list may be null or short; only the first two lines are used, e.g. ["1 High St",
        // "Flat 2", "Rear"] fills line one and line two and drops "Rear".
        if (primaryAddress.addressLines != null) {
          if (!primaryAddress.addressLines.isEmpty()) {
            addressOneInput.setText(primaryAddress.addressLines.get(0));
          }
          if (primaryAddress.addressLines.size() > 1) {
            addressTwoInput.setText(primaryAddress.addressLines.get(1));
          }
        }

        cityInput.setText(primaryAddress.city);
        stateInput.setText(primaryAddress.state);
        // postcode wins when both are present; zipCode is used only when postcode is null.
        postcodeInput.setText(primaryAddress.postcode != null
            ? primaryAddress.postcode
            : primaryAddress.zipCode);
      }
      
      accountErrorContainer = (ViewGroup)
          findViewById(R.id.account_editor_viewgroup_error_account);
      addressErrorContainer = (ViewGroup)
          findViewById(R.id.account_editor_viewgroup_error_address);
      
      accountErrorText = (TextView)
          findViewById(R.id.account_editor_textview_error_account);
      addressErrorText = (TextView)
          findViewById(R.id.account_editor_textview_error_address);
      
      // The feedback listener is applied to every form view inside each section, so the account
      // section and the address section report through separate listener objects.
      FormViewUtils.setFormFeedbackListenerRecursively(accountLayout,
          new AccountEditorFirstValidityListener(this));
      FormViewUtils.setFormFeedbackListenerRecursively(addressLayout,
          new AccountEditorSecondValidityListener(this));
    }
  }
  
  @Override
  protected void onStart() {
    super.onStart();
    // Posted on every onStart, so returning to the screen records another start.
    utils.post(new ScreenStartEvent("edit_account"));
  }

  void setTitleText(String title) {
    titleText.setText(title);
    titleLayout.setError(false);
  }
  
  void setCountry(AccountCountries.AccountCountry country) {
    selectedCountry = country;
    countryText.setText(selectedCountry.getName(context));
    countryLayout.setError(false);
    // When the state field is hidden it is also cleared, so a value from a previous country is
    // neither shown nor stored by storeStateIfLoggedIn.
    if (selectedCountry.stateRequired) {
      stateInput.setVisibility(View.VISIBLE);
    } else {
      stateInput.setVisibility(View.GONE);
      stateInput.clear();
    }
    // The postcode hint is looked up by resource name from the country, so each country can label
    // the field differently.
    postcodeInput.setHint(ResourceUtils.getStringByName(context,
        selectedCountry.postcodeName));
  }

  // Marks invalid fields and shows the account and address error messages.
  boolean validateForm() {
    // -1 means no message; each failing check overwrites the previous one, so the last failure
    // decides the text shown.
    int accountError = -1;
    if (StringUtils.isEmpty(titleText)) {
      titleLayout.setError(true);
      accountError = R.string.account_editor_error_name;
    }
    if (StringUtils.isEmpty(firstNameInput)) {
      firstNameInput.setError(true);
      accountError = R.string.account_editor_error_name;
    }
    if (StringUtils.isEmpty(lastNameInput)) {
      lastNameInput.setError(true);
      accountError = R.string.account_editor_error_name;
    }
    if (StringUtils.isEmpty(phoneInput)) {
      phoneInput.setError(true);
      accountError = R.string.contact_details_error_enter_phone;
    } else if (!StringUtils.isValidPhoneNumber(
        phoneInput.getText().toString())) {
      phoneInput.setError(true);
      accountError = R.string.contact_details_error_invalid_phone;
    }
    // Example: an empty first name plus an invalid phone gives more than one error with the phone
    // in error, so the combined message replaces the phone message.
    if (FormViewUtils.countErrors(accountLayout) > 1 && phoneInput.error) {
      accountError = R.string.account_editor_error_account_multiple;
    }

    // In the address section only the country is checked; the address, city and postcode fields
    // are not validated here.
    int addressError = -1;
    if (selectedCountry == null) {
      countryLayout.setError(true);
      addressError = R.string.account_editor_error_country;
    }

    // Android resource ids are positive, so a value above zero means a message was chosen and -1
    // means none.
    if (accountError > 0) {
      String message = getString(accountError);
      accountLayout.setError(true);
      accountErrorContainer.setVisibility(View.VISIBLE);
      accountErrorText.setText(message);
      scrollToView(accountErrorText);
    } else {
      hideAccountError();
    }

    if (addressError > 0) {
      String message = getString(addressError);
      addressLayout.setError(true);
      addressErrorContainer.setVisibility(View.VISIBLE);
      addressErrorText.setText(message);
      scrollToView(addressLayout);
    } else {
      hideAddressError();
    }

    // The result comes from the error flags left on the views rather than from the message ids, so
    // a field flagged earlier and never cleared still fails validation.
    return FormViewUtils.countErrors(accountLayout) == 0
        && FormViewUtils.countErrors(addressLayout) == 0;
  }

  void showProgress() {
    setProgressVisible(true);
  }

  /**
   * Nothing is stored when logged out; when the state field is hidden the saved value is empty
   * because setCountry cleared it.
   */
  void storeStateIfLoggedIn() {
    if (accountSession.isLoggedIn()) {
      accountSession.saveState(stateInput.getText().toString());
    }
  }

  boolean isPickerShowing() {
    // && binds tighter than ||, so each null check guards only its own isShowing call, and either
    // open picker makes this true.
    return titleDialog != null && titleDialog.isShowing()
        || countryPicker != null && countryPicker.isShowing();
  }

  void showTitleDialog() {
    if (titleDialog == null) {
      String[] titles = context.getResources()
          .getStringArray(R.array.contact_details_titles);
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(R.string.contact_details_title_hint);
      // The listener receives the same titles array the dialog shows, so the tapped index can be
      // mapped back to its title.
      builder.setItems(titles,
          new AccountEditorOptionClickListener(this, titles));
      titleDialog = builder.create();
    }
    titleDialog.show();
  }
  
  final void hideAccountError() {
    accountLayout.setError(false);
    accountErrorContainer.setVisibility(View.GONE);
  }
  
  final void hideAddressError() {
    addressLayout.setError(false);
    addressErrorContainer.setVisibility(View.GONE);
  }

  private void scrollToView(View view) {
    view.requestFocus();
    // Focus is requested at once, but the scroll is left to a global layout listener given the
    // view, which runs after the next layout pass, once any newly shown error container has been
    // laid out.
    view.getViewTreeObserver().addOnGlobalLayoutListener(
        new AccountEditorLayoutScrollListener(this, view));
  }

  /**
   * Undoes both the form blocking and the progress indicator; showProgress only turns the
   * indicator on.
   */
  protected final void unblockForm() {
    rootLayout.setBlocking(false);
    setProgressVisible(false);
  }
  
  final class AccountDetailsUpdate extends ServerApiTask {
    public AccountDetailsUpdate(ServerUrls urls) {
      super(urls);
    }

    @Override
    public final HttpRequest buildRequest() throws IOException, JSONException {
      // The guid is URL-encoded before it goes into the path, so reserved characters cannot split
      // the path segment.
      String guid = accountSession.getGuid();
      String uriString = serverUrls.baseUrl + "v1/mobile/account/accounts/"
          + ServerUrls.encode(guid) + "/details";
      GenericUrl url = new GenericUrl(uriString);
      
      // Construct the JSON request.
      JSONObject json = new JSONObject();
      
      JSONObject name = new JSONObject();
      json.put("name", name);
      // The title is sent as shown, while the names are trimmed of surrounding whitespace.
      name.put("title", 
          titleText.getText().toString());
      name.put("forename", 
          firstNameInput.getText().toString().trim());
      name.put("surname", 
          lastNameInput.getText().toString().trim());
      
      // The body always carries exactly one address object, with country_id taken from
      // selectedCountry.
      JSONArray addresses = new JSONArray();
      JSONObject address = new JSONObject();
      addresses.put(address);
      json.put("addresses", addresses);
      address.put("country_id", selectedCountry.id);
      
      // Empty lines are skipped, so filling only line two sends a one-element array; if both are
      // empty the address_lines key is left out.
      JSONArray addressLines = new JSONArray();
      if (!StringUtils.isEmpty(addressOneInput)) {
        addressLines.put(addressOneInput.getText().toString().trim());
      }
      if (!StringUtils.isEmpty(addressTwoInput)) {
        addressLines.put(addressTwoInput.getText().toString().trim());
      }
      if (addressLines.length() > 0) {
        address.put("address_lines", addressLines);
      }
      
      if (!StringUtils.isEmpty(cityInput)) {
        address.put("city", cityInput.getText().toString().trim());
      }
      
      if (!StringUtils.isEmpty(postcodeInput)) {
        address.put("postcode", postcodeInput.getText().toString().trim());
      }
      
      // The body always carries a single contact detail holding the trimmed phone number.
      JSONArray phones = new JSONArray();
      JSONObject phone = new JSONObject();
      phones.put(phone);
      json.put("contact_details", phones);
      phone.put("number", phoneInput.getText()
          .toString().trim());
      
      // getBytes uses the platform default charset, which is UTF-8 on Android.
      HttpContent content = new ByteArrayContent("application/json",
          json.toString().getBytes());
      HttpRequestFactory requestFactory =
          HttpClientProvider.createJsonRequestFactory();
      HttpRequest request = requestFactory.buildPutRequest(url, content);
      HttpHeaders headers = request.getHeaders();
      // The session id travels in a custom header rather than in the URL or body.
      headers.put("TLRG-SID", accountSession.getSessionId());
      return request;
    }

    @Override
    public final Object parseResponse(HttpResponse response)
        throws Throwable {
      
      // Success yields null, which suits the Void result type; any other status throws an
      // ApiErrorException built from the response.
      if (response.isSuccessStatusCode()) {
        return null;
        
      } else {
        throw new ApiErrorException(response);
      }
    }
  }
}
