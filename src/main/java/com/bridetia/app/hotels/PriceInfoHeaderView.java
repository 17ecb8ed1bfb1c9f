/*
 * Header above the price details. Its text is a plural total-price string for a number of nights,
 * and its background can switch to the promotion colour.
 */
package com.bridetia.app.hotels;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetia.R;

public class PriceInfoHeaderView extends LinearLayout {

  private TextView priceTextView;

  public PriceInfoHeaderView(Context context, AttributeSet attrs) {

    super(context, attrs);
  }

  @Override protected void onFinishInflate() {

    super.onFinishInflate();

    priceTextView = (TextView) findViewById(R.id.price_info_header_textview);
  }

  /**
   * nights both picks the plural form and fills the format argument, so 1 and 3 can select
   * different forms. priceTextView is only found in onFinishInflate, so call this after inflation.
   */
  public void setNights(int nights) {

    Resources res = getContext().getResources();
    priceTextView.setText(res.getQuantityString(R.plurals.price_info_header_total_price, nights, nights));
  }

  public final void setPromotionBackground() {

    setBackgroundColor(getResources().getColor(R.color.promotion_header));
  }
}
