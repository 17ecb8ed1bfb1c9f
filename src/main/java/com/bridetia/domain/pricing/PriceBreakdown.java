package com.bridetia.domain.pricing;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;

import java.io.Serializable;
import java.math.BigDecimal;

@SuppressWarnings("FieldCanBeLocal")
public class PriceBreakdown implements ResponseData, Serializable {

  /**
   * The price in the hotel's currency.
   */
  @Key("PriceInHotelCurrency")
  public Price priceInHotelCurrency;
  /**
   * The price in the user's currency.
   */
  @Key("PriceInUserCurrency")
  public Price priceInUserCurrency;

  @Key("ServiceChargePercentage")
  public BigDecimal serviceChargePercentage;

  @Key("TaxPercentage")
  public BigDecimal taxPercentage;

  public boolean isDiscounted() {
    // Prefers the user-currency price and falls back to the hotel-currency price when the user one
    // is absent.
    Price price = priceInUserCurrency != null ? priceInUserCurrency : priceInHotelCurrency;
    // True only for a strict reduction. Equal totals mean no discount.
    return price.total.compareTo(price.nonDiscountedTotal) < 0;
  }

  /**
   * Determines whether to show or hide the tax/vat line-item.
   */
  public boolean hasStandardTaxesAndFees() {
    // BigDecimal.compareTo returns 1 only for a strictly positive value, so zero rates for both
    // tax and service charge hide the line.
    return taxPercentage.compareTo(BigDecimal.ZERO) == 1
        || serviceChargePercentage.compareTo(BigDecimal.ZERO) == 1;
  }

  /**
   * Determines whether or not to show separate prices for hotel and user since they are in
   * different currencies.
   */
  public boolean areUserAndHotelCurrencyDifferent() {
    // False when either price is missing, so a single-currency response never shows two prices.
    return !(priceInUserCurrency == null || priceInHotelCurrency == null) && !priceInUserCurrency.currencyCode.equals(priceInHotelCurrency.currencyCode);

  }

  /**
   * Determines whether or not to show city taxes and surcharges
   */
  public boolean shouldShowEanTaxesAndSurcharges() {
    // Positive taxes and surcharges in either currency are enough to show them.
    return priceInUserCurrency != null && priceInUserCurrency.hasEanTaxesAndSurcharges() ||
        priceInHotelCurrency != null && priceInHotelCurrency.hasEanTaxesAndSurcharges();
  }

  public boolean hasEanHotelCharges()
  {
    // Only a positive city tax in the user currency counts. Null or zero gives false.
    return priceInUserCurrency.eanHotelCharges != null && priceInUserCurrency.eanHotelCharges.compareTo(BigDecimal.ZERO) == 1;
  }

  public static class Price implements ResponseData, Serializable {

    /**
     * Gets the total amount.
     */
    @Key("Total")
    public BigDecimal total;
    /**
     * Gets the base amount of what the user will be charged in either the user or hotel currency.
     */
    @Key("BasePrice")
    public BigDecimal basePrice;
    /**
     * Gets the service charge applied to the base cost of the booking.
     */
    @Key("ServiceCharge")
    public BigDecimal serviceCharge;
    /**
     * Gets the amount of applied tax onto the base cost of the booking.
     */
    @Key("Tax")
    public BigDecimal tax;
    /**
     * Gets EAN taxes and surcharges.
     */
    @Key("TaxesAndSurcharges")
    public BigDecimal taxesAndSurcharges;
    /**
     * Gets City tax that applies to this hotel
     */
    @Key("CityTax")
    public BigDecimal eanHotelCharges;
    /**
     * Gets the identifier of the currency used.
     */
    @Key("Currency")
    public String currencyCode;
    /**
     * Gets the total before any discount is applied.
     */
    @Key("NonDiscountedTotal")
    public BigDecimal nonDiscountedTotal;

    /**
     * Determines whether to show or hide the EAN taxes and surcharges line-item.
     */
    public boolean hasEanTaxesAndSurcharges() {
      // A null or zero amount hides the line.
      return taxesAndSurcharges != null && taxesAndSurcharges.compareTo(BigDecimal.ZERO) == 1;
    }
  }
}
