/*
 * Handles a tap on the leisure option of the booking type selector. It records LEISURE as the
 * view's bookingType and clears the view's error state. It then restyles both options, so leisure
 * shows bold text with its active icon and business shows regular text with its default icon.
 */
package com.bridetia.app.booking.contact;

import android.view.View;
import android.widget.ImageView;

import com.bridetia.R;
import com.bridetia.app.widgets.TypefaceTextView;
import com.bridetia.domain.basket.Basket;

final class BookingTypeLeisureClickListener implements View.OnClickListener {
    final ImageView businessIconView;
    final TypefaceTextView businessTitleView;
    final ImageView leisureIconView;
    final TypefaceTextView leisureTitleView;
    final BookingTypeView typeView;

    /**
     * Unlike the business listener, the first pair of views here is the leisure title and icon,
     * and the second pair is the business ones.
     */
    BookingTypeLeisureClickListener(BookingTypeView bookingTypeView, TypefaceTextView typefaceTextView, ImageView imageView, TypefaceTextView typefaceTextView2, ImageView imageView2) {
        this.typeView = bookingTypeView;
        this.leisureTitleView = typefaceTextView;
        this.leisureIconView = imageView;
        this.businessTitleView = typefaceTextView2;
        this.businessIconView = imageView2;
    }

    @Override
    public final void onClick(View view) {
        this.typeView.bookingType = Basket.TripType.LEISURE;
        this.typeView.setError(false);
        this.leisureTitleView.setTypeface(this.typeView.context.getString(R.string.typeface_bold));
        this.leisureIconView.setImageResource(R.drawable.booking_options_leisure_active);
        this.businessTitleView.setTypeface(this.typeView.context.getString(R.string.typeface_regular));
        this.businessIconView.setImageResource(R.drawable.booking_options_business_default);
    }
}
