/*
 * Animation listener that acts only when the animation ends: it binds the given hotel result,
 * together with the map view's current query, into the primary item view and tags that view with
 * the result. Start and repeat events are ignored.
 */
package com.bridetia.app.search.map;

import android.view.animation.Animation;

import com.bridetia.app.search.SearchResultsItemView;
import com.bridetia.app.search.query.SearchQueryHolder;
import com.bridetia.data.search.SearchResult.HotelResult;

final class ItemAnimationEndListener implements Animation.AnimationListener {
    final SearchResultsMapView mapView;
    final HotelResult item;

    ItemAnimationEndListener(SearchResultsMapView mapView, HotelResult item) {
        this.mapView = mapView;
        this.item = item;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        final SearchResultsItemView itemView = this.mapView.primaryItemView;
        final SearchQueryHolder query = this.mapView.query;
        this.mapView.isFavourite(this.item);
        itemView.bind(query, this.item);
        // The tag stays a HotelResult, which is the type PinClickListener casts a tapped view's
        // tag to.
        this.mapView.primaryItemView.setTag(this.item);
    }
}
