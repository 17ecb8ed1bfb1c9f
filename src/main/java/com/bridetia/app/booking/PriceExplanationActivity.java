/*
 * Shows a full-screen explanation of a booking price. IntentBuilder writes a price breakdown, a
 * title resource and optional section flags into intent extras. onCreate reads them back and
 * finishes at once when the breakdown or title is missing. Otherwise it reveals up to four
 * sections in order: taxes and fees, hotel charges, city tax and currencies. Each section shows
 * its bottom divider only when a later section is also visible, and closing, including the early
 * finish, runs with no transition animation.
 */
package com.bridetia.app.booking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.BrideTiaActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.widgets.PriceLabelView;
import com.bridetia.domain.pricing.PriceBreakdown;
import com.bridetia.util.BundleUtils;
import com.bridetia.util.StringUtils;
import com.bridetia.util.ViewUtils;
import timber.log.Timber;

public class PriceExplanationActivity extends BrideTiaActivity {

    /**
     * Copies of the launch extras, read in onCreate; absent extras leave 0, false or null.
     */
    private boolean showTaxesBreakdown;
    @StringRes
    private int taxesRes;
    @StringRes
    private int titleRes;
    private boolean showCurrency;
    private boolean showHotelCharges;
    private PriceBreakdown breakdown;
    private String cityTaxText;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();

        // A missing breakdown extra gives null here, which the validation below catches.
        breakdown = (PriceBreakdown) i.getSerializableExtra("extra_price_breakdown");
        titleRes = i.getIntExtra("extra_title_string_resource", 0);
        taxesRes =
                i.getIntExtra("extra_taxes_and_fees_string_resource", 0);
        showTaxesBreakdown =
                i.getBooleanExtra("extra_show_taxes_and_fees_breakdown", false);
        showCurrency = i.getBooleanExtra("extra_show_currency", false);
        showHotelCharges = i.getBooleanExtra("extra_show_hotel_charges", false);
        cityTaxText = i.getStringExtra("extra_standard_city_tax_text");

