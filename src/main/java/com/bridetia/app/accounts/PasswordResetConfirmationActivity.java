/*
 * Confirms that a reset was requested: the header names the email address and the continue button
 * names the login point's localized name, both taken from intent extras. If either extra is
 * missing the activity finishes before any layout is set. The continue listener receives this
 * activity, and onStart posts a screen start event each time the screen becomes visible.
 */
package com.bridetia.app.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.util.BundleUtils;

public class PasswordResetConfirmationActivity extends NetworkActivity {
  /**
   * These key strings match the ones used by PasswordResetActivity, so the same extra names work
   * in both screens.
   */
  private static final String EXTRA_EMAIL_ADDRESS = "extra_email_address";
  private static final String EXTRA_LOGIN_POINT = "extra_login_point";

  private LoginPointOrigin loginPoint;
  private String emailAddress;
  
  private TextView headerText;
  private Button continueButton;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    Intent intent = getIntent();
    loginPoint = (LoginPointOrigin)
        intent.getSerializableExtra(EXTRA_LOGIN_POINT);
    emailAddress = intent.getStringExtra(EXTRA_EMAIL_ADDRESS);
    if (loginPoint == null
        || emailAddress == null) {
      timber.log.Timber.w("Activity called with incorrect Extras: %s",
          BundleUtils.bundleToString(getIntent().getExtras()));
      finish();
      
    } else {
      setContentView(R.layout.password_reset_confirmation);
      setActionBarTitle(getString(R.string.password_reset_title));
      
      headerText = (TextView)
          findViewById(R.id.password_reset_confirmation_textview_header);
      headerText.setText(getString(R.string.password_reset_confirmation_header,
          emailAddress));
      
      continueButton = (Button)
          findViewById(R.id.password_reset_confirmation_button_continue);
      // The button label is built from a format string and the login point's localized name.
      continueButton.setText(getString(
          R.string.password_reset_confirmation_continue,
          loginPoint.getLocalizedName(context)));
      continueButton.setOnClickListener(
          new PasswordResetConfirmationDoneListener(this));
    }
  }

  @Override
  public final void injectMembers(ActivityInjector injector) {
    injector.inject(this);
  }
  
  @Override
  protected void onStart() {
    super.onStart();
    utils.post(new ScreenStartEvent("forgot_password_confirmation"));
  }
}
