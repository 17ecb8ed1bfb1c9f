/*
 * A form row with two mutually exclusive choices, double and twin, each made of a container
 * holding a text view and an image view. Once the layout is inflated, each container gets its own
 * click listener, which receives this view, the clicked choice's text and image, and the other
 * choice's text and image. The chosen value lives in the package-private bedType field, which
 * getBedType returns as is.
 */
package com.bridetia.app.booking.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bridetia.R;
import com.bridetia.app.widgets.FormLinearLayout;
import com.bridetia.app.widgets.TypefaceTextView;

public class BookingRoomBedTypeView extends FormLinearLayout {
    final Context context;

    // -1 until a bed type has been picked
    int bedType = -1;

    public BookingRoomBedTypeView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Both inherited backgrounds are cleared here, whereas BookingTypeView sets card drawables
        // for them.
        normalBackground = null;
        errorBackground = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        final TypefaceTextView roomTypeDoubleTextView = (TypefaceTextView)findViewById(R.id.booking_room_details_textview_double);
        final ImageView roomTypeDoubleImageView = (ImageView)findViewById(R.id.booking_room_details_imageview_double);
        final TypefaceTextView roomTypeTwinTextView = (TypefaceTextView)findViewById(R.id.booking_room_details_textview_twin);
        final ImageView roomTypeTwinImageView = (ImageView)findViewById(R.id.booking_room_details_imageview_twin);

        // The same four views go to both listeners in swapped order: the clicked choice's pair
        // first, then the other pair.
        findViewById(R.id.booking_room_details_viewgroup_double).setOnClickListener(new DoubleRoomClickListener(this, roomTypeDoubleTextView, roomTypeDoubleImageView, roomTypeTwinTextView, roomTypeTwinImageView));
        findViewById(R.id.booking_room_details_viewgroup_twin).setOnClickListener(new TwinRoomClickListener(this, roomTypeTwinTextView, roomTypeTwinImageView, roomTypeDoubleTextView, roomTypeDoubleImageView));
    }

    /**
     * BookingRoomDetailsView maps 0 to "d" and every other value, including -1, to "t".
     */
    public int getBedType() {
        return bedType;
    }
}
