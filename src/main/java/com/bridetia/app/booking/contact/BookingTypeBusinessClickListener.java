/*
 * Handles a tap on the business option of the booking type selector. It records BUSINESS as the
 * view's bookingType and clears the view's error state. It then restyles both options, so business
 * shows bold text with its active icon and leisure shows regular text with its inactive icon.
 */
package com.bridetia.app.booking.contact;

import android.view.View;
import android.widget.ImageView;

import com.bridetia.R;
import com.bridetia.app.widgets.TypefaceTextView;
import com.bridetia.domain.basket.Basket;

final class BookingTypeBusinessClickListener implements View.OnClickListener {
    final ImageView businessIconView;
    final TypefaceTextView businessTitleView;
    final ImageView leisureIconView;
    final TypefaceTextView leisureTitleView;
    final BookingTypeView typeView;

    /**
     * Argument order is business title, business icon, then leisure title and leisure icon;
     * swapping the pairs would restyle the wrong option.
     */
    BookingTypeBusinessClickListener(BookingTypeView bookingTypeView, TypefaceTextView typefaceTextView, ImageView imageView, TypefaceTextView typefaceTextView2, ImageView imageView2) {
        this.typeView = bookingTypeView;
        this.businessTitleView = typefaceTextView;
        this.businessIconView = imageView;
        this.leisureTitleView = typefaceTextView2;
        this.leisureIconView = imageView2;
    }

    @Override
    public final void onClick(View v) {
        this.typeView.bookingType = Basket.TripType.BUSINESS;
        // Picking a type satisfies the selection, so any error shown earlier for this view is
        // cleared.
        this.typeView.setError(false);
        this.businessTitleView.setTypeface(this.typeView.context.getString(R.string.typeface_bold));
        this.businessIconView.setImageResource(R.drawable.booking_options_business_active);
        this.leisureTitleView.setTypeface(this.typeView.context.getString(R.string.typeface_regular));
        this.leisureIconView.setImageResource(R.drawable.booking_options_leisure_inactive);
    }
}
