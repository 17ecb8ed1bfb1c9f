/*
 * A card offering two trip types, leisure and business, each a container holding a text view and
 * an image view. The constructor sets separate card drawables for the normal and error states.
 * Once the layout is inflated, each container gets a click listener that receives this view, its
 * own text and image, and the other option's text and image. The selection lives in the
 * package-private bookingType field, which getBookingType returns.
 */
package com.bridetia.app.booking.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bridetia.R;
import com.bridetia.app.widgets.FormLinearLayout;
import com.bridetia.app.widgets.TypefaceTextView;
import com.bridetia.domain.basket.Basket.TripType;

public class BookingTypeView extends FormLinearLayout {

    final Context context;
    TripType bookingType;

    public BookingTypeView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // These are the card drawables for the normal and error states, whereas
        // BookingRoomBedTypeView clears both.
        normalBackground = getResources().getDrawable(R.drawable.shared_card_background);
        errorBackground = getResources().getDrawable(R.drawable.shared_card_background_error);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        final TypefaceTextView leisureTextView = (TypefaceTextView)findViewById(R.id.contact_details_textview_leisure);
        final ImageView leisureImageView = (ImageView)findViewById(R.id.contact_details_imageview_leisure);
        final TypefaceTextView businessTextView = (TypefaceTextView)findViewById(R.id.contact_details_textview_business);
        final ImageView businessImageView = (ImageView)findViewById(R.id.contact_details_imageview_business);

        // Child views are found only after inflation has finished, which is why the listeners are
        // wired here and not in the constructor.
        findViewById(R.id.contact_details_viewgroup_leisure).setOnClickListener(new BookingTypeLeisureClickListener(this, leisureTextView, leisureImageView, businessTextView, businessImageView));
        // The arguments mirror the leisure listener's: the clicked option's pair comes first, then
        // the other pair.
        findViewById(R.id.contact_details_viewgroup_business).setOnClickListener(new BookingTypeBusinessClickListener(this, businessTextView, businessImageView, leisureTextView, leisureImageView));
    }

    /**
     * This is null until something in this package assigns bookingType, so callers must handle
     * null.
     */
    public TripType getBookingType() {
        return bookingType;
    }
}
