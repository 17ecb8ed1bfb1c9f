/*
 * Requests the room rates for one hotel, date and party, then converts the reply into a Basket.
 * buildRequest picks the endpoint from the fresh-quote flag and adds the date, nights, occupancy
 * and currency as query parameters. When the user is logged in, it also adds the username and a
 * session header. parseResponse rejects error statuses, parses RoomsV2Dto and maps each room rate
 * into a Basket.BasketItem, keeping the server order, with prices in both the user's and the
 * hotel's currency.
 */
package com.bridetia.data.rooms;

import android.content.Context;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.parsing.DateUtils;
import com.bridetia.domain.booking2.Basket;
import com.bridetia.domain.booking2.CancellationModel;
import com.bridetia.domain.booking2.CancellationType;
import com.bridetia.domain.offer.Offer;
import com.bridetia.domain.pricing.PriceBreakdown;
import com.bridetia.domain.search.SearchCriteria;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class RoomRatesRequest extends ServerApiTask {

    private final RoomsModule module;
    private final Context context;
    private final SearchCriteria criteria;
    private final int hotelId;
    private final String currencyCode;
    /**
     * True selects the "/byoccupancy" endpoint; it holds the inverse of the freshQuote constructor
     * argument.
     */
    private final boolean perStay;

    public RoomRatesRequest(final ServerUrls settings, final Context context,
                            final RoomsModule module, final int hotelId, final SearchCriteria criteria,
                            final String currencyCode, boolean freshQuote) {
        super(settings);
        this.context = context;
        this.hotelId = hotelId;
        this.criteria = criteria;
        this.currencyCode = currencyCode;
        this.perStay = !freshQuote;
        this.module = module;
    }

    @Override
    public HttpRequest buildRequest() throws IOException, JSONException {
        String per = perStay ? "/byoccupancy" : "";
        // For example, hotelId 42 with perStay true gives baseUrl +
        // "v1/mobile/hotel/v2/42/rates/byoccupancy", and with perStay false gives baseUrl +
        // "v1/mobile/hotel/v2/42/rates".
        String request = serverUrls.baseUrl + "v1/mobile/hotel/v2/" + hotelId + "/rates" + per;
        final GenericUrl url = new GenericUrl(request);

        url.set("d", DateUtils.formatIsoDate(criteria.getDate()));
        url.set("n", criteria.mNights);
        // Occupancy is sent as adults, a dash, then children: 2 adults and 1 child give "o=2-1".
        url.set("o", criteria.mAdults + "-" + criteria.mChildren);
        url.set("cur", currencyCode);

        // The username is a query parameter, so it must be set on the URL before the request is
        // built from it.
        if (AccountPreferences.getInstance(context).isLoggedIn()) {
            url.set("username", AccountPreferences.getInstance(context).getEmail());
        }

        final HttpRequest req = HttpClientProvider.createJsonRequestFactory().buildGetRequest(url);

        // The session id goes in a header, which only exists on the built HttpRequest, hence this
        // second login check after building.
        if (AccountPreferences.getInstance(context).isLoggedIn()) {
            req.getHeaders().put("TLRG-SID", AccountPreferences.getInstance(context).getSessionId());
        }
        return req;
    }

    @Override
    public Object parseResponse(final HttpResponse response) throws Throwable {
        // Any non-success status throws before parsing, so the caller's callback receives the
        // error instead of a Basket.
        if (!response.isSuccessStatusCode()) {
            throw new ApiErrorException(response);
        }

        final RoomsV2Dto roomsDto = response.parseAs(RoomsV2Dto.class);
        // The list is presized to the number of room rates; an empty roomRates list yields a
        // Basket with no items.
        List<Basket.BasketItem> basketItems = new ArrayList<>(roomsDto.roomRates.size());

        for (RoomsV2Dto.RoomRates roomRateDto : roomsDto.roomRates) {

            // The room id goes into setRoomCount, the room code into setHotelId and the rate code
            // into setHotelAddress; code reading these items must use the matching getters.
            final Basket.BasketItem.BasketItemBuilder basketItemBuilder = Basket.BasketItem
                    .newBuilder()
                    .setRoomCount(roomRateDto.room.id)
                    .setHotelId(roomRateDto.room.roomCode)
                    .setHotelAddress(roomRateDto.rate.rateCode);

            final RoomsV2Dto.RoomRates.Rate.PriceBreakdown priceBreakdownDto = roomRateDto.rate.priceBreakdown;

            // Tax and service-charge percentages are copied unchanged as BigDecimal values.
            final PriceBreakdown priceBreakdown = new PriceBreakdown();
            priceBreakdown.taxPercentage = priceBreakdownDto.taxPercentage;
            priceBreakdown.serviceChargePercentage = priceBreakdownDto.serviceChargePercentage;

            // The DTO fields map to the model as follows: priceBeforeTax becomes basePrice, price
            // becomes total, priceBeforeDiscount becomes nonDiscountedTotal, surcharges becomes
            // taxesAndSurcharges and cityTaxAndHotelFee becomes eanHotelCharges. The currency code
            // comes from the room rate's currencies, because Price carries none.
            final RoomsV2Dto.RoomRates.Rate.PriceBreakdown.Price priceInUserCurrencyDto = priceBreakdownDto.priceInUserCurrency;
            final PriceBreakdown.Price priceInUserCurrency = new PriceBreakdown.Price();
            priceInUserCurrency.basePrice = priceInUserCurrencyDto.priceBeforeTax;
            priceInUserCurrency.tax = priceInUserCurrencyDto.tax;
            priceInUserCurrency.serviceCharge = priceInUserCurrencyDto.serviceCharge;
            priceInUserCurrency.total = priceInUserCurrencyDto.price;
            priceInUserCurrency.currencyCode = roomRateDto.currencies.userCurrency;
            priceInUserCurrency.nonDiscountedTotal = priceInUserCurrencyDto.priceBeforeDiscount;
            priceInUserCurrency.taxesAndSurcharges = priceInUserCurrencyDto.surcharges;
            priceInUserCurrency.eanHotelCharges = priceInUserCurrencyDto.cityTaxAndHotelFee;
            priceBreakdown.priceInUserCurrency = priceInUserCurrency;

            // This is the same field mapping as the user-currency price, tagged with the hotel
            // currency instead.
            final RoomsV2Dto.RoomRates.Rate.PriceBreakdown.Price priceInHotelCurrency = priceBreakdownDto.priceInHotelCurrency;
            final PriceBreakdown.Price priceInHotelCurrencyModel = new PriceBreakdown.Price();
            priceInHotelCurrencyModel.basePrice = priceInHotelCurrency.priceBeforeTax;
            priceInHotelCurrencyModel.tax = priceInHotelCurrency.tax;
            priceInHotelCurrencyModel.serviceCharge = priceInHotelCurrency.serviceCharge;
            priceInHotelCurrencyModel.total = priceInHotelCurrency.price;
            priceInHotelCurrencyModel.currencyCode = roomRateDto.currencies.hotelCurrency;
            priceInHotelCurrencyModel.nonDiscountedTotal = priceInHotelCurrency.priceBeforeDiscount;
            priceInHotelCurrencyModel.taxesAndSurcharges = priceInHotelCurrency.surcharges;
            priceInHotelCurrencyModel.eanHotelCharges = priceInHotelCurrency.cityTaxAndHotelFee;
            priceBreakdown.priceInHotelCurrency = priceInHotelCurrencyModel;


            basketItemBuilder.setPriceBreakdown(priceBreakdown);
            // A missing minStay is stored as 0 nights.
            basketItemBuilder.setNights(roomRateDto.rate.minStay != null ? roomRateDto.rate.minStay : 0);

            // adults is unboxed directly, relying on its NonNull contract, so a null value would
            // throw NullPointerException; a missing children value becomes 0.
            int occupancyAdults = roomRateDto.room.sleeps.adults;
            int occupancyChildren = roomRateDto.room.sleeps.children != null ? roomRateDto.room.sleeps.children : 0;
            basketItemBuilder.setOccupancy(Basket.BasketItem.Occupancy.newBuilder()
                    .setAdults(occupancyAdults)
                    .setChildren(occupancyChildren).build());

            // The remaining-rooms count is stored through setBookingId, with null becoming 0.
            basketItemBuilder.setBookingId(roomRateDto.room.remaining != null ? roomRateDto.room.remaining : 0);
            basketItemBuilder.setHotelName(roomRateDto.room.roomType.name);
            // breakfastIncluded is stored through setConfirmed, and a null value becomes false.
            basketItemBuilder.setConfirmed(roomRateDto.rate.breakfastIncluded != null ? roomRateDto.rate.breakfastIncluded : false);
            // This calls equals on the constant, so a null type yields false rather than throwing;
            // only "AdvancedPurchase" marks the item as available now.
            basketItemBuilder.setAvailableNow(RoomsV2Dto.ADVANCED_PURCHASE.equals(roomRateDto.rate.cancellation.type));

            final RoomsV2Dto.RoomRates.Rate.Cancellation cancellationDto = roomRateDto.rate.cancellation;
            final CancellationModel.Builder cancellationBuilder = CancellationModel
                    .builder()
                    .setPolicy(cancellationDto.policy);
            // A switch on a null String throws NullPointerException, so null is swapped for "",
            // which falls to default. Any unknown type string also becomes CUSTOM, and
            // "FirstNightStayChargeable" maps to FIRST_NIGHT_CHARGEABLE.
            CancellationType type;
            // a missing type is treated as a custom cancellation
            switch (cancellationDto.type != null ? cancellationDto.type : "") {
                case RoomsV2Dto.ADVANCED_PURCHASE:
                    type = CancellationType.ADVANCED_PURCHASE;
                    break;
                case RoomsV2Dto.ENTIRE_BOOKING_CHARGEABLE:
                    type = CancellationType.ENTIRE_BOOKING_CHARGEABLE;
                    break;
                case RoomsV2Dto.FIRST_NIGHT_CHARGEABLE:
                    type = CancellationType.FIRST_NIGHT_CHARGEABLE;
                    break;
                default:
                    type = CancellationType.CUSTOM;
            }
            cancellationBuilder.setType(type);
            cancellationBuilder.setLabel(cancellationDto.label);

            // The built cancellation model is stored through setStatus.
            basketItemBuilder.setStatus(cancellationBuilder.build());

            // An offer is optional; without one, setCancellationPolicy is never called. With one,
            // its type becomes the analytics type name and its id the legacy offer id.
            if (roomRateDto.rate.offer != null) {
                final RoomsV2Dto.RoomRates.Rate.Offer offerDto = roomRateDto.rate.offer;
                basketItemBuilder.setCancellationPolicy(Offer.newBuilder()
                        .setAnalyticsTypeName(offerDto.type)
                        .setHook(offerDto.hook)
                        .setDescription(offerDto.description)
                        .setLegacyOfferId(offerDto.id)
                        .build());
            }

            basketItems.add(basketItemBuilder.build());
        }

        // Items keep the order in which the server listed the room rates.
        final Basket basket = Basket.newBuilder().setItems(basketItems).build();

        return basket;
    }
}
