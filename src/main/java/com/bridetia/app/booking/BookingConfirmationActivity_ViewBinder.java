/*
 * Connects BookingConfirmationActivity to its layout through ButterKnife. bind creates an
 * ActivityUnbinder whose constructor finds each required view in source, stores it in the matching
 * activity field, and attaches click listeners to the price explanation text and to the yes and no
 * opt-in groups. The unbinder keeps those three clickable views so that unbind can detach their
 * listeners after it has nulled the activity fields, and it drops the target last. unbind succeeds
 * only once, since it throws when target is already null.
 */
package com.bridetia.app.booking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bridetia.R;
import com.bridetia.app.widgets.FormCheckBox;
import com.bridetia.app.widgets.FormEditText;
import com.bridetia.app.widgets.FormLinearLayout;
import com.bridetia.app.widgets.FormRelativeLayout;
import com.bridetia.app.widgets.PriceLabelView;
import com.bridetia.app.widgets.TypefaceTextView;

/**
 * Binds the activity's fields and click handlers by view id. Its ids, field names and handlers
 * must stay in step with the annotations in BookingConfirmationActivity.
 */
public class BookingConfirmationActivity_ViewBinder<T extends BookingConfirmationActivity> implements ViewBinder<T> {
  @Override
  public final Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a new unbinder, so the caller must keep the returned Unbinder to clear this
    // particular binding later.
    return new ActivityUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the three views that received click listeners.
   */
  protected static final class ActivityUnbinder<T extends BookingConfirmationActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses the null value to detect a second call.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the yes group's click listener. The activity sees the same
     * view through mOptInViewGroup.
     */
    private View optInView;

    /**
     * Same role for the no group, which the activity holds as mOptOutViewGroup.
     */
    private View optOutView;

    /**
     * Same view as target.mPriceExplanationView. The unbinder needs its own reference because
     * unbind nulls the activity field before it detaches the listener.
     */
    private View priceExplanationView;

