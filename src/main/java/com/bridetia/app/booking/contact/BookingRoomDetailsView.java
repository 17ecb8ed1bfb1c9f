/*
 * A card for one room in a booking form, holding the guest's title and name, a sleep-room checkbox
 * and an optional bed-type picker. After inflation it measures the guest details container and
 * builds a 300 ms ViewHeightAnimator from that measured height. setRoomBedType shows or hides the
 * bed-type section, and only when showing it looks up the picker and its error views and attaches
 * a feedback listener. Error banners for bed type and guest details are toggled through setters
 * and static helpers. getFirstVisibleErrorMessageView picks the banner to surface, and the getters
 * build the guest's ContactDetails2 and a bed-type code.
 */
package com.bridetia.app.booking.contact;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.widgets.FormEditText;
import com.bridetia.app.widgets.FormLinearLayout;
import com.bridetia.app.widgets.ViewHeightAnimator;
import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.domain.basket.Basket.ContactDetails2;
import com.bridetia.domain.booking2.Basket;
import com.bridetia.util.FormViewUtils;
import com.bridetia.util.ViewUtils;

public class BookingRoomDetailsView extends LinearLayout {
    final Context context;
    Basket.BasketItem bookingRequest;
    HotelResponse hotel;
    TextView guestTitleText;
    FormLinearLayout guestTitleLayout;
    RoomStayChangedListener roomStayListener;
    CheckBox sleepRoomCheckBox;
    BookingRoomBedTypeView bedTypeView;
    TextView titleHintText;
    FormLinearLayout guestsLayout;
    FormEditText firstNameInput;
    FormEditText lastNameInput;
    ViewHeightAnimator collapseAnimation;
    TextView bedTypeErrorText;
    TextView guestDetailsErrorText;
    ViewGroup guestDetailsErrorView;
    private ViewGroup bedTypeErrorView;
    ViewGroup bedTypeContainer;
    ViewGroup guestDetailsContainer;

    /**
     * Static wrappers that take the view as an argument, so code holding only a reference to it
     * can hide either banner.
     */
    static void hideBedTypeErrorMessage(final BookingRoomDetailsView view) {
        view.setBedTypeErrorMessageVisible(false);
    }

    static void hideGuestDetailsErrorMessage(final BookingRoomDetailsView view) {
        view.setGuestDetailsErrorMessageVisible(false);
    }

    // Lets the user pick the guest's title from a list
    static void showGuestTitleDialog(final BookingRoomDetailsView view) {
        final String[] titles = view.context.getResources().getStringArray(R.array.contact_details_titles);
        final AlertDialog.Builder builder = new AlertDialog.Builder(view.context);
        builder.setTitle(R.string.contact_details_title_hint);
        // The listener receives the same array the dialog lists, so a tapped index lines up with
        // its title string.
        builder.setItems(titles, new GuestTitleClickListener(view, titles));
        builder.create().show();
    }

    public BookingRoomDetailsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final ImageView dividerImage = (ImageView) findViewById(R.id.booking_room_details_imageview_divider);
        ViewUtils.tileVertically(dividerImage);

        guestDetailsContainer = (ViewGroup) findViewById(R.id.booking_room_details_viewgroup_guest_details);
        // The view has not been laid out yet, so it is measured exactly at its declared layout
        // width and height; the resulting height is the extent handed to the animator.
        guestDetailsContainer.measure(View.MeasureSpec.makeMeasureSpec(guestDetailsContainer.getLayoutParams().width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(guestDetailsContainer.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        collapseAnimation = new ViewHeightAnimator(guestDetailsContainer, guestDetailsContainer.getMeasuredHeight());

        collapseAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        collapseAnimation.setDuration(300);
    }

    void setRoomBedType(boolean displayAndHandle) {
        // The container is looked up on every call, but the picker and its error views are
        // assigned only when displayAndHandle is true; getBedType therefore needs a prior
        // setRoomBedType(true).
        bedTypeContainer = (ViewGroup) findViewById(R.id.booking_room_details_viewgroup_room_bed_type);
        if (displayAndHandle) {
            bedTypeView = (BookingRoomBedTypeView) findViewById(R.id.booking_room_details_bookingroombedtypeview);
            bedTypeErrorView = (ViewGroup) findViewById(R.id.booking_room_details_viewgroup_error_for_room_type);
            bedTypeErrorText = (TextView) findViewById(R.id.booking_room_details_textview_error_for_room_type);

            FormViewUtils.setFormFeedbackListenerRecursively(bedTypeContainer, new GuestPhoneFocusListener(this));

            bedTypeContainer.setVisibility(VISIBLE);
        } else {
            bedTypeContainer.setVisibility(GONE);
        }
    }

    void setBedTypeErrorMessageVisible(boolean isVisible) {
        // The null check covers the case where setRoomBedType(true) has never run.
        if (bedTypeErrorView != null) {
            bedTypeErrorView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    void setGuestDetailsErrorMessageVisible(boolean isVisible) {
        // There is no null check here, so guestDetailsErrorView must be assigned before this is
        // called.
        guestDetailsErrorView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    final void validateGuests() {
        // guestsLayout is flagged when FormViewUtils counts at least one error among its fields,
        // and cleared otherwise.
        if (FormViewUtils.countErrors(guestsLayout) != 0) {
            guestsLayout.setError(true);
        } else {
            guestsLayout.setError(false);
        }
    }

    public View getFirstVisibleErrorMessageView() {
        ViewGroup rc = null;
        // The bed-type banner takes precedence over the guest details banner; the result is null
        // when neither banner is visible.
        if (bedTypeErrorView != null && bedTypeErrorView.getVisibility() == VISIBLE) {
            rc = bedTypeErrorView;
        } else if (guestDetailsErrorView.getVisibility() == VISIBLE) {
            rc = guestDetailsErrorView;
        }
        return rc;
    }

    final void setGuestTitle(final String value) {
        guestTitleText.setText(value);
        guestTitleText.setTextColor(getResources().getColor(R.color.general_dark_grey));
        guestTitleLayout.setError(false);
        // getGuestDetails reads the title from this tag rather than from the displayed text, so it
        // stays null until a title is chosen.
        guestTitleText.setTag(value);
    }

    public void setSleepRoom(boolean value) {
        sleepRoomCheckBox.setChecked(value);
    }

    public String getBedTypeValue() {
        String rc = null;

        // When the section is hidden the result is null; the check needs bedTypeContainer, which
        // setRoomBedType assigns.
        if (bedTypeContainer.getVisibility() == VISIBLE) {
            int bedType = bedTypeView.getBedType();
            // For example, 0 gives "d", while 1 and -1 (nothing picked yet) both give "t".
            if (bedType == 0) {
                rc = "d";
            } else {
                rc = "t";
            }
        }
        return rc;
    }

    public int getBedType() {
        return bedTypeView.getBedType();
    }

    public void setRoomStayChanagedListener(RoomStayChangedListener listener) {
        this.roomStayListener = listener;
    }

    public ContactDetails2 getGuestDetails() {
        // The title may be null if none was chosen; the last two arguments are always null.
        return new ContactDetails2((String) guestTitleText.getTag(), firstNameInput.getText().toString(), lastNameInput.getText().toString(), null, null);
    }

    public interface RoomStayChangedListener {
        void onStayChanged(View occupancy, boolean guestIsStaying);
    }
}
