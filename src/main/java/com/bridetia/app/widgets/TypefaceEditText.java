package com.bridetia.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bridetia.R;

/**
 * An EditText whose font is loaded from assets, named by the typeface attribute or by
 * setTypeface(String).
 */
public class TypefaceEditText extends EditText {

    public TypefaceEditText(Context context) {
        this(context, null);
    }

    public TypefaceEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public TypefaceEditText(Context context, AttributeSet attrs, int defStyle) {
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
}
