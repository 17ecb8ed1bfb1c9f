package com.bridetia.app.basket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bridetia.R;
import com.bridetia.app.widgets.PriceLabelView;

/**
 * Binds BasketStickyBarView's fields and its booking click to views found by id.
 */
public class BasketStickyBarView_ViewBinder<T extends BasketStickyBarView> implements ViewBinder<T> {

	@Override
	public final Unbinder bind(Finder finder, T target, Object source) {
		return new StickyBarUnbinder<>(target, finder, source);
	}

	protected static final class StickyBarUnbinder<T extends BasketStickyBarView> implements Unbinder {

		/**
		 * The target is kept so the binding belongs to one view instance.
		 */
		protected T target;

		private View bookingButton;

		protected StickyBarUnbinder(final T target, Finder finder, Object source) {
			this.target = target;

			// Each string names the annotated field on the view. The ids must exist in the
			// inflated layout.
			target.mRoomView = finder.findRequiredViewAsType(source, R.id.basket_sticky_bar_textview_rooms, "field 'mRoomView'", TextView.class);
			target.mOccupantView = finder.findRequiredViewAsType(source, R.id.basket_sticky_bar_textview_occupants, "field 'mOccupantView'", TextView.class);
			target.mPriceView = finder.findRequiredViewAsType(source, R.id.basket_sticky_bar_pricelabelview, "field 'mPriceView'", PriceLabelView.class);
			// Unlike its neighbours, this id has no "basket_" prefix.
			target.mBookRoomsView = finder.findRequiredViewAsType(source, R.id.sticky_bar_textview_book_room, "field 'mBookRoomsView'", TextView.class);
			target.mPaymentTypeView = finder.findRequiredViewAsType(source, R.id.basket_sticky_bar_textview_payment_type, "field 'mPaymentTypeView'", TextView.class);

			// The booking viewgroup is the clickable area. Its clicks reach onClickBookingButton
			// through BookingButtonClickListener.
			this.bookingButton = finder.findRequiredView(source, R.id.basket_sticky_bar_viewgroup_booking, "method 'onClickBookingButton'");
			this.bookingButton.setOnClickListener(new BookingButtonClickListener(this, target));
		}

		@Override
		public void unbind() {
			if (target == null) {
				throw new IllegalStateException("Bindings already cleared.");
			}
			target.mRoomView = null;
			target.mOccupantView = null;
			target.mPriceView = null;
			target.mBookRoomsView = null;
			target.mPaymentTypeView = null;
			bookingButton.setOnClickListener(null);
			bookingButton = null;
			target = null;
		}
	}
}
