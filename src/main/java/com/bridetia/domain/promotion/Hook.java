/*
 * Contract for a promotion item. It exposes texts, an optional image URL and disclaimer, a
 * drawable resource id, an optional intent for acting on it, and an expiry check that
 * PromotionManager uses to drop stale items.
 */
package com.bridetia.domain.promotion;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface Hook {
	@NonNull
	String getAnalyticsId();
	@NonNull
	String getHookText();
	@Nullable
	String getDisclaimerText();
	@Nullable
	String getImageUrl(@Nullable Context context);
	@DrawableRes
	int getDefaultImageResId();
	@Nullable
	Intent getActionIntent(@NonNull Context context);
	boolean hasExpired();
}
