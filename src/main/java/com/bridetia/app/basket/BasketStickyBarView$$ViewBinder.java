package com.bridetia.app.basket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;
import butterknife.a.g;

import com.bridetia.R;
import com.bridetia.app.widgets.PriceLabelView;

/**
 * Binds BasketStickyBarView's fields and its booking click to views found by id.
 */
public class BasketStickyBarView$$ViewBinder<T extends BasketStickyBarView> implements g {

	@Override
	public final Unbinder a(c_2 finder, Object target, Object source) {
		BasketStickyBarView view = (BasketStickyBarView) target;
		return new StickyBarUnbinder<>(view, finder, source);
	}

	protected static final class StickyBarUnbinder<T extends BasketStickyBarView> implements Unbinder {

		/**
		 * The target is kept so the binding belongs to one view instance.
		 */
		protected T target;

		private View bookingButton;

		protected StickyBarUnbinder(final T target, c_2 finder, Object source) {
			this.target = target;

			// Each string names the annotated field on the view. The ids must exist in the
			// inflated layout.
			target.mRoomView = finder.a(source, R.id.basket_sticky_bar_textview_rooms, "field 'mRoomView'", TextView.class);
			target.mOccupantView = finder.a(source, R.id.basket_sticky_bar_textview_occupants, "field 'mOccupantView'", TextView.class);
			target.mPriceView = finder.a(source, R.id.basket_sticky_bar_pricelabelview, "field 'mPriceView'", PriceLabelView.class);
			// Unlike its neighbours, this id has no "basket_" prefix.
			target.mBookRoomsView = finder.a(source, R.id.sticky_bar_textview_book_room, "field 'mBookRoomsView'", TextView.class);
			target.mPaymentTypeView = finder.a(source, R.id.basket_sticky_bar_textview_payment_type, "field 'mPaymentTypeView'", TextView.class);

			// The booking viewgroup is the clickable area. Its clicks reach onClickBookingButton
			// through BookingButtonClickListener.
			this.bookingButton = finder.a(source, R.id.basket_sticky_bar_viewgroup_booking, "method 'onClickBookingButton'");
			this.bookingButton.setOnClickListener(new BookingButtonClickListener(this, target));
		}
	}
}
