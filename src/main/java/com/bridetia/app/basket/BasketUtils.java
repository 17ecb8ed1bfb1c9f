/*
 * Static helpers for basket screens: one builds a localized occupant summary from plural
 * resources, and the other decides whether a basket line matches an enquiry room by comparing item
 * fields, offer id and occupancy.
 */
package com.bridetia.app.basket;

import android.content.Context;
import android.content.res.Resources;

import com.google.api.client.repackaged.com.google.common.base.Objects;
import com.bridetia.R;
import com.bridetia.data.booking.enquiry.EnquiryResponse;
import com.bridetia.domain.basket.BasketLine;
import com.bridetia.domain.booking2.Basket;
import com.bridetia.util.StringUtils;

public final class BasketUtils {

	public static String formatOccupants(Context context, int numAdults, int numChildren) {

		Resources res = context.getResources();

		// The adults phrase is always included, even for zero; the children phrase is joined
		// straight onto it, so any spacing has to come from the plural resources.
		String occupantsString = res.getQuantityString(R.plurals.sticky_bar_occupants_adults, numAdults, numAdults);
		if (numChildren > 0) {
			occupantsString += res.getQuantityString(R.plurals.sticky_bar_occupants_children, numChildren, numChildren);
		}

		return occupantsString;
	}

	public static boolean isSameRoom(BasketLine basketLine, EnquiryResponse.Room room) {

		Basket.BasketItem basketItem = basketLine.getItem();

		// All six checks must hold; strings match when equal or both blank, and a missing
		// cancellation policy counts as a null offer id, so it matches only a null specialOfferId.
		return basketItem.getRoomCount() == room.id &&
				StringUtils.equalsOrBothBlank(basketItem.getHotelId(), room.roomCode) &&
				StringUtils.equalsOrBothBlank(basketItem.getHotelAddress(), room.rateCode) &&
				Objects.equal(basketItem.getCancellationPolicy() != null ? basketItem.getCancellationPolicy().getLegacyOfferId() : null, room.specialOfferId) &&
				basketLine.getAdults() == room.occupancy.adults &&
				basketLine.getChildren() == room.occupancy.children;
	}
}
