package com.bridetia.app.widgets;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link span drawn in one colour normally and another while pressed; TouchableLinkMovementMethod
 * sets {@link #pressed}.
 */
public class TouchableLinkSpan extends URLSpan {

    private final int normalTextColor;

    private final int pressedTextColor;

    boolean pressed;

    public TouchableLinkSpan(String url, int normalTextColor, int pressedTextColor) {
        super(url);
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(pressed ? pressedTextColor : normalTextColor);
    }
}
