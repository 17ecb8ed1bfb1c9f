package com.bridetia.external.tracking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.adjust.sdk.h;
import com.adjust.sdk.j;
import com.adjust.sdk.k;
import com.adjust.sdk.l;
import com.adjust.sdk.m;
import com.bridetia.R;
import com.bridetia.app.payload.BasketFinalisedEvent;
import com.bridetia.app.payload.BookingConfirmationEvent;
import com.bridetia.app.payload.HotelViewEvent;
import com.bridetia.app.payload.SearchResultsReceivedEvent;
import com.bridetia.data.accounts.AccountPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AdjustTracker implements AnalyticsTracker {

  private final Context context;

  public AdjustTracker(Context context) {
    this.context = context;
  }

  /**
   * Returns 32 lowercase hex characters, or an empty string if MD5 is unavailable.
   */
  private static String md5Hex(String message) {
    String digest = "";
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] hash = md.digest(message.getBytes(Charset.forName("UTF8")));
      //converting byte array to Hexadecimal String, two digits per byte
      StringBuilder sb = new StringBuilder();
      for (byte aHash : hash) {
        // Masking with 0xFF stops negative bytes from turning into ffffffxx. A byte of 0x0A gives
        // "a", which the loop below pads to "0a".
        String hex = Integer.toHexString(aHash & 0xFF);
        while (hex.length() < 2) {
          hex = "0" + hex;
        }
        sb.append(hex);
      }

      digest = sb.toString();

    } catch (NoSuchAlgorithmException ex) {
      ex.printStackTrace();
    }
    return digest;
  }

  @Override
  public void trackDeepLink(Intent intent) {
    Uri deepLink = intent.getData();
    m adjust = h.a();
    if (adjust.a()) {
      long startedAt = System.currentTimeMillis();
      com.adjust.sdk.a_2 handler = adjust.c;

      Message message = Message.obtain();
      message.arg1 = 72636;
      message.obj = handler.new c_2(deepLink, startedAt);
      handler.a.sendMessage(message);
    }
  }

  @Override public void trackEvent(AnalyticsEventHandler.AnalyticsEvent event) {
    h.a(new k(event.token));
  }

  @Override
  public void trackSearch(AnalyticsEventHandler.AnalyticsEvent event, SearchResultsReceivedEvent searchEvent)
      throws UnsupportedEncodingException {
    k searchAdjustEvent = new k(event.token);

    List<String> listHotelId = new ArrayList<>();
    // Ids are collected from the last result to the first, so the list is in reverse result order.
    for(int i = searchEvent.results.hotels.size() - 1; i >= 0; i--) {
      listHotelId.add(searchEvent.results.hotels.get(i).hotelId + "");
    }

    attachUserIdentity();
    // Check-in and check-out are sent as yyyy-MM-dd. Check-out is the search date plus the nights,
    // so 3 nights gives the day three days after arrival.
    com.adjust.sdk.a.a_2.a (
        searchEvent.request.criteria.getDate().toString("yyyy-MM-dd"),
        searchEvent.request.criteria.getDate().plusDays(searchEvent.request.criteria.mNights).toString("yyyy-MM-dd")
    );

    com.adjust.sdk.a.a_2.a (
        searchAdjustEvent,
        listHotelId,
        getUserId()
    );

    h.a(searchAdjustEvent);
  }

  @Override
  public void trackBasket(AnalyticsEventHandler.AnalyticsEvent event, BasketFinalisedEvent basketEvent)
      throws UnsupportedEncodingException {
    k basketAdjustEvent = new k(event.token);

    attachUserIdentity();
    com.adjust.sdk.a.a_2.a (
        basketEvent.criteria.getDate().toString("yyyy-MM-dd"),
        basketEvent.criteria.getDate().plusDays(basketEvent.criteria.mNights).toString("yyyy-MM-dd")
    );

    // The room's user-currency total is sent as a float, so the amount is rounded to float
    // precision.
    com.adjust.sdk.a.a_2.b(
        basketAdjustEvent,
        Arrays.asList(new com.adjust.sdk.a.b_2(
        basketEvent.room.getPriceBreakdown().priceInUserCurrency.total.floatValue(), basketEvent.hotel.id + ""
        )),
        getUserId()
    );

    h.a(basketAdjustEvent);
  }

  @Override
  public void trackBooking(AnalyticsEventHandler.AnalyticsEvent event, BookingConfirmationEvent bookingEvent)
      throws UnsupportedEncodingException {
    k bookingAdjustEvent = new k(event.token);

    attachUserIdentity();
    com.adjust.sdk.a.a_2.a (
        bookingEvent.confirmation.booking.getArrivalDate().toString("yyyy-MM-dd"),
        bookingEvent.confirmation.booking.getArrivalDate().plusDays(bookingEvent.confirmation.booking.noOfNights).toString("yyyy-MM-dd")
    );

    com.adjust.sdk.a.a_2.a(
        bookingAdjustEvent,
        Arrays.asList(new com.adjust.sdk.a.b_2(
            bookingEvent.confirmation.booking.priceBreakdown.priceInUserCurrency.total.floatValue(),
            bookingEvent.confirmation.booking.id + ""
        )),
        bookingEvent.confirmation.booking.id + "",
        getUserId()
    );

    // Validates revenue and currency before attaching them to the event
    Double revenue = bookingEvent.confirmation.booking.priceBreakdown.priceInUserCurrency.total.doubleValue();
    String currency = bookingEvent.confirmation.booking.priceBreakdown.priceInUserCurrency.currencyCode;
    boolean valid = false;
    // A negative revenue, or a null or empty currency, is only logged. The event is still sent,
    // but without revenue. Revenue and currency are set together or not at all.
    if(revenue != null){
      if(revenue < 0) {
        k.f.e("Invalid amount %.5f", revenue);
      }
      else if(currency == null) {
        k.f.e("Currency must be set with revenue");
      }
      else if(currency.equals("")) {
        k.f.e("Currency is empty");
      }
      else {
        valid = true;
      }
    }
    else if(currency != null){
      k.f.e("Revenue must be set with currency");
    }
    else {
      valid = true;
    }
    if(valid){
      bookingAdjustEvent.b = revenue;
      bookingAdjustEvent.c = currency;
    }

    h.a(bookingAdjustEvent);
  }

  @Override
  public void trackHotelView(AnalyticsEventHandler.AnalyticsEvent event, HotelViewEvent hotelEvent)
      throws UnsupportedEncodingException {
    k hotelAdjustEvent = new k(event.token);

    attachUserIdentity();
    com.adjust.sdk.a.a_2.a (
        hotelEvent.criteria.getDate().toString("yyyy-MM-dd"),
        hotelEvent.criteria.getDate().plusDays(hotelEvent.criteria.mNights).toString("yyyy-MM-dd")
    );

    com.adjust.sdk.a.a_2.a(
        hotelAdjustEvent,
        hotelEvent.hotel.id + "",
        getUserId()
    );

    h.a(hotelAdjustEvent);
  }

  private void attachUserIdentity() throws UnsupportedEncodingException {
    // Logged-out users attach no identity.
    if(!AccountPreferences.getInstance(context).isLoggedIn()) {
      return;
    }

    // The email is lowercased and trimmed before URL-encoding and hashing, so variants in case or
    // surrounding spaces give the same hash. Only the hash is attached.
    String normalisedEmail = md5Hex(URLEncoder.encode(AccountPreferences.getInstance(context).getEmail().toLowerCase().trim(), "utf-8"));
    com.adjust.sdk.a.a_2.a(normalisedEmail);
  }

  @Override
  public void setAdTrackingEnabled(final boolean enabled) {
    m adjust = h.a();
    if(!adjust.a()){
      return;
    }

    adjust.c.a(enabled);
  }

  @Override
  public void init(Context context) {
    String appToken = context.getString(R.string.adjust_app_token);
    // Events always go to the production environment.
    String environment = "production";

    j config = new j(context, appToken, environment);
    config.g = false;
    m adjust = h.a();

    // A second init, such as from a repeated launch event, keeps the existing instance and only
    // logs.
    if(adjust.c != null) {
      l.a().e("Adjust already initialized");
      return;
    }

    config.j = adjust.a;
    config.k = adjust.b;
    adjust.c = com.adjust.sdk.a_2.a(config);
  }

  private String getUserId() {
    // Logged-out users are sent an empty id.
    return AccountPreferences.getInstance(context).isLoggedIn() ?
        AccountPreferences.getInstance(context).getGuid() : "";
  }
}
