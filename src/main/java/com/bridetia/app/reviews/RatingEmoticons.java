/*
 * Converts a score and item count into a level from 0 to 3, and a level into an emoticon drawable;
 * any level other than 1, 2 or 3 gets the sleepy icon.
 */
package com.bridetia.app.reviews;

import com.bridetia.R;

public final class RatingEmoticons {

    public static final int ratingLevel(final float rating, final int numItems) {
        final float LOWER_BOUND = 33f;
        final float UPPER_BOUND = 66f;
        // Level 0 only when there are no items; both bounds are strict, so a rating of 33 or 66
        // with items gives 2, while 20 gives 1 and 70 gives 3.
        if (numItems > 0) {
            return rating < LOWER_BOUND ? 1 : rating > UPPER_BOUND ? 3 : 2;
        }

        return 0;
    }

    public static final int emoticonFor(int level) {
        int resId = R.drawable.emoticon_sleepy;

        switch (level) {
            case 1:
                resId = R.drawable.emoticon_sad;
                break;

            case 2:
                resId = R.drawable.emoticon_happy;
                break;

            case 3:
                resId = R.drawable.emoticon_excellent;
                break;
        }

        return resId;
    }
}
