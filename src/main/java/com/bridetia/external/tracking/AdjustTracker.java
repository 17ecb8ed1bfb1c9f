/*
 * Sends the app's analytics events to the Adjust SDK and adds Criteo retargeting data to them.
 * init builds the SDK's activity handler once. Each track method then creates an AdjustEvent from
 * the given event's token, injects the logged-in user's hashed email and the stay dates into
 * Criteo events, attaches listing, cart, product or transaction data, and hands the event to
 * Adjust. Stay dates are a start date and that date plus a night count, both formatted yyyy-MM-dd.
 * Login state, email and guid are read from AccountPreferences again on every call.
 */
package com.bridetia.external.tracking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.AdjustInstance;
import com.adjust.sdk.plugin.AdjustCriteo;
import com.adjust.sdk.plugin.CriteoProduct;
import com.bridetia.R;
import com.bridetia.app.payload.BasketFinalisedEvent;
import com.bridetia.app.payload.BookingConfirmationEvent;
import com.bridetia.app.payload.HotelPriceEvent;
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

  /**
   * Used only to reach AccountPreferences; init works from its own context argument instead.
   */
  private final Context context;

  public AdjustTracker(Context context) {
    this.context = context;
  }

  /**
   * Returns the MD5 digest of the UTF-8 bytes of message as lowercase hex, two characters per
   * byte, so the 16-byte digest gives 32 characters. If MD5 is unavailable, the stack trace is
   * printed and an empty string is returned.
   */
  private static String md5Hex(String message) {
    String digest = "";
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] hash = md.digest(message.getBytes(Charset.forName("UTF8")));
      //converting byte array to Hexadecimal String, two digits per byte
      StringBuilder sb = new StringBuilder();
      for (byte aHash : hash) {
        // Masking with 0xFF keeps the byte unsigned: byte -1 would otherwise widen to the int -1
        // and print as ffffffff instead of ff. A small value such as 0x0a prints as the single
        // digit a, which the loop below pads to 0a.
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
    AdjustInstance adjust = Adjust.getDefaultInstance();
    // Does nothing unless the SDK reports an activity handler, which init creates.
    if (adjust.checkActivityHandler()) {
      long startedAt = System.currentTimeMillis();
      ActivityHandler handler = adjust.activityHandler;

      // The deep link and the time it was seen are wrapped in a UrlClickTime and posted as a
      // message to the activity handler's internal handler rather than being processed here.
      Message message = Message.obtain();
      message.arg1 = 72636;
      message.obj = handler.new UrlClickTime(deepLink, startedAt);
      handler.internalHandler.sendMessage(message);
    }
  }

  @Override public void trackEvent(AnalyticsEventHandler.AnalyticsEvent event) {
    // Plain events carry only their token, with no Criteo data or user identity attached.
    Adjust.trackEvent(new AdjustEvent(event.token));
  }

  @Override
  public void trackSearch(AnalyticsEventHandler.AnalyticsEvent event, SearchResultsReceivedEvent searchEvent)
      throws UnsupportedEncodingException {
    AdjustEvent searchAdjustEvent = new AdjustEvent(event.token);

    List<String> listHotelId = new ArrayList<>();
    // Ids are collected from the first result to the last, so the list keeps the result order.
    for(int i = 0; i < searchEvent.result.hotels.size(); i++) {
      // Appending an empty string turns each id into its string form, whatever its type.
      listHotelId.add(searchEvent.result.hotels.get(i).hotelId + "");
    }

    // Runs before the event is tracked, so a logged-in user's hashed email is injected first.
    attachUserIdentity();
    // The end date is the search date plus the night count, so a 3-night search gives an end date
    // three days after the start.
    AdjustCriteo.injectViewSearchDatesIntoCriteoEvents(
        searchEvent.query.criteria.getDate().toString("yyyy-MM-dd"),
        searchEvent.query.criteria.getDate().plusDays(searchEvent.query.criteria.mNights).toString("yyyy-MM-dd")
    );

    // getUserId supplies the account guid, or an empty string when no user is logged in.
    AdjustCriteo.injectViewListingIntoEvent(
        searchAdjustEvent,
        listHotelId,
        getUserId()
    );

    Adjust.trackEvent(searchAdjustEvent);
  }

  @Override
  public void trackBasket(AnalyticsEventHandler.AnalyticsEvent event, BasketFinalisedEvent basketEvent)
      throws UnsupportedEncodingException {
    AdjustEvent basketAdjustEvent = new AdjustEvent(event.token);

    attachUserIdentity();
    AdjustCriteo.injectViewSearchDatesIntoCriteoEvents(
        basketEvent.searchCriteria.getDate().toString("yyyy-MM-dd"),
        basketEvent.searchCriteria.getDate().plusDays(basketEvent.searchCriteria.mNights).toString("yyyy-MM-dd")
    );

    // The cart holds one product: the basket's total in the user currency as a float, keyed by the
    // hotel id.
    AdjustCriteo.injectCartIntoEvent(
        basketAdjustEvent,
        Arrays.asList(new CriteoProduct(
        basketEvent.basket.getPriceBreakdown().priceInUserCurrency.total.floatValue(), basketEvent.hotel.id + ""
        )),
        getUserId()
    );

    Adjust.trackEvent(basketAdjustEvent);
  }

  @Override
  public void trackBooking(AnalyticsEventHandler.AnalyticsEvent event, BookingConfirmationEvent bookingEvent)
      throws UnsupportedEncodingException {
    AdjustEvent bookingAdjustEvent = new AdjustEvent(event.token);

    attachUserIdentity();
    // Dates come from the confirmed booking rather than from search criteria: the arrival date and
    // the arrival date plus noOfNights.
    AdjustCriteo.injectViewSearchDatesIntoCriteoEvents(
        bookingEvent.bookingResponse.booking.getArrivalDate().toString("yyyy-MM-dd"),
        bookingEvent.bookingResponse.booking.getArrivalDate().plusDays(bookingEvent.bookingResponse.booking.noOfNights).toString("yyyy-MM-dd")
    );

    // The single product is keyed by the booking id, and the same id is passed as the transaction
    // id.
    AdjustCriteo.injectTransactionConfirmedIntoEvent(
        bookingAdjustEvent,
        Arrays.asList(new CriteoProduct(
            bookingEvent.bookingResponse.booking.priceBreakdown.priceInUserCurrency.total.floatValue(),
            bookingEvent.bookingResponse.booking.id + ""
        )),
        bookingEvent.bookingResponse.booking.id + "",
        getUserId()
    );

    // Validates revenue and currency before attaching them to the event
    Double revenue = bookingEvent.bookingResponse.booking.priceBreakdown.priceInUserCurrency.total.doubleValue();
    String currency = bookingEvent.bookingResponse.booking.priceBreakdown.priceInUserCurrency.currencyCode;
    // Revenue and currency are attached only when valid ends up true. A negative total, a null
    // currency or an empty currency is logged through the Adjust logger, and the event is still
    // sent without revenue. For example, a total of -5 logs "Invalid amount" and leaves both
    // fields unset.
    boolean valid = false;
    if(revenue != null){
      if(revenue < 0) {
        AdjustEvent.logger.error("Invalid amount %.5f", revenue);
      }
      else if(currency == null) {
        AdjustEvent.logger.error("Currency must be set with revenue");
      }
      else if(currency.equals("")) {
        AdjustEvent.logger.error("Currency is empty");
      }
      else {
        valid = true;
      }
    }
    else if(currency != null){
      AdjustEvent.logger.error("Revenue must be set with currency");
    }
    else {
      valid = true;
    }
    if(valid){
      bookingAdjustEvent.revenue = revenue;
      bookingAdjustEvent.currency = currency;
    }

    Adjust.trackEvent(bookingAdjustEvent);
  }

  @Override
  public void trackHotelView(AnalyticsEventHandler.AnalyticsEvent event, HotelPriceEvent hotelEvent)
      throws UnsupportedEncodingException {
    AdjustEvent hotelAdjustEvent = new AdjustEvent(event.token);

    attachUserIdentity();
    AdjustCriteo.injectViewSearchDatesIntoCriteoEvents(
        hotelEvent.searchCriteria.getDate().toString("yyyy-MM-dd"),
        hotelEvent.searchCriteria.getDate().plusDays(hotelEvent.searchCriteria.mNights).toString("yyyy-MM-dd")
    );

    // The viewed product is identified by the hotel id.
    AdjustCriteo.injectViewProductIntoEvent(
        hotelAdjustEvent,
        hotelEvent.hotel.id + "",
        getUserId()
    );

    Adjust.trackEvent(hotelAdjustEvent);
  }

  /**
   * Returns without injecting anything for a logged-out user; only URLEncoder can throw the
   * declared exception.
   */
  private void attachUserIdentity() throws UnsupportedEncodingException {
    if(!AccountPreferences.getInstance(context).isLoggedIn()) {
      return;
    }

    // The email is trimmed and lowercased before URL encoding and hashing, so letter case and
    // surrounding spaces do not change the hash.
    String normalisedEmail = md5Hex(URLEncoder.encode(AccountPreferences.getInstance(context).getEmail().toLowerCase().trim(), "utf-8"));
    AdjustCriteo.injectHashedEmailIntoCriteoEvents(normalisedEmail);
  }

  @Override
  public void setAdTrackingEnabled(final boolean enabled) {
    AdjustInstance adjust = Adjust.getDefaultInstance();
    // If init has not created the activity handler yet, the call is dropped rather than
    // remembered.
    if(!adjust.checkActivityHandler()){
      return;
    }

    adjust.activityHandler.setEnabled(enabled);
  }

  @Override
  public void init(Context context) {
    // The app token comes from string resources, the environment is fixed to production and event
    // buffering is turned off.
    String appToken = context.getString(R.string.adjust_app_token);
    String environment = "production";

    AdjustConfig config = new AdjustConfig(context, appToken, environment);
    config.eventBufferingEnabled = false;
    AdjustInstance adjust = Adjust.getDefaultInstance();

    // A later call finds the handler already set, logs an error and keeps the existing handler, so
    // only the first init takes effect.
    if(adjust.activityHandler != null) {
      AdjustFactory.getLogger().error("Adjust already initialized");
      return;
    }

    // Any referrer and click time the default instance already holds are copied into the config
    // before the handler is built from it.
    config.referrer = adjust.referrer;
    config.referrerClickTime = adjust.referrerClickTime;
    adjust.activityHandler = ActivityHandler.getInstance(config);
  }

  private String getUserId() {
    return AccountPreferences.getInstance(context).isLoggedIn() ?
        AccountPreferences.getInstance(context).getGuid() : "";
  }
}
