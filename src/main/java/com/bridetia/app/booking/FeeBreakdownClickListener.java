/*
 * Click handler for the summary bar's fee breakdown info. It logs an analytics event, then builds
 * a price explanation intent from the bar's price breakdown and opens it. The bar's own checks
 * switch on each section: the taxes breakdown with a body that depends on hasEanCharges, the
 * hotel's city tax text, and the hotel charges.
 */
package com.bridetia.app.booking;

import android.view.View;

import com.bridetia.R;

final class FeeBreakdownClickListener implements View.OnClickListener {
  final BookingSummaryBar bar;

  FeeBreakdownClickListener(BookingSummaryBar bar) {
    this.bar = bar;
  }

  @Override public void onClick(View v) {
    // The event label is the screen name the tracker currently holds.
    bar.tracker.trackEventWithLabel("booking_summary_bar",
        "fee_breakdown_info",
        bar.tracker.getScreenName());
    PriceExplanationActivity.IntentBuilder builder =
        new PriceExplanationActivity.IntentBuilder(bar.appContext,
            R.string.booking_summary_price_explanation,
            bar.priceBreakdown);
    // The taxes breakdown is shown. The body text depends on hasEanCharges.
    if (bar.showTaxesAndSurcharges()) {
      builder.taxesRes = bar.hasEanCharges() ?
              R.string.price_explanation_taxes_and_fees_body_ean_hotel :
              R.string.price_explanation_taxes_and_fees_body_standard_hotel;
      builder.showTaxesBreakdown = true;
    }
    if (bar.showCityTax()) {
      String cityTaxInfo = bar.hotel.cityTaxInfo;
      builder.hasCityTaxText = true;
      builder.cityTaxText = cityTaxInfo;
    }
    // The hotel charges section is shown only for this case.
    if (bar.showEanHotelCharges()) {
      builder.showHotelCharges = true;
    }
    // The builder was given bar.appContext, but the activity is started from bar.context.
    bar.context.startActivity(builder.buildIntent());
  }
}
