/*
 * Submits a hotel booking as one JSON POST and parses the created booking into BookingResponse.
 * buildBookingJson draws the body from four sources. The search criteria give the arrival date and
 * nights, and the basket summary gives the stay label, the booker and one room per line. The
 * enquiry response gives each matching room's hotel-currency cost. The card form and tokenised
 * card give the payment. The request is sent with no retries, and a non-success status is raised
 * as ApiErrorException.
 */
package com.bridetia.data.booking;

import android.content.Context;
import android.os.Build;

import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.bridetia.app.basket.BasketUtils;
import com.bridetia.data.booking.enquiry.EnquiryResponse;
import com.bridetia.data.config.AppFeatures;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.parsing.DateUtils;
import com.bridetia.domain.basket.BasketLine;
import com.bridetia.domain.basket.BasketSummary;
import com.bridetia.domain.basket.Basket;
import com.bridetia.domain.booking.checkout.CardDetails;
import com.bridetia.domain.booking.checkout.PaymentDetails;
import com.bridetia.domain.offer.Offer;
import com.bridetia.domain.booking2.Basket.BasketItem;
import com.bridetia.domain.search.SearchCriteria;
import com.bridetia.util.StringUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BookingSubmitRequest extends ServerApiTask<BookingResponse> {

    private final Context context;
    /**
     * The ISO currency for the booking, sent as the top-level CurrencyIso.
     */
    private final String currency;
    private final SearchCriteria searchCriteria;
    private final EnquiryResponse enquiryResponse;
    private final int hotelId;
    private final BasketSummary basket;
    private final CardDetails paymentForm;
    private final PaymentDetails tokenisedCard;

    public BookingSubmitRequest(ServerUrls serverUrls,
                                Context context,
                                SearchCriteria searchCriteria,
                                String currency,
                                EnquiryResponse enquiryResponse,
                                int hotelId,
                                BasketSummary basket,
                                CardDetails paymentForm,
                                PaymentDetails tokenisedCard) {
        super(serverUrls);
        this.context = context;
        this.searchCriteria = searchCriteria;
        this.currency = currency;
        this.enquiryResponse = enquiryResponse;
        this.hotelId = hotelId;
        this.basket = basket;
        this.paymentForm = paymentForm;
        this.tokenisedCard = tokenisedCard;
    }

    @Override
    public HttpRequest buildRequest() throws IOException, JSONException {
        GenericUrl genericUrl = new GenericUrl(serverUrls.baseUrl + "v1/mobile/booking");
        ByteArrayContent bookingJsonContent = new ByteArrayContent("application/json",
                buildBookingJson().toString().getBytes());

        HttpRequestFactory requestFactory = HttpClientProvider.createJsonRequestFactory();
        HttpRequest request = requestFactory.buildPostRequest(genericUrl, bookingJsonContent);
        // Zero retries, so a failed booking POST is not sent a second time by this request.
        request.setNumberOfRetries(0);
        return request;
    }

    @Override
    public BookingResponse parseResponse(HttpResponse response)
            throws Throwable {
        if (!response.isSuccessStatusCode()) {
            throw new ApiErrorException(response);
        }
        // The body is parsed by the request factory's JSON parser straight into BookingResponse.
        return response.parseAs(BookingResponse.class);
    }

    private JSONObject buildBookingJson() throws JSONException {
        JSONObject bookingJson = new JSONObject();
        bookingJson.put("CurrencyIso", currency);
        bookingJson.put("HotelId", hotelId);
        bookingJson.put("Language", "en");
        bookingJson.put("StayType", basket.getLabel());
        // Formatted once and reused at top level and in every room's StayDetails, so all rooms
        // share the search's arrival date.
        String arrivalDate = DateUtils.formatIsoDate(searchCriteria.getDate());
        bookingJson.put("ArrivalDate", arrivalDate);
        bookingJson.put("ChannelId", AppFeatures.getChannelId(context));
        // Only devices running SDK 16 to 18 send CheckForDuplicateBookings; every other version
        // omits the key.
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= 18) { // 4.1/2/3
            bookingJson.put("CheckForDuplicateBookings", true);
        }

        JSONObject bookerJson = new JSONObject();
        // The booker comes from the basket-level contact, while each room's guest comes from its
        // own line further down.
        Basket.ContactDetails2 contactDetails = basket.getContact();
        bookerJson.put("Title", contactDetails.title);
        bookerJson.put("FirstName", contactDetails.firstName);
        bookerJson.put("Surname", contactDetails.surname);
        bookerJson.put("Email", contactDetails.email);
        bookerJson.put("Telephone", contactDetails.telephone);

        JSONObject addressJson = new JSONObject();
        // Address1 and Town are always present, with "NA" put in when the form value is blank.
        // Address2 and Postcode are left out when blank, and CountryIso is sent as given.
        if (!StringUtils.isBlank(paymentForm.addressLine1)) {
            addressJson.put("Address1", paymentForm.addressLine1);
        } else {
            addressJson.put("Address1", "NA");
        }
        if (!StringUtils.isBlank(paymentForm.addressLine2)) {
            addressJson.put("Address2", paymentForm.addressLine2);
        }
        if (!StringUtils.isBlank(paymentForm.city)) {
            addressJson.put("Town", paymentForm.city);
        } else {
            addressJson.put("Town", "NA");
        }
        if (!StringUtils.isBlank(paymentForm.postcode)) {
            addressJson.put("Postcode", paymentForm.postcode);
        }
        addressJson.put("CountryIso", paymentForm.countryCode);
        bookerJson.put("Address", addressJson);
        bookingJson.put("Booker", bookerJson);

        JSONArray roomsJson = new JSONArray();
        // Builds one room object per basket line, in the order getItems returns them.
        for (BasketLine basketLine : basket.getItems()) {
            BasketItem updateRequest = basketLine.getItem();

            JSONObject roomJson = new JSONObject();
            // The room Id is filled from the item's getRoomCount value.
            roomJson.put("Id", updateRequest.getRoomCount());
            final String bedType = basketLine.getName();
            if (bedType != null) {
                roomJson.put("BedType", bedType);
            }
            roomJson.put("CheckInTime", "19:00"); // FIXME Hardcoded checkin time!

            // RoomCode and RateCode are taken from getHotelId and getHotelAddress, and each is
            // omitted when blank.
            if (!StringUtils.isBlank(updateRequest.getHotelId())) {
                roomJson.put("RoomCode", updateRequest.getHotelId());
            }
            if (!StringUtils.isBlank(updateRequest.getHotelAddress())) {
                roomJson.put("RateCode", updateRequest.getHotelAddress());
            }
            // SpecialOfferId is sent only when the item returns an offer, using that offer's
            // legacy id.
            Offer offer = updateRequest.getCancellationPolicy();
            if (offer != null) {
                roomJson.put("SpecialOfferId", offer.getLegacyOfferId());
            }

            JSONObject occupancyJson = new JSONObject();
            occupancyJson.put("Adults", basketLine.getAdults());
            occupancyJson.put("Children", basketLine.getChildren());
            roomJson.put("Occupancy", occupancyJson);

            JSONObject stayDetailsJson = new JSONObject();
            stayDetailsJson.put("ArrivalDate", arrivalDate);
            // Nights comes from the search criteria, so every room gets the same stay length.
            stayDetailsJson.put("Nights", searchCriteria.mNights);
            roomJson.put("StayDetails", stayDetailsJson);

            // Only the first enquiry room matching this basket line supplies the hotel-currency cost
            for (EnquiryResponse.Room room : enquiryResponse.rooms) {
                // When no enquiry room matches, CostToStayInHotelCurrency is left out. Its
                // CurrencyIso is the currency of the enquiry's hotel-currency price.
                if (BasketUtils.isSameRoom(basketLine, room)) {
                    JSONObject costToStayInHotelCurrencyJson = new JSONObject();
                    costToStayInHotelCurrencyJson.put("CurrencyIso", enquiryResponse.priceBreakdown.priceInHotelCurrency.currencyCode);
                    costToStayInHotelCurrencyJson.put("Amount", room.costToStayInHotelsCurrency);
                    roomJson.put("CostToStayInHotelCurrency", costToStayInHotelCurrencyJson);
                    break;
                }
            }

            JSONObject guestJson = new JSONObject();
            // contactDetails is reassigned to the line's guest contact. The booker JSON was
            // already filled, so this does not change it.
            contactDetails = basketLine.getContact();
            guestJson.put("Title", contactDetails.title);
            guestJson.put("FirstName", contactDetails.firstName);
            guestJson.put("Surname", contactDetails.surname);
            guestJson.put("Email", contactDetails.email);
            // The line's isSelected value becomes GuestIsBooker.
            guestJson.put("GuestIsBooker", basketLine.isSelected());
            roomJson.put("Guest", guestJson);

            JSONObject breakfastJson = new JSONObject();
            // BreakfastIncluded mirrors the item's isConfirmed value, and BreakfastAdded is always
            // false.
            breakfastJson.put("BreakfastIncluded", updateRequest.isConfirmed());
            breakfastJson.put("BreakfastAdded", false);
            roomJson.put("BreakfastDetails", breakfastJson);

            roomsJson.put(roomJson);
        }
        bookingJson.put("Rooms", roomsJson);

        JSONObject paymentJson = new JSONObject();
        paymentJson.put("CardTypeId", paymentForm.cardType);
        paymentJson.put("CardHolderName", paymentForm.cardholderName);
        CardDetails.ExpiryDate startDate = paymentForm.startDate;
        // Follows the add-card rules under different key names: an optional start date, two-digit
        // months, a required expiry, and an issue number parsed as int only when non-blank.
        if (startDate != null) {
            paymentJson.put("StartMonth", StringUtils.formatTwoDigits(startDate.month));
            paymentJson.put("StartYear", String.valueOf(startDate.year));
        }
        CardDetails.ExpiryDate expiryDate = paymentForm.expiryDate;
        paymentJson.put("EndMonth", StringUtils.formatTwoDigits(expiryDate.month));
        paymentJson.put("EndYear", String.valueOf(expiryDate.year));
        String issueNumber = paymentForm.issueNumber;
        if (!StringUtils.isBlank(issueNumber)) {
            paymentJson.put("IssueNumber", Integer.parseInt(issueNumber));
        }
        paymentJson.put("TokenisedCardNumber", tokenisedCard.getTokenisedCardNumber());
        // The tokenised number and the tokenised CVV are both sent, and SaveCard is fixed to
        // false.
        paymentJson.put("TokenisedSecurityCode", tokenisedCard.getTokenisedCvv());
        paymentJson.put("SaveCard", false);
        bookingJson.put("PaymentDetails", paymentJson);

        return bookingJson;
    }
}
