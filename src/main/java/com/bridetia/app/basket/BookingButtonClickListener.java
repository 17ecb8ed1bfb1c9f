/*
 * Debounced click listener that forwards each accepted click to the sticky bar's
 * onClickBookingButton, which then notifies the view's registered listener.
 */
package com.bridetia.app.basket;

final class BookingButtonClickListener extends butterknife.internal.DebouncingOnClickListener {

	final BasketStickyBarView_ViewBinder.StickyBarUnbinder binder;
	final BasketStickyBarView view;

	BookingButtonClickListener(final BasketStickyBarView_ViewBinder.StickyBarUnbinder binder, final BasketStickyBarView view) {
		this.binder = binder;
		this.view = view;
	}

	@Override public final void doClick(android.view.View v) {
		view.onClickBookingButton();
	}
}
