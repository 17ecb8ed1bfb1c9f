package com.bridetia.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bridetia.R;

/**
 * A TextView whose font is loaded from assets, named by the typeface attribute or by
 * setTypeface(String). Its baseline can be fixed with setBaselineOverride.
 */
public class TypefaceTextView extends TextView {

    /** -1 means the TextView's own baseline. */
    private int baselineOverride = -1;

    public TypefaceTextView(Context context) {
        this(context, null);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Typeface, defStyle, 0);
        String typeface = (String) array.getText(0);
        if (typeface != null && !isInEditMode()) {
            setTypeface(typeface);
        }
        array.recycle();
    }

    /**
     * assetPath is a font file under assets, e.g. "fonts/regular.ttf".
     */
    public void setTypeface(String assetPath) {
        setTypeface(TypefaceCache.getTypeface(getContext(), assetPath));
    }

    /**
     * Pixels from the top of the view; a parent aligning baselines uses this instead of the text's.
     */
    public void setBaselineOverride(int baseline) {
        baselineOverride = baseline;
        requestLayout();
    }

    @Override
    public int getBaseline() {
        return baselineOverride >= 0 ? baselineOverride : super.getBaseline();
    }
}
