package com.bridetia.app.reviews;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bridetia.R;
import com.bridetia.app.widgets.CustomTypefaceSpan;
import com.bridetia.app.widgets.TypefaceCache;
import com.bridetia.app.widgets.TypefaceTextView;

/**
 * Displays a "Review by [reviewer name]" string with the name in bold, and optionally
 * also displays a "stayed in" string.
 */
public class ReviewByView extends TypefaceTextView {
    /**
     * Must be set before layout. indexOf and length below use it, and the formatted string must
     * contain it unchanged. reviewDate may be null, which drops the "stayed in" part.
     */
    String reviewerName;
    String reviewDate;

    public ReviewByView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilt on every layout pass because the ellipsizing depends on the width right - left.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
        Context context = getContext();

        String originalText = context.getString(R.string.review_details_by, reviewerName);
        String stayedIn = "";

        if (reviewDate != null) {
            stayedIn = "  " + context.getString(R.string.review_details_stayed_in, reviewDate);
        }

        final int reviewerNameStart = originalText.indexOf(reviewerName);
        int stayedInWidth = (int) getPaint().measureText(stayedIn);
        // The "stayed in" text is always kept whole. Example: 300 px wide, stayed-in 120 px, so
        // the "review by" part is cut to 180 px.
        String ellipsizedText = (String) TextUtils.ellipsize(originalText, getPaint(), right - left - stayedInWidth,
                TextUtils.TruncateAt.END);
        // Ellipsizing may cut into the name; the bold span then stops at the cut instead of
        // running past the text.
        final int reviewerNameEnd = Math.min(ellipsizedText.length(),
                reviewerNameStart + reviewerName.length());

        String text = ellipsizedText + stayedIn;
        Typeface boldTypeface = TypefaceCache.getTypeface(context, context.getString(R.string.typeface_bold));
        Spannable formattedText = new SpannableString(text);
        // The span grows with text inserted at its end, but not at its start.
        final int flags = Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
        if (reviewerNameEnd > reviewerNameStart) {
            formattedText.setSpan(new CustomTypefaceSpan(boldTypeface), reviewerNameStart, reviewerNameEnd, flags);
        }
        setText(formattedText);
    }
}
