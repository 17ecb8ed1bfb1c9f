/*
 * Immutable event holding a list of Hook objects; the list reference is kept, so later changes to
 * the list stay visible.
 */
package com.bridetia.app.payload;

import android.support.annotation.NonNull;

import com.bridetia.domain.promotion.Hook;

import java.util.List;

public final class PromotionsChangedEvent {
    @NonNull
    public final List<Hook> hooks;

    public PromotionsChangedEvent(@NonNull List<Hook> hooks) {
        this.hooks = hooks;
    }
}
