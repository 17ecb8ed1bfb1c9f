/*
 * Push notification for a voucher code that also serves as a promotion Hook. The code doubles as
 * the notification type and the analytics id, and it selects the banner image URL from the loaded
 * config. Launching puts the home screen under VoucherPromotionTAndCsActivity, and the Hook's
 * action intent opens that same activity. Instances come from create(), whose build() runs
 * buildModel and then checks the code and the title.
 */
package com.bridetia.domain.notification2;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.TaskStackBuilder;

import com.bridetia.R;
import com.bridetia.app.config.ConfigLoader;
import com.bridetia.app.promotions.VoucherPromotionTAndCsActivity;
import com.bridetia.domain.promotion.Hook;
import com.bridetia.util.Preconditions;

import org.joda.time.LocalDate;

public abstract class VoucherPromotion extends PushNotification implements Hook {
    public abstract @NonNull String getTitle();
    public abstract @NonNull String getCode();

    public abstract @NonNull LocalDate getExpiryDate();

    @Override
    @NonNull
    public final String getType() {
        return getCode();
    }

    @Override
    protected final void buildStack(@NonNull final TaskStackBuilder stackBuilder, @NonNull final Context context) {
        // Home goes in first and the VoucherPromotionTAndCsActivity intent second, so going back
        // from that screen reaches home. PushNotification.launch then adds its launch intent above
        // both.
        stackBuilder.addNextIntent(homeIntent(context)).addNextIntent(VoucherPromotionTAndCsActivity.createIntent(context));
    }

    @Override
    public boolean hasExpired() {
        // Expiry counts only strictly before today, using LocalDate.now() in the device's default
        // time zone. A voucher whose expiry date is today is not expired; from the next day it
        // reports expired.
        return getExpiryDate().isBefore(LocalDate.now());
    }

    @Override
    public @NonNull String getHookText() {
        return getTitle();
    }

    @Nullable
    @Override
    public String getDisclaimerText() {
        // Always returns null; this type supplies no disclaimer.
        return null;
    }

    @NonNull
    @Override
    public String getAnalyticsId() {
        return getCode();
    }

    @NonNull
    @Override
    public Intent getActionIntent(@NonNull Context context) {
        return VoucherPromotionTAndCsActivity.createIntent(context);
    }

    @DrawableRes
    @Override
    public int getDefaultImageResId() {
        return R.drawable.promotion_background;
    }

    @Nullable
    @Override
    public String getImageUrl(Context context) {
        // Loads the config on every call and asks it for a banner URI keyed by the voucher code.
        return ConfigLoader.loadConfig(context).configurationURLs.getVoucherPromotionBannerUri(getCode());
    }

    public static abstract class Builder {
        public abstract Builder setTitle(final String title);

        public abstract Builder setCode(final String code);

        public abstract Builder setExpiryDate(LocalDate expiryDate);

        public abstract VoucherPromotion buildModel();

        /**
         * Use this rather than buildModel so code and title always go through
         * Preconditions.checkNotEmpty.
         */
        public final VoucherPromotion build() {
            final VoucherPromotion promotion = buildModel();
            // The code is checked before the title, so when both are empty the code check runs
            // first.
            Preconditions.checkNotEmpty(promotion.getCode());
            Preconditions.checkNotEmpty(promotion.getTitle());
            return promotion;
        }
    }

    public static Builder create() {
        return new VoucherPromotionActionValue.Builder();
    }
}
