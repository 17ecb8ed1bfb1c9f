package com.bridetia.app.accounts.savedcards;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.bridetia.R;

import com.bridetia.app.cards.CardType;
import com.bridetia.app.widgets.TypefaceTextView;

/**
 * A {@link TypefaceTextView} that displays a formatted card number.
 */
public class CardNumberTextView extends TypefaceTextView
{
	private CardType cardType;


    public CardNumberTextView(Context context)
    {
        this(context, null);
    }


    public CardNumberTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }


    public CardNumberTextView(Context context, AttributeSet attrs, int defStyle)
    {
        // The typeface attribute is applied only at runtime. Edit mode skips it so the layout
        // preview still renders.
        super(context, attrs, defStyle);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Typeface, defStyle, 0);
        String typeface = (String) array.getText(0);
        if (typeface!=null  &&  !isInEditMode())
        {
            setTypeface(typeface);
        }
        array.recycle();
    }

    /**
     * Call this after setting the text to format the contents for the given card type.
     */
    public void setCardType(CardType cardType)
    {
    	this.cardType = cardType;
    	
    	//Set a filter to limit the characters you can type.
        int length = cardType.sumLengths() + (2 * (cardType.lengths.length-1));
        InputFilter[] filters = new InputFilter[]{ new InputFilter.LengthFilter(length) };
        setFilters(filters);
        
        formatCardNumber();
    }
    
    
    /**
     * Formats the card number to insert gaps every so many digits.
     */
    private void formatCardNumber() {
		String number = getText().toString();
		
		StringBuffer formattedNumber = new StringBuffer();
		int groupIndex=0;
		int digitsInGroup=0;
		// Each character counts toward the current group, whatever it is. With lengths {4,4,4,4},
		// "1234567890123456" becomes "1234  5678  9012  3456".
		for ( char digit: number.toCharArray()) {
			//Are we starting new group?
			if ( digitsInGroup >= cardType.lengths[groupIndex] ) {
				formattedNumber.append("  ");  //Insert spaces to make a gap in the numbers.
				groupIndex++;
				digitsInGroup=0;
			}
			
			formattedNumber.append(digit);
			digitsInGroup++;
		}
		
		setText(formattedNumber.toString());
	}

}
