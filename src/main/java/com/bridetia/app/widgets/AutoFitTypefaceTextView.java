package com.bridetia.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Shrinks its text during layout, in 2-pixel steps, until it fits the padded area and maxLines,
 * stopping at minTextSize. Text that still overflows there may be cut and given "...".
 */
public class AutoFitTypefaceTextView extends TypefaceTextView {

    /**
     * Marks maxLines as not set. Any maxLines of 0 or below counts as no line limit when fitting.
     */
    private final int unsetValue = -1;

    private float currentTextSize;
    private boolean needsResize = false;
    private float maxTextSize = 0.0F;// 0 means no upper limit
    private float minTextSize = 5.0F;

    private float lineSpacingMultiplier = 1.0F;

    private float lineSpacingExtra = 0.0F;

    private boolean addEllipsis = true;
    // Attributes
    private int defaultTextSize;
    private int maxLines;

    public AutoFitTypefaceTextView(Context context) {
        this(context, null);
    }

    public AutoFitTypefaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final int[] attributes = new int[]{android.R.attr.textSize, android.R.attr.maxLines};

        // Read attribute values
        TypedArray arr = context.obtainStyledAttributes(attrs, attributes);
        // The textSize attribute is read in pixels, falling back to the current size when unset.
        // onTextChanged resets to this size, so new text is fitted from full size rather than the
        // last shrunken one.
        defaultTextSize = arr.getDimensionPixelSize(0, (int) getTextSize());
        setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        maxLines = arr.getInteger(1, unsetValue);
        arr.recycle();

        final int[] lineSpacingAttributes = new int[]{android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier};
        arr = context.obtainStyledAttributes(attrs, lineSpacingAttributes);
        float spacingExtra = arr.getDimension(0, 0.0f);
        float spacingMultiplier = arr.getFloat(1, 1.0f);


        // Goes through the override, so the fitting StaticLayout uses the same spacing as the
        // view.
        setLineSpacing(spacingExtra, spacingMultiplier);
        arr.recycle();
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        // Kept locally because fitting needs the limit.
        this.maxLines = maxLines;
    }

    @Override
    protected void onTextChanged(CharSequence text, final int start, final int before, final int after) {
        // Any text change forces a refit. The size is first reset to defaultTextSize, so shorter
        // text can grow back.
        needsResize = true;

        if (defaultTextSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            requestLayout();
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Only a real size change marks a refit; the fitting itself happens in onLayout.
        if (w != oldw || h != oldh) {
            needsResize = true;
        }
    }

    public void setDefaultTextSize(int defaultTextSize) {
        this.defaultTextSize = defaultTextSize;
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // currentTextSize is always kept in pixels from getTextSize, whatever unit was passed.
        currentTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        currentTextSize = getTextSize();
    }


    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        lineSpacingMultiplier = mult;
        lineSpacingExtra = add;
    }

    /**
     * Return upper text size limit.
     */
    public float getMaxTextSize() {
        return maxTextSize;
    }

    /**
     * Set the upper text size limit and invalidate the view.
     */
    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
        requestLayout();
    }

    /**
     * Return lower text size limit.
     */
    public float getMinTextSize() {
        return minTextSize;
    }

    /**
     * Set the lower text size limit and invalidate the view.
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        requestLayout();
    }

    /**
     * Return flag to add ellipsis to text that overflows at the smallest text
     * size. True by default.
     */
    public boolean getAddEllipsis() {
        return addEllipsis;
    }

    /**
     * Sets flag to add ellipsis to text that overflows at the smallest text
     * size
     */
    public void setAddEllipsis(boolean addEllipsis) {
        this.addEllipsis = addEllipsis;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || needsResize) {
            // Limits exclude padding. A limit of zero or less skips fitting.
            int widthLimit = (right - left) - getPaddingLeft() - getPaddingRight();
            int heightLimit = (bottom - top) - getPaddingTop() - getPaddingBottom();

            CharSequence text = getText();
            // Do not resize if the view does not have dimensions or there is no
            // text
            if (text != null && text.length() != 0 && heightLimit > 0 && widthLimit > 0 && currentTextSize != 0) {
                // Get the text view's paint object
                TextPaint textPaint = new TextPaint(getPaint());

                // target text size
                float targetTextSize = maxTextSize > 0 ? Math.min(currentTextSize, maxTextSize) : currentTextSize;
                // The start is currentTextSize, capped by maxTextSize when that is above 0. For
                // example, with current 30, max 24 and min 5, it tries 24, 22, and so on down to
                // 6, then 5, because a step below the minimum is clamped to it.
                int textHeight;

                // Loop through possible text sizes
                for (; ; ) {
                    textPaint.setTextSize(targetTextSize);
                    StaticLayout layout = new StaticLayout(text, textPaint, widthLimit,
                            Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);

                    // -1 means the text needs more than maxLines lines
                    textHeight = maxLines > 0 && layout.getLineCount() <= maxLines ? layout.getHeight() : maxLines > 0 ? -1 : layout.getHeight();

                    // Done
                    if ((textHeight != -1 && textHeight <= heightLimit) || targetTextSize <= minTextSize) {
                        // Stops once the text fits in height and lines, or once the minimum has
                        // been tried. If the start is already at or below minTextSize, the loop
                        // ends after one pass.
                        break;
                    }

                    // Reduce the text size
                    targetTextSize = targetTextSize - 2;
                    if (targetTextSize < minTextSize) {
                        targetTextSize = minTextSize;
                    }
                }

                // Add ellipsis if flag is set, we're at minimum text size and the text still overflows
                if (addEllipsis && targetTextSize == minTextSize && (textHeight == -1 || textHeight > heightLimit)) {
                    // The ellipsis is added only at exactly minTextSize while still overflowing. A
                    // start below the minimum never gets one.
                    final StaticLayout layout = new StaticLayout(text, textPaint, widthLimit, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
                    if (layout.getLineCount() > 0) {
                        int lastLine = layout.getLineForVertical(heightLimit) - 1;

                        if (maxLines > 0 && lastLine > maxLines - 1) {
                            lastLine = maxLines - 1;
                        }

                        if (lastLine < 0) {
                            // Not even one full line fits, so the text is cleared.
                            setText("", BufferType.SPANNABLE);
                        } else {
                            int start = layout.getLineStart(lastLine);
                            int end = layout.getLineEnd(lastLine);
                            float lineWidth = layout.getLineWidth(lastLine);
                            float ellipseWidth = textPaint.measureText("...");

                            // Drops characters from the end of the last kept line until it plus
                            // "..." fits widthLimit. end then marks the cut point.
                            while (end > start && widthLimit < lineWidth + ellipseWidth) {
                                lineWidth = textPaint.measureText(text.subSequence(start, --end).toString());
                            }
                            setText(text.subSequence(0, end) + "...", BufferType.SPANNABLE);
                        }
                    }
                }

                // Apply the fitted text size and restore the line spacing
                needsResize = false;
                // Must follow any ellipsis setText. That call runs onTextChanged, which sets
                // needsResize and resets the size to defaultTextSize, and the two lines here
                // override both.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
                setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
            }
        }

        // Always runs, whether or not fitting happened.
        super.onLayout(changed, left, top, right, bottom);
    }
}
