package com.bridetia.app.accounts;

import android.content.Context;

import com.bridetia.R;
import timber.log.Timber;

/**
 * Enumeration of the reason for allowing the user to log in, and where it is displayed. Used to
 * enable the appropriate messaging displayed in the UI.
 */
public enum LoginPointOrigin {
  /**
   * Arguments are (loginAllowed, registerAllowed, labelResId[, showsAccessPrompt]). BOOKING_FLOW
   * is the only origin that allows login but not registration.
   */
  BOOKING_FLOW(true, false, R.string.analytics_login_point_origin_screen_booking_flow),
  MY_ACCOUNT(true, true, R.string.analytics_login_point_origin_screen_my_account, true),
  MY_BOOKINGS(true, true, R.string.analytics_login_point_origin_screen_my_bookings, true),
  FAVOURITES(true, true, R.string.analytics_login_point_origin_screen_favourites, true),
  /**
   * These two origins allow registration but not login.
   */
  REGISTRATION_PROMOTION(false, true, R.string.analytics_login_point_origin_screen_registration_promotion),
  BOOKING_CONFIRMATION(false, true, R.string.analytics_login_point_origin_screen_booking_confirmation),
  HOTEL_DETAILS_ADD_FAVOURITE(true, true, R.string.analytics_login_point_origin_screen_hotel_details_add_favourite),;

  public final boolean loginAllowed;
  final boolean registerAllowed;
  /**
   * Whether the login screen tells the user that signing in gives access to this origin's screen.
   */
  public final boolean showsAccessPrompt;
  /**
   * String resource for the analytics label returned by getLabel.
   */
  private final int labelResId;

  LoginPointOrigin(
      boolean loginAllowed, boolean registerAllowed, int labelResId) {
    this.loginAllowed = loginAllowed;
    this.registerAllowed = registerAllowed;
    this.labelResId = labelResId;
    this.showsAccessPrompt = false;
  }

  LoginPointOrigin(
      boolean loginAllowed, boolean registerAllowed, int labelResId, boolean showsAccessPrompt) {
    this.loginAllowed = loginAllowed;
    this.registerAllowed = registerAllowed;
    this.labelResId = labelResId;
    this.showsAccessPrompt = showsAccessPrompt;
  }

  /**
   * For origins without a case here (REGISTRATION_PROMOTION and BOOKING_CONFIRMATION), this logs a
   * warning and returns null. Callers must handle null.
   */
  public final String getLocalizedName(Context context) {
    String name = null;
    switch (this) {
      case BOOKING_FLOW:
        name = context.getString(R.string.login_point_booking_flow);
        break;
      case MY_ACCOUNT:
        name = context.getString(R.string.login_point_my_account);
        break;
      case MY_BOOKINGS:
        name = context.getString(R.string.login_point_my_bookings);
        break;
      case FAVOURITES:
        name = context.getString(R.string.login_point_favourites);
        break;
      case HOTEL_DETAILS_ADD_FAVOURITE:
        name = context.getString(R.string.login_point_add_to_favourites);
        break;
      default:
        Timber.w("Login point does not have a name: %s", this);
    }
    return name;
  }

  public final String getLabel(Context context) {
    return context.getString(labelResId);
  }
}
