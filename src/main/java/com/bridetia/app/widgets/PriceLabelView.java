/*
 * Shows a price as a value text plus an optional currency-code text, both inflated from
 * price_label. The constructor reads orientation, margin, fonts, sizes, colours, gravity, baseline
 * and strike-through settings from styled attributes. Three helpers apply the
 * orientation-dependent margins, text size and baseline, and each reads the current orientation.
 * Because of that they must run again after any orientation change, which setCurrencyValue does
 * when switching a stackable label to vertical. CurrencyFormatter decides whether the currency
 * symbol appears inside the value, in which case the code view is hidden, or the plain amount is
 * shown beside a visible code.
 */
package com.bridetia.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bridetia.R;
import com.bridetia.app.currency.CurrencyFormatter;
import com.bridetia.data.settings.AppSettings;

import java.math.BigDecimal;

public class PriceLabelView extends LinearLayout {

    private final TypefaceTextView codeView;
    private final AutoFitTypefaceTextView valueView;

    private final boolean stackable;

    private final int labelMargin;
    private final int horizontalTextSize;
    private final int verticalTextSize;

    private final boolean alignBaselines;

    public PriceLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PriceLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.price_label, this);
        codeView = (TypefaceTextView) findViewById(R.id.price_label_textview_code);
        valueView = (AutoFitTypefaceTextView) findViewById(R.id.price_label_textview_value);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PriceLabel, defStyleAttr, 0);

        // When true, a label that shows a separate currency code switches from horizontal to
        // vertical.
        stackable = ta.getBoolean(10, false);

        // Unrecognised values only log a warning and leave the orientation unchanged.
        String orientation = (String) ta.getText(8);
        if (orientation != null) {
            if (orientation.equals("horizontal")) {
                setOrientation(HORIZONTAL);
            } else if (orientation.equals("vertical")) {
                setOrientation(VERTICAL);
            } else {
                timber.log.Timber.w("Invalid orientation: %s", orientation);
            }
        }

        // Must be read before applyMargins, which uses it.
        labelMargin = ta.getDimensionPixelSize(7, 0);
        applyMargins();

        String customFont = (String) ta.getText(0);
        if (customFont != null) {
            codeView.setTypeface(customFont);
        }
        // getDimension returns pixels, so the size is set in pixel units, and a missing attribute
        // gives 0.
        codeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(1, 0));
        codeView.setTextColor(ta.getColor(2, 0));

        // The customFont variable is reused for the value view's font.
        if ((customFont = (String) ta.getText(3)) != null) {
            valueView.setTypeface(customFont);
        }
        horizontalTextSize = ta.getDimensionPixelSize(4, 0);
        // Falls back to the horizontal size, so a horizontal size of 24px with no vertical size
        // gives 24px in both orientations.
        verticalTextSize = ta.getDimensionPixelSize(5, horizontalTextSize);
        applyTextSize();
        valueView.setTextColor(ta.getColor(6, 0));

        String gravity = (String) ta.getText(9);
        if (gravity != null) {
            if (gravity.equals("left")) {
                setGravity(Gravity.LEFT);
            } else if (gravity.equals("right")) {
                setGravity(Gravity.RIGHT);
            } else {
                timber.log.Timber.w("Invalid gravity: %s", gravity);
            }
        }

        // Assigned before applyBaseline, which reads it, because a call made earlier in the
        // constructor would see the default false.
        alignBaselines = ta.getBoolean(11, false);
        applyBaseline();

        if (ta.getBoolean(12, false)) {
            codeView.setPaintFlags(codeView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            valueView.setPaintFlags(valueView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        ta.recycle();
    }

    public void setValue(BigDecimal value) {
        // The currency code comes from the app settings.
        setCurrencyValue(value, AppSettings.getInstance(getContext().getApplicationContext()).getCurrencyCode());
    }

    public final void setCurrencyValue(BigDecimal value, String currencyCode) {
        if (CurrencyFormatter.usesSymbolFormat(getContext(), currencyCode)) {
            valueView.setText(CurrencyFormatter.formatCurrency(currencyCode, value));
            codeView.setVisibility(View.GONE);
        } else {
            valueView.setText(CurrencyFormatter.formatAmount(currencyCode, value));
            codeView.setText(currencyCode);
            codeView.setVisibility(View.VISIBLE);

            // The switch only goes from horizontal to vertical, and nothing here switches back.
            if (stackable && getOrientation() == HORIZONTAL) {
                setOrientation(VERTICAL);
                applyMargins();
                applyTextSize();
                applyBaseline();
            }
        }
    }

    /**
     * Plain text with no currency, so the code view is hidden.
     */
    public void setValue(String value) {
        valueView.setText(value);
        codeView.setVisibility(View.GONE);
    }

    public void setTextColor(int color) {
        valueView.setTextColor(color);
        codeView.setTextColor(color);
    }

    private void applyTextSize() {
        final int textSize = getOrientation() == HORIZONTAL ? horizontalTextSize : verticalTextSize;
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        valueView.setDefaultTextSize(textSize);
    }

    private void applyMargins() {
        // When horizontal, the gap sits to the right of the code view. When vertical, it sits
        // above the value view.
        if (getOrientation() == HORIZONTAL) {
            ((MarginLayoutParams) valueView.getLayoutParams()).topMargin = 0;
            ((MarginLayoutParams) codeView.getLayoutParams()).rightMargin = labelMargin;
        } else {
            ((MarginLayoutParams) valueView.getLayoutParams()).topMargin = labelMargin;
            ((MarginLayoutParams) codeView.getLayoutParams()).rightMargin = 0;
        }
    }

    private void applyBaseline() {
        if (getOrientation() == HORIZONTAL) {
            if (alignBaselines) {
                setBaselineAligned(false);

                // Laying out an empty string with the value view's paint gives a single-line
                // height and baseline. Both views take that height and baseline, so they line up
                // even with LinearLayout baseline alignment off.
                StaticLayout sl = new StaticLayout("", valueView.getPaint(), 0, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                final int lineBaseline = sl.getLineBaseline(0);
                final int topPadding = sl.getTopPadding();

                valueView.setHeight(sl.getHeight());
                valueView.setBaselineOverride(lineBaseline + topPadding);

                codeView.setHeight(sl.getHeight());
                codeView.setBaselineOverride(lineBaseline + topPadding);
            } else {
                // Without the override, horizontal layouts align on child 1 and vertical ones on
                // child 0.
                setBaselineAligned(true);
                setBaselineAlignedChildIndex(1);
            }
        } else {
            setBaselineAligned(true);
            setBaselineAlignedChildIndex(0);
        }
    }
}