    protected ActivityUnbinder(T target, Finder finder, Object source) {
      // Views are looked up in the order below. If one id is missing, the lookup throws partway,
      // leaving earlier activity fields assigned and no unbinder returned to clear them.
      this.target = target;

      // Each required lookup must resolve in source to a view of the named class, or binding fails
      // with the quoted field description in its message.
      target.mRootView = finder.findRequiredViewAsType(source, R.id.booking_confirmation_root, "field 'mRootView'", FormRelativeLayout.class);
      target.mScrollView = finder.findRequiredViewAsType(source, R.id.booking_confirmation_scrollview, "field 'mScrollView'", ScrollView.class);
      target.mRegisterViewGroup = finder.findRequiredViewAsType(source, R.id.booking_confirmation_register_viewgroup, "field 'mRegisterViewGroup'", ViewGroup.class);
      target.mRegisterFormViewGroup = finder.findRequiredViewAsType(source, R.id.booking_confirmation_register_formlinearlayout, "field 'mRegisterFormViewGroup'", FormLinearLayout.class);
      target.mRegisterFieldsViewGroup = finder.findRequiredViewAsType(source, R.id.booking_confirmation_register_viewgroup_fields, "field 'mRegisterFieldsViewGroup'", ViewGroup.class);
      target.mRegisterCheckBox = finder.findRequiredViewAsType(source, R.id.booking_confirmation_register_checkbox_create_account, "field 'mRegisterCheckBox'", CheckBox.class);
      target.mRegisterTextView = finder.findRequiredViewAsType(source, R.id.booking_confirmation_register_textview_create_account, "field 'mRegisterTextView'", TypefaceTextView.class);
      target.mRegisterPasswordEditText = finder.findRequiredViewAsType(source, R.id.booking_confirmation_register_edittext_password, "field 'mRegisterPasswordEditText'", FormEditText.class);
      target.mRegisterConfirmPasswordEditText = finder.findRequiredViewAsType(source, R.id.booking_confirmation_register_edittext_confirm_password, "field 'mRegisterConfirmPasswordEditText'", FormEditText.class);
      target.mRegisterTermsCheckBox = finder.findRequiredViewAsType(source, R.id.booking_confirmation_register_checkbox_terms_and_conditions, "field 'mRegisterTermsCheckBox'", FormCheckBox.class);
      target.mRegisterErrorViewGroup = finder.findRequiredViewAsType(source, R.id.booking_confirmation_register_viewgroup_error_message, "field 'mRegisterErrorViewGroup'", ViewGroup.class);
      target.mRegisterErrorView = finder.findRequiredViewAsType(source, R.id.booking_confirmation_register_textview_error_message, "field 'mRegisterErrorView'", TextView.class);
      // The rate-app group is bound as a field only, and this binder attaches nothing to it.
      target.mRateViewGroup = finder.findRequiredViewAsType(source, R.id.booking_confirmation_viewgroup_rate_app, "field 'mRateViewGroup'", ViewGroup.class);
      // mDoneButton is bound as a field only. Any click handling for it is set outside this
      // binder.
      target.mDoneButton = finder.findRequiredViewAsType(source, R.id.booking_confirmation_button_done, "field 'mDoneButton'", Button.class);
      target.mHotelNameTextView = finder.findRequiredViewAsType(source, R.id.booking_confirmation_textview_hotel_name , "field 'mHotelNameTextView'", TextView.class);
      target.mHotelAddressTextView = finder.findRequiredViewAsType(source, R.id.booking_confirmation_textview_hotel_address, "field 'mHotelAddressTextView'", TextView.class);
      target.mBookingStayTextView = finder.findRequiredViewAsType(source, R.id.booking_confirmation_textview_stay, "field 'mBookingStayTextView'", TextView.class);
      // Several fields, this one included, use ids with the booking_room_ prefix. They are still
      // looked up in the same source as the booking_confirmation_ ids, so that layout must contain
      // them.
      target.mBookingReferenceTextView = finder.findRequiredViewAsType(source, R.id.booking_room_textview_booking_reference, "field 'mBookingReferenceTextView'", TextView.class);
      target.mMyBookingsTextView = finder.findRequiredViewAsType(source, R.id.booking_confirmation_textview_my_bookings, "field 'mMyBookingsTextView'", TextView.class);
      target.mHotelProviderTextView = finder.findRequiredViewAsType(source, R.id.booking_confirmation_textview_hotel_provided_by, "field 'mHotelProviderTextView'", TextView.class);
      target.mBookingRoomViewGroup = finder.findRequiredViewAsType(source, R.id.booking_room_viewgroup_rooms, "field 'mBookingRoomViewGroup'", ViewGroup.class);
      // The hotel total and the user total are separate PriceLabelView fields, and the user total
      // also has its own group bound on the next lines.
      target.mTotalHotelPriceView = finder.findRequiredViewAsType(source, R.id.booking_room_pricelabelview_total_hotel_price, "field 'mTotalHotelPriceView'", PriceLabelView.class);
      target.mTotalUserPriceView = finder.findRequiredViewAsType(source, R.id.booking_room_pricelabelview_total_user_price, "field 'mTotalUserPriceView'", PriceLabelView.class);
      target.mTotalUserPriceViewGroup = finder.findRequiredViewAsType(source, R.id.booking_room_viewgroup_total_user_price, "field 'mTotalUserPriceViewGroup'", ViewGroup.class);
      target.mValidationTextView = finder.findRequiredViewAsType(source, R.id.booking_confirmation_register_textview_password_validation, "field 'mValidationTextView'", TextView.class);
      // Looked up without a type argument because mCalendarLinkView is declared as a plain View.
      target.mCalendarLinkView = finder.findRequiredView(source, R.id.booking_confirmation_textview_add_to_calendar, "field 'mCalendarLinkView'");
      target.mMyBookingDividerImageView = finder.findRequiredViewAsType(source, R.id.booking_confirmation_imageview_divider_my_booking, "field 'mMyBookingDividerImageView'", ImageView.class);
      target.mMyBookingReferenceDivider = finder.findRequiredViewAsType(source, R.id.booking_room_imageview_divider_booking_reference, "field 'mMyBookingReferenceDivider'", ImageView.class);
      target.mMyBookingRoomsDivider = finder.findRequiredViewAsType(source, R.id.booking_room_imageview_divider_rooms, "field 'mMyBookingRoomsDivider'", ImageView.class);
      target.mConfirmationRegisterTAndCs = finder.findRequiredViewAsType(source, R.id.booking_confirmation_register_textview_terms_and_conditions, "field 'mConfirmationRegisterTAndCs'", TextView.class);
      // The same view becomes the activity field and the holder of the click listener. Its
      // description names both the field and onPriceExplanationClicked, so a rename must change
      // both.
      View view = finder.findRequiredView(source, R.id.booking_room_textview_price_explanation, "field 'mPriceExplanationView' and method 'onPriceExplanationClicked'");
      target.mPriceExplanationView = view;
      priceExplanationView = view;
      // The listener is given this unbinder and the activity. Per the description, clicks run
      // onPriceExplanationClicked.
      priceExplanationView.setOnClickListener(new PriceExplanationClickListener(this, target));
      // The opt-in group, its texts and its cross and tick images are plain typed lookups. Only
      // the yes and no groups below carry listeners.
      target.mOptInOutViewGroup = finder.findRequiredViewAsType(source, R.id.booking_confirmation_optin_viewgroup, "field 'mOptInOutViewGroup'", ViewGroup.class);
      target.mOptInTextView = finder.findRequiredViewAsType(source, R.id.booking_confirmation_optin_textview_yes, "field 'mOptInTextView'", TextView.class);
      target.mOptOutTextView = finder.findRequiredViewAsType(source, R.id.booking_confirmation_optin_textview_no, "field 'mOptOutTextView'", TextView.class);
      target.mOptInOutCross = finder.findRequiredViewAsType(source, R.id.booking_confirmation_optin_imageview_cross, "field 'mOptInOutCross'", ImageView.class);
      target.mOptInOutTick = finder.findRequiredViewAsType(source, R.id.booking_confirmation_optin_imageview_tick, "field 'mOptInOutTick'", ImageView.class);
      // The view is stored as a ViewGroup in the activity and also kept here with its listener.
      // The field and onEmailOptInYesClicked share this one lookup.
      view = finder.findRequiredView(source, R.id.booking_confirmation_optin_viewgroup_yes, "field 'mOptInViewGroup' and method 'onEmailOptInYesClicked'");
      // castView checks the view already found against ViewGroup, so the activity field is typed
      // while optInView stays a plain View for the listener.
      target.mOptInViewGroup = finder.castView(view, R.id.booking_confirmation_optin_viewgroup_yes, "field 'mOptInViewGroup'", ViewGroup.class);
      optInView = view;
      optInView.setOnClickListener(new EmailOptInYesClickListener(this, target));
      // Same pattern as the yes option, pairing mOptOutViewGroup with onEmailOptInNoClicked.
      view = finder.findRequiredView(source, R.id.booking_confirmation_optin_viewgroup_no, "field 'mOptOutViewGroup' and method 'onEmailOptInNoClicked'");
      // A missing id here throws after the price explanation and yes listeners are already
      // attached.
      target.mOptOutViewGroup = finder.castView(view, R.id.booking_confirmation_optin_viewgroup_no, "field 'mOptOutViewGroup'", ViewGroup.class);
      optOutView = view;
      optOutView.setOnClickListener(new EmailOptInNoClickListener(this, target));
    }

