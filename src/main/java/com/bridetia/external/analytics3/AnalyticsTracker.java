/*
 * Turns app events from an Otto event bus into analytics calls on an AnalyticsService. Each
 * @Subscribe handler reads one event type, fills a fresh map of named parameters and passes it to
 * track(), setUserAttributes() or setUserId(). The search, selection, basket and booking handlers
 * share addCriteria() for dates, nights and party size. The kept application context resolves
 * display text for destinations, facilities and accommodation types. Handlers fire only for an
 * instance that is registered on the bus.
 */
package com.bridetia.external.analytics3;

import android.app.Application;
import android.content.Context;

import com.google.api.client.json.JsonParser;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.bridetia.R;
import com.bridetia.app.payload.AppLaunchEvent;
import com.bridetia.app.payload.BasketFinalisedEvent;
import com.bridetia.app.payload.BookingConfirmationEvent;
import com.bridetia.app.payload.LogInEvent;
import com.bridetia.app.payload.MyAccountEvent;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.app.payload.SearchRequestEvent;
import com.bridetia.app.payload.SearchResultSelectedEvent;
import com.bridetia.app.payload.SearchResultsReceivedEvent;
import com.bridetia.app.search.query.SearchParameter;
import com.bridetia.data.booking.BookingResponse;
import com.bridetia.data.parsing.AssetReader;
import com.bridetia.data.search.SearchResult;
import com.bridetia.domain.basket.Basket;
import com.bridetia.domain.search.SearchCriteria;
import com.bridetia.domain.search.SearchFilters;
import com.bridetia.domain.search.SortMethod;
import com.bridetia.util.FeatureParser;
import com.bridetia.util.ResourceUtils;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public final class AnalyticsTracker
{
   /**
    * The application context is kept rather than an activity, so holding it for the tracker's
    * lifetime ties it to no screen.
    */
   private final Context context;
   private final AnalyticsService service;

   public AnalyticsTracker(Application application, AnalyticsService analyticsService)
   {
      this.context = application.getApplicationContext();
      this.service = analyticsService;
   }

   @Subscribe
   public final void onScreenStart(ScreenStartEvent x)
   {
      // The screen name goes to advanceTo() unchanged; no event map is built.
      service.advanceTo(x.screenName);
   }

   @Subscribe
   public final void onNewSession(AppLaunchEvent x)
   {
      final Map<String, Object> params = new HashMap<>();

      // A session event carries one parameter, the label of the launch source.
      params.put("Source", x.source.label);

      track("Session", params);
   }

   @Subscribe
   public final void onSearchRequest(SearchRequestEvent x)
   {
      final SearchParameter parameter = x.query.parameter;
      final SearchCriteria criteria = x.query.criteria;

      // The resolved text is used twice: as the Destination event parameter and as the Last Search
      // user attribute.
      final String destinationName = parameter.getTextDescription(context);

      final Map<String, Object> searchAttributes = new HashMap<>();

      searchAttributes.put("Destination", destinationName);

      addCriteria(searchAttributes, criteria);

      final Map<String, Object> userAttributes = new HashMap<>();

      userAttributes.put("Last Search", destinationName);

      // The user attribute is sent before the Search event is tracked.
      service.setUserAttributes(userAttributes);

      track("Search", searchAttributes);
   }

   @Subscribe
   public final void onSearchResultSelected(SearchResultSelectedEvent x)
   {
      final SearchResult.HotelResult hotel = x.hotel;
      final SearchCriteria criteria = x.searchCriteria;

      final String hotelName = hotel.name;

      final Map<String, Object> params = new HashMap<>();

      addHotelAndCriteria(params, criteria, hotelName);

      // Star Rating is added after the criteria; its key differs from theirs, so nothing is
      // overwritten.
      params.put("Star Rating", hotel.starRating);

      track("Select Hotel", params);
   }

   @Subscribe
   public final void onBasketFinalised(BasketFinalisedEvent x)
   {
      final Map<String, Object> params = new HashMap<>();

      // Book Now sends only the hotel name and search criteria, no price or contact data.
      addHotelAndCriteria(params, x.searchCriteria, x.hotel.name);

      track("Book Now", params);
   }

   @Subscribe
   public final void onBookingConfirmation(BookingConfirmationEvent x)
   {
      final BookingResponse response = x.bookingResponse;
      final Basket.ContactDetails2 contactDetails = x.basket.getContact();

      final Map<String, Object> params = new HashMap<>();

      addHotelAndCriteria(params, x.searchCriteria, x.hotel.name);

      // TransactionID is the booking reference from the response.
      params.put("TransactionID", response.booking.reference);

      params.put("Forename", contactDetails.firstName);
      params.put("Surname", contactDetails.surname);
      params.put("Email", contactDetails.email);

      // The current local date is written with a literal midnight time and +0000 offset, so a
      // booking at any time of day reports that day's date with T00:00:00.000+0000.
      params.put("Last Booked Date", DateTime.now().toString("yyyy-MM-dd'T'00:00:00.000+0000"));

      final String propertyName = x.basket.getLabel();

      // The basket label becomes a user attribute name with the value "yes"; with no label, no
      // attribute is set.
      if (propertyName != null)
      {
         final Map<String, Object> userAttributes = new HashMap<>();

         userAttributes.put(propertyName, "yes");

         service.setUserAttributes(userAttributes);
      }

      track("Complete Booking", params);
   }

   @Subscribe
   public final void onMyAccountInteraction(MyAccountEvent x)
   {
      // MyAccountEvent's first field is the user id; the second to fourth become Forename, Surname
      // and Email user attributes. No event is tracked.
      service.setUserId(x.first);

      final Map<String, Object> params = new HashMap<>();

      params.put("Forename", x.second);
      params.put("Surname", x.third);
      params.put("Email", x.fourth);

      service.setUserAttributes(params);
   }

   @Subscribe
   public final void onLogIn(LogInEvent x)
   {
      // Login updates only the user id.
      service.setUserId(x.username);
   }

   @Subscribe
   public final void onSearchResultsReceived(SearchResultsReceivedEvent x)
   {
      // Only the first page is reported. Later pages send no filter or sort events.
      if (x.result.page != 1)
      {
         return;
      }

      // Every filter block below is checked on its own, so one result page can send several filter
      // events followed by a sort event.
      final SearchFilters filters = x.query.filters;

      if (!filters.isFacilitiesEmpty())
      {
         String facList = "";

         // The map, read from an XML resource, is keyed by facility id.
         final Map<Integer, FeatureParser.Feature> featuresMap = FeatureParser.getFeatureMap(context, R.xml.hotel_facilities);

         for (int i = 0; i < filters.facilities.size(); i++)
         {
            // Ids with no entry in the map are skipped, not reported.
            final FeatureParser.Feature feature = featuresMap.get(filters.facilities.get(i));

            if (feature == null)
            {
               continue;
            }

            // A separator goes only before entries after the first; two known ids whose names
            // resolve to A and B give "A, B".
            if (!facList.equals(""))
            {
               facList += ", ";
            }

            facList += ResourceUtils.getStringByName(context, feature.name);
         }

         // The event is sent only when at least one facility resolved to a name.
         if (!facList.equals(""))
         {
            final Map<String, Object> params = new HashMap<>();

            params.put("Filters", facList);

            track("Filter Facilities", params);
         }
      }

      if (!filters.isStarRatingDefault())
      {
         trackStarRatingFilter(filters);
      }

      if (!filters.isAccommodationEmpty())
      {
         trackAccommodationFilter(filters);
      }

      if (!filters.isPriceDefault())
      {
         // The Currency value is taken from x.query.query as it stands.
         String currency = x.query.query;
         Map<String, Object> params = new HashMap<>();

         // Min and max are each sent only when not at their default, converted to strings;
         // Currency is always sent in this block.
         if (!filters.isMinPriceDefault())
         {
            params.put("Min price", filters.minPrice + "");
         }

         if (!filters.isMaxPriceDefault())
         {
            params.put("Max price", filters.maxPrice + "");
         }

         params.put("Currency", currency);

         track("Filter Price Range", params);
      }

      final SortMethod sortMethod = x.query.sortMethod;

      // A non-default sort sends its analyticsKey as the sort category.
      if (!sortMethod.isDefault())
      {
         final Map<String, Object> params = new HashMap<>();

         params.put("Sort Category", sortMethod.analyticsKey);

         track("Apply Sort", params);
      }
   }

   /**
    * Lists the selected star ratings as text, e.g. flags {false, false, true, true, false} give
    * "3, 4". The event is sent even when the list is empty.
    */
   private void trackStarRatingFilter(SearchFilters filters)
   {
      final Map<String, Object> tracking = new HashMap<>();

      String starRatingsList = "";

      // Index i stands for a rating of i + 1 stars
      for (int i = 0; i < filters.starRatings.length; i++)
      {
         if (filters.starRatings[i])
         {
            if (!starRatingsList.equals(""))
            {
               starRatingsList += ", ";
            }

            starRatingsList += i + 1;
         }
      }

      tracking.put("Filters", starRatingsList);

      track("Filter Star Rating", tracking);
   }

   /**
    * Reads and parses the accommodation-type JSON asset on every call. If reading or parsing
    * throws IOException, the error is logged and the list stays empty, so no type resolves and the
    * event still goes out with an empty Filters value.
    */
   private void trackAccommodationFilter(SearchFilters filters)
   {
      final Map<String, Object> tracking = new HashMap<>();

      List<FeatureParser.Feature> allAccoms = new ArrayList<>();

      try
      {
         final String json = AssetReader.readAsset(context, "core/data/accom_types.json");

         final JsonParser parser = new JacksonFactory().createJsonParser(json);

         //noinspection unchecked
         allAccoms = (List<FeatureParser.Feature>) parser.parseArray(ArrayList.class, FeatureParser.Feature.class);
      }
      catch (IOException e)
      {
         timber.log.Timber.e(e, "Unable to parse the Accommodation list");
      }

      String accomsList = "";

      for (int i = 0; i < filters.accommodationTypes.size(); i++)
      {
         FeatureParser.Feature foundAccom = null;

         // The scan runs over the whole list, so if an id appears twice the last match wins.
         for (int a = 0; a < allAccoms.size(); a++)
         {
            if (allAccoms.get(a).id == filters.accommodationTypes.get(i).intValue())
            {
               foundAccom = allAccoms.get(a);
            }
         }

         // Selected types missing from the asset list are left out of the text.
         if (foundAccom == null)
         {
            continue;
         }

         if (!accomsList.equals(""))
         {
            accomsList += ", ";
         }

         accomsList += ResourceUtils.getStringByName(context, foundAccom.name);
      }

      tracking.put("Filters", accomsList);

      track("Filter Accommodation", tracking);
   }

   /**
    * Puts the hotel name first, then the shared criteria fields, into the given map.
    */
   private static void addHotelAndCriteria(Map<String, Object> params, SearchCriteria criteria, String hotel)
   {
      params.put("Hotel", hotel);

      addCriteria(params, criteria);
   }

   private static void addCriteria(Map<String, Object> params, SearchCriteria criteria)
   {
      // Check-out is check-in plus mNights days, so a three-night stay reports a check-out three
      // days after check-in.
      params.put("Check-in Date", criteria.getDate().toString());
      params.put("Check-out Date", criteria.getDate().plusDays(criteria.mNights).toString());
      params.put("Stay Duration", criteria.mNights);
      params.put("Adults", criteria.mAdults);
      params.put("Children", criteria.mChildren);
   }

   /**
    * Every tracked event goes through here to the service with the name and map unchanged.
    */
   private void track(String eventName, Map<String, Object> params)
   {
      service.track(eventName, params);
   }
}
