/*
 * Pager adapter base that remembers, in a private field, the page view the pager last reported as
 * primary.
 */
package com.bridetia.app.widgets;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class CurrentViewPagerAdapter extends PagerAdapter {

    private View currentView;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast requires that instantiateItem returned the page View itself as the key object.
        currentView = (View) object;
    }

}
