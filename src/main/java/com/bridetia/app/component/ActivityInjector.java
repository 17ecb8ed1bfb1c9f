/*
 * Declares one no-result inject overload for each activity or view class that takes part in
 * members injection, and AppComponent.activityInjector() is how an implementation is obtained. A
 * class reaches its overload by calling inject(this) from its own code, as ContactNumbersActivity
 * and ContactUsActivity do in their injectMembers overrides. Java picks the overload from the
 * static type of the argument at compile time, so the exact class has to be listed here for its
 * own overload to be chosen.
 */
package com.bridetia.app.component;

import com.bridetia.app.InformationPopupActivity;
import com.bridetia.app.accounts.AccountActivity;
import com.bridetia.app.accounts.AccountEditorActivity;
import com.bridetia.app.accounts.PasswordResetActivity;
import com.bridetia.app.accounts.PasswordResetConfirmationActivity;
import com.bridetia.app.accounts.RegisterActivity;
import com.bridetia.app.accounts.RegisterConfirmationActivity;
import com.bridetia.app.accounts.login.LoginView;
import com.bridetia.app.booking.BookingConfirmationActivity;
import com.bridetia.app.booking.BookingErrorActivity;
import com.bridetia.app.booking.BookingListActivity;
import com.bridetia.app.booking.PriceExplanationActivity;
import com.bridetia.app.booking.contact.ContactDetailsActivity;
import com.bridetia.app.booking.payment.CardDetailsActivity;
import com.bridetia.app.contact.ContactNumbersActivity;
import com.bridetia.app.contact.ContactUsActivity;
import com.bridetia.app.favourites.list.FavouritesListActivity;
import com.bridetia.app.hotels.HotelDetailsActivity;
import com.bridetia.app.hotels.HotelDetailsMapActivity;
import com.bridetia.app.launch.DeepLinkLaunchActivity;
import com.bridetia.app.launch.LaunchActivity;
import com.bridetia.app.launch.PushNotificationLaunchActivity;
import com.bridetia.app.legal.TermsAndConditionsActivity;
import com.bridetia.app.navigation.LoginOrRegisterActivity;
import com.bridetia.app.onboarding.OnBoardingActivity;
import com.bridetia.app.onboarding.walkthrough.WalkthroughActivity;
import com.bridetia.app.promotions.CampaignPromotionActivity;
import com.bridetia.app.promotions.VoucherPromotionTAndCsActivity;
import com.bridetia.app.reviews.ReviewDetailsActivity;
import com.bridetia.app.rooms.RoomDetailsActivity;
import com.bridetia.app.rooms.RoomsListActivity;
import com.bridetia.app.search.HomeActivity;
import com.bridetia.app.search.criteria.SearchCriteriaEditorView;
import com.bridetia.app.search.criteria.StayDatesActivity;
import com.bridetia.app.search.filter.SearchFiltersActivity;
import com.bridetia.app.search.map.SearchResultsMapView;
import com.bridetia.app.settings.SettingsActivity;
import com.bridetia.app.widgets.BuildInformationView;
import com.bridetia.app.widgets.actionbar.ActionBarSearchView;

/**
 * Members-injection entry points for the app's activities and views.
 */
public interface ActivityInjector {

  /**
   * Overloads differ only by parameter type. If a class not listed here calls inject(this), the
   * call either fails to compile or, if the class extends a listed type, binds to that
   * superclass's overload.
   */
  void inject(InformationPopupActivity activity);

  void inject(AccountActivity activity);

  void inject(AccountEditorActivity activity);

  void inject(PasswordResetActivity activity);

  void inject(PasswordResetConfirmationActivity activity);

  void inject(RegisterActivity activity);

  void inject(RegisterConfirmationActivity activity);

  /**
   * This overload and several later ones take view types rather than activities, so callers are
   * not limited to activities.
   */
  void inject(LoginView view);

  void inject(BookingConfirmationActivity activity);

  void inject(BookingErrorActivity activity);

  void inject(BookingListActivity activity);

  void inject(PriceExplanationActivity activity);

  void inject(ContactDetailsActivity activity);

  void inject(CardDetailsActivity activity);

  /**
   * Called from ContactNumbersActivity.injectMembers with this. The static type of this selects
   * this overload rather than the ContactUsActivity one.
   */
  void inject(ContactNumbersActivity activity);

  /**
   * Reached the same way, from ContactUsActivity.injectMembers passing this.
   */
  void inject(ContactUsActivity activity);

  void inject(FavouritesListActivity activity);

  void inject(HotelDetailsActivity activity);

  void inject(HotelDetailsMapActivity activity);

  void inject(DeepLinkLaunchActivity activity);

  void inject(LaunchActivity activity);

  void inject(PushNotificationLaunchActivity activity);

  void inject(TermsAndConditionsActivity activity);

  void inject(LoginOrRegisterActivity activity);

  void inject(OnBoardingActivity activity);

  void inject(WalkthroughActivity activity);

  void inject(CampaignPromotionActivity activity);

  void inject(VoucherPromotionTAndCsActivity activity);

  void inject(ReviewDetailsActivity activity);

  void inject(RoomDetailsActivity activity);

  void inject(RoomsListActivity activity);

  void inject(HomeActivity activity);

  void inject(SearchCriteriaEditorView view);

  void inject(StayDatesActivity activity);

  void inject(SearchFiltersActivity activity);

  void inject(SearchResultsMapView view);

  void inject(SettingsActivity activity);

  void inject(BuildInformationView view);

  /**
   * Parameter names play no part in which overload runs; only the ActionBarSearchView type does.
   */
  void inject(ActionBarSearchView actionBarSearchView);
}
