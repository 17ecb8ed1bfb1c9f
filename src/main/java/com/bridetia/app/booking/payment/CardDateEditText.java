package com.bridetia.app.booking.payment;

import android.content.Context;
import android.util.AttributeSet;

import com.bridetia.app.widgets.FormEditText;

/**
 * An EditText field that automatically inserts a slash — “ / ” — to separate the month and year of
 * a credit card date.
 */
public class CardDateEditText extends FormEditText {

    /**
     * Text last written by CardDateTextWatcher. The watcher compares against it to skip its own
     * setText and to detect deletions.
     */
    String lastText;

    public CardDateEditText(Context context) {
        this(context, null);
    }

    public CardDateEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardDateEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextChangedListener(new CardDateTextWatcher(this));
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Do not allow cursor to be positioned within the length of text content.
        setSelection(length());
    }

    /**
     * @return The month (1-12) of the expiry date, -1 if not fully entered or -2 if invalid.
     */
    public int getMonth() {
        int month = -1;
        // The separator is removed so that indices count digits only: "07 / 30" becomes "0730".
        String text = getText().toString().replaceAll(" / ", "");
        if (text.length() >= 2) {
            // Only the first two digits are read. "00" and "13" both give -2.
            month = Integer.parseInt(text.substring(0, 2));
            boolean valid = month > 0 && month <= 12;
            if (!valid)
                month = -2;
        }
        return month;
    }

    /**
     * @return The year of the expiry date — eg. "2016" — -1 if unset or -2 if only partly entered.
     */
    public int getYear() {
        int year = -1;
        String text = getText().toString().replaceAll(" / ", "");
        if (text.length() == 4) {
            // The two year digits yy become 2000 + yy, so they can only name years 2000 to 2099.
            year = Integer.parseInt(text.substring(2, 4)) + 2000;
        } else if (text.length() > 2) {
            // Three digits means the year is started but not finished.
            year = -2;
        }
        return year;
    }
}
