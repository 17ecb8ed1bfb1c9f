/*
 * Handles a tap on the register link on the password reset screen. The tapped url is ignored, a
 * "register" label is posted through activity.utils, and RegisterActivity is started with the
 * entered e-mail address and login point under request code 1.
 */
package com.bridetia.app.accounts;

import com.bridetia.app.payload.holders.LabelHolder;
import com.bridetia.app.widgets.TouchableLinkMovementMethod;

final class PasswordResetRegisterListener implements TouchableLinkMovementMethod.OnLinkClickListener {
  final PasswordResetActivity activity;

  PasswordResetRegisterListener(PasswordResetActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onLinkClick(String url) {
    activity.utils.post(new LabelHolder("register"));
    activity.startActivityForResult(RegisterActivity.createIntent(activity.context,
            activity.emailAddress, activity.loginPoint), 1);
  }
}