        // Validate and bomb out if the user got here incorrectly
        boolean intentValid = breakdown != null && titleRes != 0;
        // Only the breakdown and a non-zero title are required; otherwise all extras are logged
        // and the activity finishes before any layout is set.
        if (!intentValid) {
            Timber.w("Activity called with incorrect Extras: %s",
                    BundleUtils.bundleToString(getIntent().getExtras()));
            finish();
        } else {
            // If here then the intent is valid
            setContentView(R.layout.price_explanation);

            ((TextView) findViewById(R.id.price_explanation_textview_title)).setText(titleRes);

            // The title divider is tiled on every valid launch, whatever sections follow.
            ViewUtils.tileHorizontally((ImageView) findViewById(R.id.price_explanation_imageview_title_body_divider));

            // Create and add the booking price breakdown
            if (taxesRes != 0) {
                ((TextView) findViewById(R.id.price_explanation_textview_taxes_and_fees_body)).setText(taxesRes);
                // Add the breakdown view if we have pricing
                if (showTaxesBreakdown) {
                    // The breakdown rows need taxPercentage and serviceChargePercentage to be
                    // non-null; each percentage is put into its string resource and shown in bold.
                    ViewUtils.tileHorizontally((ImageView) findViewById(R.id.price_explanation_imageview_divider_taxes_and_fees));
                    String percentageString = getString(
                            R.string.price_explanation_tax_percentage,
                            StringUtils.stripTrailingZeros(breakdown.taxPercentage.toString()));
                    final ViewGroup breakdownView =
                            (ViewGroup) findViewById(R.id.price_explanation_viewgroup_taxes_and_fees_breakdown);
                    TextView taxPercentageTextView = (TextView) findViewById(R.id.price_explanation_textview_tax_percentage);
                    taxPercentageTextView.setText(ViewUtils.applyBoldTypeface(getApplicationContext(), percentageString));
                    percentageString = getString(
                            R.string.price_explanation_service_charge_percentage,
                            StringUtils.stripTrailingZeros(breakdown.serviceChargePercentage.toString()));
                    TextView serviceChargePercentageTextView =
                        (TextView) findViewById(R.id.price_explanation_textview_service_charge_percentage);
                    serviceChargePercentageTextView.setText(ViewUtils.applyBoldTypeface(
                            getApplicationContext(), percentageString));

                    PriceBreakdown.Price userCurrencyPrice;
                    // The tax and service charge amounts fall back to the hotel-currency price
                    // when there is no user-currency price.
                    if (breakdown.priceInUserCurrency != null) {
                        userCurrencyPrice = breakdown.priceInUserCurrency;
                    } else {
                        userCurrencyPrice = breakdown.priceInHotelCurrency;
                    }
                    ((PriceLabelView) findViewById(R.id.price_explanation_pricelabelview_tax_price))
                            .setCurrencyValue(userCurrencyPrice.tax, userCurrencyPrice.currencyCode);
                    ((PriceLabelView) findViewById(R.id.price_explanation_pricelabelview_service_charge_price))
                            .setCurrencyValue(userCurrencyPrice.serviceCharge, userCurrencyPrice.currencyCode);

                    breakdownView.setVisibility(View.VISIBLE);
                }

                // If has another section then add a divider
                if (hasCityTaxText() || showHotelCharges || showCurrency) {
                    ImageView divider = ((ImageView) findViewById(R.id.price_explanation_imageview_taxes_and_fees_divider));
                    divider.setVisibility(View.VISIBLE);
                    ViewUtils.tileHorizontally(divider);
                }
                // The taxes section appears whenever taxesRes is set, with or without the numeric
                // breakdown.
                findViewById(R.id.price_explanation_viewgroup_taxes_and_fees)
                        .setVisibility(View.VISIBLE);
            }

            // This section only changes visibility; none of its views is bound here.
            if (showHotelCharges) {
                // If has another section then add a divider
                if (hasCityTaxText() || showCurrency) {
                    ImageView divider = ((ImageView) findViewById(R.id.price_explanation_imageview_hotel_charges_divider));
                    divider.setVisibility(View.VISIBLE);
                    ViewUtils.tileHorizontally(divider);
                }
                findViewById(R.id.price_explanation_viewgroup_hotel_charges).setVisibility(View.VISIBLE);
            }

            // The city tax text is shown exactly as passed in the extra.
            if (hasCityTaxText()) {
                ((TextView) findViewById(R.id.price_explanation_textview_body_city_tax)).setText(cityTaxText);
                // Currencies is the only section after city tax, so it alone decides this divider.
                if (showCurrency) {
                    ImageView divider = ((ImageView) findViewById(R.id.price_explanation_imageview_city_tax_divider));
                    divider.setVisibility(View.VISIBLE);
                    ViewUtils.tileHorizontally(divider);
                }
                findViewById(R.id.price_explanation_viewgroup_city_tax).setVisibility(View.VISIBLE);
            }

            // Shows the total in both currencies and reads both prices directly, so showCurrency
            // needs priceInUserCurrency and priceInHotelCurrency to be set.
            if (showCurrency) {
                ViewUtils.tileHorizontally((ImageView) findViewById(R.id.price_explanation_imageview_divider_currencies));
                ((PriceLabelView) findViewById(R.id.price_explanation_pricelabelview_user_currency))
                        .setCurrencyValue(breakdown.priceInUserCurrency.total,
                                breakdown.priceInUserCurrency.currencyCode);
                ((PriceLabelView) findViewById(R.id.price_explanation_pricelabelview_hotel_currency))
                        .setCurrencyValue(breakdown.priceInHotelCurrency.total,
                                breakdown.priceInHotelCurrency.currencyCode);
                findViewById(R.id.price_explanation_viewgroup_currencies)
                        .setVisibility(View.VISIBLE);
            }

            findViewById(R.id.price_explanation_imageview_close)
                    .setOnClickListener(new PriceExplanationCloseClickListener(this));
        }
    }

    @Override
    public final void injectMembers(ActivityInjector injector) {
        // Injection goes through the ActivityInjector's inject overload for this class.
        injector.inject(this);
    }

    private boolean hasCityTaxText() {
        return cityTaxText != null;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the closing animation for every finish, including the one after
        // invalid extras.
        overridePendingTransition(0, 0);
    }

    /**
     * Required values come through the constructor; the optional fields are package-private and
     * are set directly before buildIntent.
     */
    public static final class IntentBuilder {

        @NonNull
        final PriceBreakdown breakdown;
        @StringRes
        private final int titleRes;
        @Nullable
        String cityTaxText;
        /**
         * cityTaxText is sent only when this flag is also true; setting the text alone adds
         * nothing to the intent.
         */
        boolean hasCityTaxText;
        boolean showTaxesBreakdown;
        @StringRes
        int taxesRes;
        boolean showCurrency;
        boolean showHotelCharges;
        @NonNull
        private final Context context;

        public IntentBuilder(@NonNull final Context context, @StringRes final int titleRes, @NonNull final PriceBreakdown breakdown) {
            this.context = context;
            this.titleRes = titleRes;
            this.breakdown = breakdown;
        }

        @NonNull
        public final Intent buildIntent() {
            Intent intent = new Intent(context, PriceExplanationActivity.class);
            intent.putExtra("extra_price_breakdown", breakdown);
            intent.putExtra("extra_title_string_resource", titleRes);
            // The breakdown flag is nested under taxesRes, matching onCreate, which reads it only
            // inside the taxes section; with taxesRes 0 and showTaxesBreakdown true, neither extra
            // is written.
            if (taxesRes != 0) {
                intent.putExtra("extra_taxes_and_fees_string_resource", taxesRes);
                if (showTaxesBreakdown) {
                    intent.putExtra("extra_show_taxes_and_fees_breakdown", true);
                }
            }

            // Flags are written only when true, since onCreate reads a missing boolean extra as
            // false.
            if (showHotelCharges) {
                intent.putExtra("extra_show_hotel_charges", true);
            }
            if (hasCityTaxText) {
                intent.putExtra("extra_standard_city_tax_text", cityTaxText);
            }
            if (showCurrency) {
                intent.putExtra("extra_show_currency", true);
            }
            return intent;
        }
    }
}
