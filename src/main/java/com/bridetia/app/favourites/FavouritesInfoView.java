/*
 * Relative layout that keeps references to its title and body text views once it has been inflated
 * from XML.
 */
package com.bridetia.app.favourites;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetia.R;

/**
 * A view with a title and a body of information about favourites.
 */
public class FavouritesInfoView extends RelativeLayout {
    private TextView titleView;
    private TextView bodyView;

    public FavouritesInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavouritesInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are looked up only after inflation has finished, because they are not yet
        // attached when the constructors run.
        titleView = (TextView) findViewById(R.id.favourites_info_title);
        bodyView = (TextView) findViewById(R.id.favourites_info_body);
    }
}
