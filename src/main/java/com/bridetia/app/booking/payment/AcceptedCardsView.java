/*
 * Shows one icon per card type in a flowing layout and hides the icons of types that are not
 * accepted. The constructor adds one ImageView per CardType, in enum order, with the same spacing
 * margin on all four sides. setAcceptedCardTypes later finds each icon by its child position, so
 * it depends on that order.
 */
package com.bridetia.app.booking.payment;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bridetia.R;
import com.bridetia.app.cards.CardType;
import com.wefika.flowlayout.FlowLayout;

import java.util.Collection;

/**
 * Convenience wrapper to show a list of {@link CardType} icons.
 */
public class AcceptedCardsView extends FlowLayout {

    public AcceptedCardsView(Context context) {
        this(context, null);
    }

    public AcceptedCardsView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AcceptedCardsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AcceptedCardsView, defStyle, 0);
        // The spacing attribute is read from index 0 and defaults to 0 px when it is absent.
        int spacing = a.getDimensionPixelSize(0, 0);
        a.recycle();

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(spacing, spacing, spacing, spacing);
        // Child i is the icon for CardType.values()[i], and setAcceptedCardTypes relies on this
        // mapping.
        for (CardType cardType : CardType.values()) {
            ImageView iv = new ImageView(context);
            iv.setBackgroundResource(cardType.iconRes);
            addView(iv, params);
        }
    }

    public void setAcceptedCardTypes(Collection<CardType> cardTypes) {
        for (int i = 0; i < CardType.values().length; i++) {
            boolean accepted = cardTypes.contains(CardType.values()[i]);
            // GONE removes a hidden icon from the layout, so the remaining icons flow together
            // without gaps.
            getChildAt(i).setVisibility(accepted ? View.VISIBLE : View.GONE);
        }
    }
}
