/*
 * Converts parsed push-notification DTOs into domain notifications. toNotification pairs the alert
 * text with the single action that toAction builds. toAction checks each action slot in a fixed
 * order, builds a domain object for every non-null one, and keeps the result only when exactly one
 * was found. Any runtime failure while building, such as a bad date or number, is rethrown as
 * DataException, so callers see one failure type.
 */
package com.bridetia.data.pushnotifications;

import android.support.annotation.NonNull;

import com.bridetia.data.DataException;
import com.bridetia.data.search.GeoPoint;
import com.bridetia.domain.notification.PushNotification;
import com.bridetia.domain.notification2.CampaignPromotionAction;
import com.bridetia.domain.notification2.HomePageAction;
import com.bridetia.domain.notification2.HotelDetailsAction;
import com.bridetia.domain.notification2.SearchNotification;
import com.bridetia.domain.notification2.VoucherPromotion;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

final class PushNotificationMapper {
    public PushNotificationMapper() {
    }

    /**
     * A null aps block makes messageDto.aps.alert throw NullPointerException, which is wrapped as
     * DataException with the message Invalid data.
     */
    @NonNull
    public static PushNotification toNotification(@NonNull PushNotificationMessageDto messageDto,
                                          @NonNull PushNotificationActionDto actionDto) throws DataException {
        try {
            return PushNotification.builder()
                    .setMessage(messageDto.aps.alert)
                    .setAction(toAction(actionDto))
                    .build();
        } catch (RuntimeException ex) {
            throw new DataException("Invalid data", ex);
        }
    }

    @NonNull
    public static com.bridetia.domain.notification2.PushNotification toAction(@NonNull PushNotificationActionDto dto) throws DataException {
        List<com.bridetia.domain.notification2.PushNotification> actions = new ArrayList<>();
        // Each action kind is checked on its own, so a payload may fill several slots; how many
        // were filled is settled after the try block.
        try {
            if (dto.hotel != null) {
                PushNotificationActionDto.HotelDetailsActionDto hotelDto = dto.hotel;
                HotelDetailsAction.Builder builder = HotelDetailsAction.builder()
                        .setHotelId(hotelDto.id);
                if (hotelDto.date != null) {
                    builder.setDate(parseDate(hotelDto.date));
                }
                if (hotelDto.nights != null) {
                    builder.setNights(hotelDto.nights);
                }
                actions.add(builder.build());
            }
            if (dto.search != null) {
                PushNotificationActionDto.SearchResultsActionDto dtoSearch = dto.search;
                SearchNotification.Builder builder = SearchNotification.createDefault()
                        .setSearchText(dtoSearch.text)
                        .setAreaId(dtoSearch.area)
                        .setKeywordId(dtoSearch.keyword);
                // Location arrives as "latitude,longitude"
                GeoPoint location = null;
                // Without a comma the location stays null. For "12.5,-3.25" the comma is at index
                // 4, giving v1 12.5 and v2 -3.25. A non-numeric part throws NumberFormatException,
                // which becomes DataException below.
                if (dtoSearch.location != null) {
                    int i = dtoSearch.location.indexOf(',');
                    if (i != -1) {
                        double v1 = Double.parseDouble(dtoSearch.location.substring(0, i));
                        double v2 = Double.parseDouble(dtoSearch.location.substring(i + 1, dtoSearch.location.length()));
                        location = new GeoPoint(v1, v2);
                    }
                }
                builder = builder.setLocation(location);
                if (dtoSearch.date != null) {
                    builder.setDate(parseDate(dtoSearch.date));
                }
                if (dtoSearch.nights != null) {
                    builder.setNights(dtoSearch.nights);
                }
                SearchNotification search = builder.build();
                // Location, area and keyword are mutually exclusive search filters. For example,
                // area 3 with keyword 7 gives a count of 2, and the IllegalStateException is
                // turned into DataException, which rejects the whole notification.
                int countOfNonNullOptionalFields = 0;
                if (search.getLocation() != null) {
                    countOfNonNullOptionalFields++;
                }
                if (search.getAreaId() != null) {
                    countOfNonNullOptionalFields++;
                }
                if (search.getKeywordId() != null) {
                    countOfNonNullOptionalFields++;
                }
                if (countOfNonNullOptionalFields > 1) {
                    throw new IllegalStateException(
                            "Expected <= 1 optional fields, found " + countOfNonNullOptionalFields);
                }
                actions.add(search);
            }
            if (dto.promotion != null) {
                PushNotificationActionDto.VoucherPromotionActionDto dtoVoucher = dto.promotion;
                actions.add(VoucherPromotion.create()
                        .setCode(dtoVoucher.id)
                        .setExpiryDate(parseDate(dtoVoucher.expiryDate))
                        .setTitle(dtoVoucher.content)
                        .build());
            }
            if (dto.campaign != null) {
                PushNotificationActionDto.CampaignPromotionActionDto dtoCampaign = dto.campaign;
                actions.add(CampaignPromotionAction.builder()
                        .setCampaignId(dtoCampaign.id)
                        .build());
            }
            if (dto.home != null) {
                actions.add(HomePageAction.builder().build());
            }
        } catch (RuntimeException e) {
            throw new DataException(e);
        }

        // Zero actions and more than one, for example hotel and search both present, both yield
        // the home page action rather than an error.
        if (actions.size() == 1) {
            return actions.get(0);
        } else {
            return HomePageAction.builder().build();
        }
    }

    /**
     * Accepts only a four-digit year, two-digit month and two-digit day separated by hyphens;
     * malformed input throws IllegalArgumentException from Joda. The formatter is rebuilt on every
     * call.
     */
    private static LocalDate parseDate(@NonNull String date) {
        return DateTimeFormat.forPattern("yyyy-MM-dd")
                .parseLocalDate(date);
    }
}
