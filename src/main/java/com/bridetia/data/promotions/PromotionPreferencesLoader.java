/*
 * Reads a voucher promotion stored as JSON text under "pref_promo" in the private "promotion"
 * preferences file and rebuilds it as a VoucherPromotion. The JSON maps onto
 * VoucherPromotionActionDao, and its expiry text goes through DateParser. A missing entry or any
 * parse failure yields null.
 */
package com.bridetia.data.promotions;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridetia.data.DataException;
import com.bridetia.data.parsing.JsonParser;
import com.bridetia.domain.notification2.VoucherPromotion;

import java.io.IOException;

/**
 * Reads the stored voucher promotion from the app's shared preferences.
 * Use {@link PromotionPreferencesLoaderFactory} to create an instance of this class for injection.
 */
public final class PromotionPreferencesLoader {

	public final Context context;

	private final DateParser dateParser;

	public PromotionPreferencesLoader(Context context, DateParser dateParser) {
		this.context = context;
		this.dateParser = dateParser;
	}

	public VoucherPromotion loadPromotion() {
		// MODE_PRIVATE makes the file readable only by this app.
		SharedPreferences preferences = context.getSharedPreferences("promotion", Context.MODE_PRIVATE);
		try {
			String promoText = preferences.getString("pref_promo", null);
			if (promoText != null) {
				// The JSON keys id, content and expiryDate map onto the DAO fields of the same
				// names.
				VoucherPromotionActionDao promoData = JsonParser.parse(promoText, VoucherPromotionActionDao.class);
				// The DAO's id becomes the voucher code and its content becomes the title.
				return VoucherPromotion.create()
						.setCode(promoData.id)
						.setExpiryDate(DateParser.parseDate(promoData.expiryDate))
						.setTitle(promoData.content)
						.build();
			}
		} catch (IOException | DataException ex) {
			// Errors are logged and fall through to the null return, so callers cannot tell a bad
			// entry from no entry.
			timber.log.Timber.e(ex, "Error loading promotion preferences");
		}
		return null;
	}
}