    @Override
    public void unbind() {
      // Failing here on a second call stops unbind from dereferencing the view references that the
      // first call already nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are nulled in the same order the constructor assigned them, so a field added to
      // the constructor needs a matching line in this list.
      target.mRootView = null;
      target.mScrollView = null;
      target.mRegisterViewGroup = null;
      target.mRegisterFormViewGroup = null;
      target.mRegisterFieldsViewGroup = null;
      target.mRegisterCheckBox = null;
      target.mRegisterTextView = null;
      target.mRegisterPasswordEditText = null;
      target.mRegisterConfirmPasswordEditText = null;
      target.mRegisterTermsCheckBox = null;
      target.mRegisterErrorViewGroup = null;
      target.mRegisterErrorView = null;
      target.mRateViewGroup = null;
      target.mDoneButton = null;
      target.mHotelNameTextView = null;
      target.mHotelAddressTextView = null;
      target.mBookingStayTextView = null;
      target.mBookingReferenceTextView = null;
      target.mMyBookingsTextView = null;
      target.mHotelProviderTextView = null;
      target.mBookingRoomViewGroup = null;
      target.mTotalHotelPriceView = null;
      target.mTotalUserPriceView = null;
      target.mTotalUserPriceViewGroup = null;
      target.mValidationTextView = null;
      target.mCalendarLinkView = null;
      target.mMyBookingDividerImageView = null;
      target.mMyBookingReferenceDivider = null;
      target.mMyBookingRoomsDivider = null;
      target.mConfirmationRegisterTAndCs = null;
      target.mPriceExplanationView = null;
      target.mOptInOutViewGroup = null;
      target.mOptInTextView = null;
      target.mOptOutTextView = null;
      target.mOptInOutCross = null;
      target.mOptInOutTick = null;
      target.mOptInViewGroup = null;
      target.mOptOutViewGroup = null;
      // Listeners are detached through the unbinder's own references, since the activity fields
      // for these views were nulled just above.
      priceExplanationView.setOnClickListener(null);
      priceExplanationView = null;
      optInView.setOnClickListener(null);
      optInView = null;
      optOutView.setOnClickListener(null);
      optOutView = null;
      // Clearing target last makes any later unbind call fail the check at the top.
      target = null;
    }
  }
}
