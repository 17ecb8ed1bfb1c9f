/*
 * A LinearLayout bar whose text views and price label are bound by ButterKnife once inflation
 * finishes, and whose booking area forwards clicks to one registered listener. Callers fill the
 * public view fields directly and register a listener with setBasketStickyBarListener. A click
 * before any listener is set does nothing.
 */
package com.bridetia.app.basket;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridetia.R;
import com.bridetia.app.widgets.PriceLabelView;

/**
 * Sticky bar with booking information for a single hotel, room and payment type
 */
public class BasketStickyBarView extends LinearLayout {

	@BindView(R.id.basket_sticky_bar_textview_rooms) public TextView mRoomView;
	@BindView(R.id.basket_sticky_bar_textview_occupants) public TextView mOccupantView;
	@BindView(R.id.basket_sticky_bar_pricelabelview) public PriceLabelView mPriceView;
	@BindView(R.id.sticky_bar_textview_book_room) public TextView mBookRoomsView;
	@BindView(R.id.basket_sticky_bar_textview_payment_type) public TextView mPaymentTypeView;

	private BookingButtonListener listener;
	public Context context;

	public interface BookingButtonListener {

		void onBookingClicked();
	}

	public BasketStickyBarView(Context context, AttributeSet attrs) {

		super(context, attrs);

		this.context = context;
	}

	@Override protected void onFinishInflate() {

		super.onFinishInflate();

		// Binding has to wait until inflation ends, because the children named by the BindView ids
		// exist only then; before this the public view fields are null.
		ButterKnife.bind(this);
	}

	@OnClick(R.id.basket_sticky_bar_viewgroup_booking) void onClickBookingButton() {

		if (listener != null) {
			listener.onBookingClicked();
		}
	}

	/**
	 * Replaces any earlier listener; passing null turns later booking clicks into no-ops.
	 */
	public void setBasketStickyBarListener(BookingButtonListener listener) {

		this.listener = listener;
	}
}
