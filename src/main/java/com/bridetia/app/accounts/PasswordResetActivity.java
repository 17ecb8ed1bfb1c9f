/*
 * Lets the user request a password reset for an email address, which is prefilled from the
 * launching intent and reported back to the caller as result data. onCreate requires a
 * LoginPointOrigin extra and finishes without one, then gives this activity to a submit listener
 * and a focus listener. validateEmail, showError, hideError and setBusy work on the views onCreate
 * binds. Pressing back and a result for request code 0 both return the current input text, the
 * first with RESULT_CANCELED and the second with RESULT_OK.
 */
package com.bridetia.app.accounts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.app.widgets.FormEditText;
import com.bridetia.app.widgets.FormLinearLayout;
import com.bridetia.app.widgets.FormRelativeLayout;
import com.bridetia.app.widgets.TouchableLinkMovementMethod;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.util.BundleUtils;
import com.bridetia.util.FormViewUtils;
import com.bridetia.util.StringUtils;
import com.bridetia.util.ViewUtils;

/**
 * Activity that requests a password reset.
 */
public class PasswordResetActivity extends NetworkActivity {
  private static final String EXTRA_EMAIL_ADDRESS = "extra_email_address";
  public static final String EXTRA_LOGIN_POINT = "extra_login_point";

  public static Intent createIntent(Context context, String emailAddress,
      LoginPointOrigin loginPoint) {
    Intent i = new Intent(context, PasswordResetActivity.class);
    i.putExtra(EXTRA_LOGIN_POINT, loginPoint);
    i.putExtra(EXTRA_EMAIL_ADDRESS, emailAddress);
    return i;
  }
  
  @Override
  public final void injectMembers(ActivityInjector injector) {
    injector.inject(this);
  }
  
  /**
   * Error messages are rendered as HTML, and taps on links inside them go to this listener.
   */
  private final TouchableLinkMovementMethod.OnLinkClickListener errorListener =
      new PasswordResetRegisterListener(this);
  
  String emailAddress;
  
  FormRelativeLayout rootLayout;
  FormLinearLayout emailLayout;
  FormEditText emailInput;

  LoginPointOrigin loginPoint;
  
  private Button sendLinkButton;
  
  private ViewGroup errorContainer;
  private TextView errorText;
  
  final ResultCallback<Void> resetCallback = new PasswordResetCallback(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    Intent intent = getIntent();
    loginPoint = (LoginPointOrigin)
        intent.getSerializableExtra(EXTRA_LOGIN_POINT);
    emailAddress =
        intent.getStringExtra(EXTRA_EMAIL_ADDRESS);
    // Only the login point is required; a missing email leaves the field empty, since TextView
    // shows null text as empty.
    if (loginPoint == null) {
      timber.log.Timber.w("Activity called with incorrect Extras: %s",
          BundleUtils.bundleToString(getIntent().getExtras()));
      finish();
      
    } else {
      setContentView(R.layout.password_reset);
      setActionBarTitle(getString(R.string.password_reset_title));
      
      rootLayout = (FormRelativeLayout)
          findViewById(R.id.password_reset_formrelativelayout_root);
      
      emailLayout = (FormLinearLayout)
          findViewById(R.id.password_reset_formlinearlayout_email);
      FormViewUtils.setFormFeedbackListenerRecursively(emailLayout,
          new PasswordResetFocusListener(this));
      
      emailInput = (FormEditText)
          findViewById(R.id.password_reset_formedittext_email);
      emailInput.setText(emailAddress);
      
      sendLinkButton = (Button)
          findViewById(R.id.password_reset_button_sendlink);
      sendLinkButton.setOnClickListener(new PasswordResetSubmitListener(this));
      
      errorContainer = (ViewGroup)
          findViewById(R.id.password_reset_viewgroup_error_message);
      errorText = (TextView)
          findViewById(R.id.password_reset_textview_error_message);
    }
  }

  @Override
  public void onBackPressed() {
    // The result is set before super finishes the activity, so the caller gets the typed address
    // even on cancel.
    finishWithResult(RESULT_CANCELED);
    super.onBackPressed();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // Any result for request code 0 finishes this screen with RESULT_OK, whatever the child's
      // result code; other codes are only passed to super.
      case 0:
        finishWithResult(RESULT_OK);
        finish();
        break;
    }
    
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  @Override
  protected void onStart() {
    super.onStart();
    utils.post(new ScreenStartEvent("forgot_password"));
  }

  /**
   * Progress and form blocking always change together, so the form cannot be edited while a
   * request is shown as running.
   */
  void setBusy(boolean busy) {
    setProgressVisible(busy);
    rootLayout.setBlocking(busy);
  }

  // Shows an error message when the address is missing or malformed.
  boolean validateEmail(String email) {
    int errorId;
    // Blankness is checked first, so empty or whitespace-only input gets the missing message
    // rather than the invalid one.
    if (StringUtils.isBlank(email)) {
      errorId = R.string.password_reset_error_email_missing;
    } else if (!StringUtils.isValidEmail(email)) {
      errorId = R.string.password_reset_error_email_invalid;
    } else {
      errorId = -1;
    }
    boolean valid = errorId == -1;
    if (!valid) {
      showError(getString(errorId));
    }
    return valid;
  }

  String getEmailInputText() {
    return emailInput.getText().toString();
  }

  void hideError() {
    setErrorVisible(false);
  }
  
  void showError(String errorMessage) {
    emailLayout.setError(true);
    setErrorVisible(true);
    ViewUtils.setHtmlText(context, errorText, errorMessage, errorListener);
  }
  
  final void setErrorVisible(boolean visible) {
    // The container's visibility and the field's error flag always change together.
    errorContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    emailInput.setError(visible);
  }

  private void finishWithResult(int result) {
    Intent data = new Intent();
    // This reads the field at call time, so the result holds the edited address; the local
    // variable shadows the emailAddress field.
    String emailAddress = emailInput.getText().toString();
    data.putExtra(EXTRA_EMAIL_ADDRESS, emailAddress);
    setResult(result, data);
  }
}
