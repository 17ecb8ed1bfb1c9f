/*
 * Catalogue of the tracked event kinds. Each kind holds a display label, an action name used as
 * the event and log label, an optional analytics key, and a flag for account actions. The flag is
 * true for register, sign in and sign out.
 */
package com.bridetia.external.intilery.events;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public enum IntileryEventType {
    REGISTER("Register Account", "register account", "register_account", true),
    LOG_IN("Sign In", "sign in", "login_my_account", true),
    LOG_OUT("Sign Out", "sign out", "my_account", true),
    SEARCH_LIST("Search", "search", "search_results_list", false),
    /**
     * SEARCH_LIST and SEARCH_MAP share their label and action name, and only analyticsKey tells
     * them apart.
     */
    SEARCH_MAP("Search", "search", "search_results_map", false),
    VIEW_HOTEL("View Hotel", "view hotel", "hotel_details", false),
    START_BOOKING("Start Booking", "start booking", "room_list", false),
    MAKE_BOOKING("Make Booking", "make booking", "card_details", false),
    /**
     * APP_LAUNCH and SEEN_VOUCHER_PROMOTION have no analytics key.
     */
    APP_LAUNCH("App Launch", "App Launch", null, false),
    SEEN_VOUCHER_PROMOTION("seen_app_promotion_", "seen_app_promotion_", null, false);
    @NonNull
    public final String actionName;
    @Nullable
    public final String analyticsKey;
    public final boolean isAccountAction;
    @NonNull
    public final String label;

    /**
     * The arguments come in the order label, actionName, analyticsKey, isAccountAction, which
     * differs from the field declaration order.
     */
    private IntileryEventType(@NonNull String label, @NonNull String actionName, @Nullable String analyticsKey, boolean isAccountAction) {
        this.label = label;
        this.actionName = actionName;
        this.analyticsKey = analyticsKey;
        this.isAccountAction = isAccountAction;
    }
}
