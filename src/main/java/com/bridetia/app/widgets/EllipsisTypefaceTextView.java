package com.bridetia.app.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A TypefaceTextView that cuts its text to a number of lines with an ellipsis and reports its
 * line limit, so callers can tell the collapsed state from the expanded one.
 */
public class EllipsisTypefaceTextView extends TypefaceTextView {

    public EllipsisTypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * The line limit set on this view, from its layout or setMaxLines; -1 when none was set.
     */
    public int getSupportMaxLines() {
        return getMaxLines();
    }

    /**
     * Whether text laid out in this view's font at the given width takes more than lines lines.
     */
    public boolean isTruncated(CharSequence text, int width, int lines) {
        if (text == null || width <= 0) {
            return false;
        }
        StaticLayout layout = new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        return layout.getLineCount() > lines;
    }

    /**
     * Limits the view to lines lines, ending with an ellipsis; returns whether text was cut.
     */
    public boolean ellipsize(CharSequence text, int width, int lines) {
        setMaxLines(lines);
        return isTruncated(text, width, lines);
    }
}
