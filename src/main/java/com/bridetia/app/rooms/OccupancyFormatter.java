/*
 * Builds the sleeps text for a room from plural resources, each form chosen by its own count.
 */
package com.bridetia.app.rooms;

import android.content.Context;

import com.bridetia.R;

public final class OccupancyFormatter {

    public static String formatSleeps(Context context, int adults, int children) {
        String text = context.getResources().getQuantityString(
                R.plurals.room_sleeps_adults, adults, adults);

        // The children phrase is appended with no separator added here, and only for one or more
        // children; with 0 children only the adults phrase is returned.
        if (children > 0) {
            text += context.getResources().getQuantityString(
                    R.plurals.room_sleeps_children, children, children);
        }

        return text;
    }

}
