/*
 * Turns incoming push payloads into domain PushNotification objects. parse reads one JSON document
 * that carries both the action keys and the aps alert. parseBundle reads a Bundle in which each
 * action kind is its own JSON string and the message is a plain string under a key the caller
 * chooses. Both routes fill a PushNotificationActionDto and hand it to PushNotificationMapper,
 * which picks the single action.
 */
package com.bridetia.data.pushnotifications;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bridetia.data.DataException;
import com.bridetia.data.parsing.JsonParser;
import com.bridetia.domain.notification.PushNotification;

import java.io.IOException;

public final class PushNotificationParser {
    private final PushNotificationMapper mapper;

    PushNotificationParser(
            PushNotificationMapper mapper) {
        this.mapper = mapper;
    }

    /**
     * The same JSON text is parsed twice, once for each DTO shape, because the action keys and the
     * aps block sit side by side at the top level. IOException from JsonParser becomes
     * DataException.
     */
    @NonNull
    public static PushNotification parse(@NonNull String dataJson) throws DataException {
        try {
            PushNotificationActionDto pushNotificationActionDto =
                    JsonParser.parse(dataJson, PushNotificationActionDto.class);
            PushNotificationMessageDto pushNotificationMessageDto =
                    JsonParser.parse(dataJson, PushNotificationMessageDto.class);

            return new PushNotificationMapper().toNotification(
                    pushNotificationMessageDto, pushNotificationActionDto);
        }
         catch (IOException e) {
            throw new DataException("Failed to parse JSON", e);
        }
    }

    @NonNull
    public static PushNotification parseBundle(@NonNull Bundle bundle, String messageKey) throws DataException {
        PushNotificationActionDto dto = new PushNotificationActionDto();
        // Bundle keys match the DTO field names, and a missing key leaves its slot null, so only
        // the kinds actually sent reach the mapper.
        try {
            String json = bundle.getString("hotel");
            if (json != null) {
                dto.hotel = JsonParser.parse(json, PushNotificationActionDto.HotelDetailsActionDto.class);
            }
            json = bundle.getString("search");
            if (json != null) {
                dto.search = JsonParser.parse(json, PushNotificationActionDto.SearchResultsActionDto.class);
            }
            json = bundle.getString("promotion");
            if (json != null) {
                dto.promotion = JsonParser.parse(json, PushNotificationActionDto.VoucherPromotionActionDto.class);
            }
            json = bundle.getString("campaign");
            if (json != null) {
                dto.campaign = JsonParser.parse(json, PushNotificationActionDto.CampaignPromotionActionDto.class);
            }
            json = bundle.getString("home");
            if (json != null) {
                dto.home = JsonParser.parse(json, PushNotificationActionDto.HomeActionDto.class);
            }
        } catch (IOException e) {
            throw new DataException("Failed to parse action JSON", e);
        }

        // The message is checked only after all action JSON is parsed, so a malformed action is
        // reported before a missing message.
        String message = bundle.getString(messageKey);
        if (message == null) {
            throw new DataException("Failed to read message");
        }

        return PushNotification.builder()
                .setMessage(message)
                .setAction(PushNotificationMapper.toAction(dto))
                .build();
    }
}
