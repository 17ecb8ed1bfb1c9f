/*
 * Plain data holder that JSON parsing fills by field name with a voucher's id, content text and
 * expiry date string.
 */
package com.bridetia.data.promotions;

import com.google.api.client.util.Key;

public class VoucherPromotionActionDao {
	@Key
	public String id;
	@Key
	public String content;
	@Key
	public String expiryDate;
}
