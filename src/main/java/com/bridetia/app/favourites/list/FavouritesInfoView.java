/*
 * Layout holding a title and a body text, which the activity fills to explain an empty favourites
 * list or favourites with no available hotels.
 */
package com.bridetia.app.favourites.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetia.R;

/**
 * Simple RelativeLayout to show generic favourites information.
 */
public class FavouritesInfoView extends RelativeLayout {

    TextView titleView;
    TextView bodyView;

    public FavouritesInfoView(Context context) {
        this(context, null);
    }

    public FavouritesInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavouritesInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The child text views are looked up only once inflation finishes, so titleView and bodyView
     * are null before then; the activity sets their text directly.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.favourites_info_title);
        bodyView = (TextView) findViewById(R.id.favourites_info_body);
    }
}
