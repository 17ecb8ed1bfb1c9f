/*
 * Shows a user rating as an emoticon and a percentage in a speech bubble. The constructor inflates
 * the layout and applies bubble and icon sizes taken from XML attributes. setUserRating maps the
 * rating to a level through RatingEmoticons, picks the emoticon for that level, and shows the
 * bubble text only for a non-zero level.
 */
package com.bridetia.app.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.reviews.RatingEmoticons;

/**
 * Helper to show a user rating
 */
public class UserRatingView extends RelativeLayout {
    private final ImageView icon;
    private final TextView ratingText;
    private final ViewGroup speechBubble;

    public UserRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.user_rating, this);

        // Read the sizes of the speech bubble and the icon
        TypedArray styleables = getContext().obtainStyledAttributes(attrs, R.styleable.UserRatingView, 0, 0);

        // Indexes 0 to 3 follow the UserRatingView styleable order. A missing bubble size falls
        // back to 0 px, which leaves the bubble with no size.
        int bubbleWidth = styleables.getDimensionPixelSize(0, 0);
        int bubbleHeight = styleables.getDimensionPixelSize(1, 0);
        // A missing icon size passes WRAP_CONTENT as the default, so the icon keeps its drawable's
        // natural size.
        int iconWidth = styleables.getDimensionPixelSize(2, ViewGroup.LayoutParams.WRAP_CONTENT);
        int iconHeight = styleables.getDimensionPixelSize(3, ViewGroup.LayoutParams.WRAP_CONTENT);

        styleables.recycle();

        icon = (ImageView) findViewById(R.id.user_rating_imageview_icon);
        ratingText = (TextView) findViewById(R.id.user_rating_textview_rating);
        speechBubble = (ViewGroup) findViewById(R.id.user_rating_framelayout_speech_bubble);

        // These sizes replace the ones from the inflated layout, so the XML attributes win over
        // the layout file.
        ViewGroup.LayoutParams bubbleParams = speechBubble.getLayoutParams();
        bubbleParams.width = bubbleWidth;
        bubbleParams.height = bubbleHeight;
        speechBubble.setLayoutParams(bubbleParams);

        ViewGroup.LayoutParams iconParams = icon.getLayoutParams();
        iconParams.width = iconWidth;
        iconParams.height = iconHeight;
        icon.setLayoutParams(iconParams);
    }

    /**
     * Update the user rating
     *
     * @param userRating The user rating
     */
    public void setUserRating(float userRating) {
        // A rating of zero or below skips RatingEmoticons and gives level 0, which shows the
        // sleepy emoticon and hides the bubble.
        int ratingLevel = userRating > 0 ? RatingEmoticons.ratingLevel(userRating, 1) : 0;

        // Levels 1-3 have their own emoticon, any other level shows the sleepy one.
        switch (ratingLevel) {
            case 1:
                icon.setImageResource(R.drawable.emoticon_sad);
                break;
            case 2:
                icon.setImageResource(R.drawable.emoticon_happy);
                break;
            case 3:
                icon.setImageResource(R.drawable.emoticon_excellent);
                break;
            default:
                icon.setImageResource(R.drawable.emoticon_sleepy);
                break;
        }

        // INVISIBLE rather than GONE keeps the bubble's space, so the icon does not shift between
        // rated and unrated items.
        if (ratingLevel == 0) {
            // Hide the rating
            speechBubble.setVisibility(View.INVISIBLE);
        } else {
            speechBubble.setVisibility(View.VISIBLE);
            // The size comes from a dimension resource in pixels, so the text is set with
            // COMPLEX_UNIT_PX to avoid scaling it twice.
            ratingText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelOffset(R.dimen.user_rating_rating_size));
            // The cast truncates the value, for example 87.9 becomes "87%".
            ratingText.setText((int) userRating + "%");
        }
    }
}
