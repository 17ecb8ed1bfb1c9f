/*
 * Shows hotel search results as clustered pins on a Google map, with a bottom card for the
 * selected hotel and a pin for the searched location. addResults appends results to markers,
 * rebuildClusters copies them into the ClusterManager, and resetCamera fits the camera around all
 * pins. While the view is hidden, rebuilds are deferred through needsUpdate and run by
 * startLocationUpdates once it is visible again. setSelectedItem, initInfoWindowAnimationIn and
 * hideSelectedItem share the selection state, and updatePadding keeps the map's bottom padding
 * clear of the card. LocationListener follows the user's position and relays status changes to
 * registered listeners.
 */
package com.bridetia.app.search.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.projection.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;
import com.bridetia.R;
import com.bridetia.app.BrideTiaActivity;
import com.bridetia.app.search.SearchResultsItemView;
import com.bridetia.app.search.SearchResultsView;
import com.bridetia.app.search.query.SearchQueryHolder;
import com.bridetia.data.search.GeoPoint;
import com.bridetia.data.search.SearchResult;
import com.bridetia.util.MapIconFactory;
import com.bridetia.util.ToastUtils;
import com.bridetia.util.location.EventTracker;
import com.bridetia.util.location.LocationStatus;
import com.bridetia.util.location.LocationStatusListener;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SearchResultsMapView extends SearchResultsView {
    /**
     * Camera target used when a location update carries null; it is shown at zoom 2 without
     * animation.
     */
    private static final LatLng DEFAULT_LOCATION = new LatLng(54.0d, 6.0d);
    public final LocationListener locationListener;
    /**
     * Items from every addResults call since the last clear, capped at 500; rebuildClusters and
     * resetCamera both read this list.
     */
    public final List<HotelClusterItem> markers;
    SearchQueryHolder query;
    private SearchResult searchResults;
    private final List<LocationStatusListener> statusListeners;
    View resultsContainer;
    public SearchResultsItemView primaryItemView;
    public SearchResultsItemView nextItemView;
    @Nullable
    public MapView mapView;
    @Nullable
    public GoogleMap googleMap;
    public ClusterManager<HotelClusterItem> clusterManager;
    public HotelClusterItem selectedItem;
    Marker selectedMarker;
    private Location userLocation;
    private LocationStatus locationStatus;
    Marker searchLocationMarker;
    private Set<Integer> favouriteHotelIds;
    public EventTracker locationManager;
    public final GoogleMap.OnMapClickListener mapClickListener;
    public final ClusterManager.OnClusterClickListener<HotelClusterItem> clusterClickListener;
    public final ClusterManager.OnClusterItemClickListener<HotelClusterItem> clusterItemClickListener;
    public final GoogleMap.OnMarkerClickListener markerClickListener;
    public final GoogleMap.InfoWindowAdapter infoWindowAdapter;
    public final GoogleMap.OnInfoWindowClickListener infoWindowClickListener;
    public SearchMapClusterRenderer markerIconFactory;
    public final Context context;
    /**
     * Read in onFinishInflate: unless it is true, the map stub is never inflated and mapView stays
     * null.
     */
    boolean mapEnabled;
    private boolean navigable;
    /**
     * Held in density-independent units, because setUserLocationYOffset divides the pixel value by
     * the screen density.
     */
    private int userLocationYOffset;
    private final int horizontalPadding;
    private final int verticalPadding;
    private final Animation slideDownOut;
    final Animation slideLeftOut;
    final Animation slideRightIn;
    final Animation slideUpIn;
    /**
     * Height of the map hidden at the bottom by other views; updatePadding never pads less than
     * this.
     */
    private int mapBottomCoveredHeight;
    /**
     * True when markers have changed but the cluster manager has not yet been refilled from them.
     */
    public boolean needsUpdate;

    public SearchResultsMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.needsUpdate = false;
        this.markers = new ArrayList<>();
        this.locationListener = new LocationListener();
        this.statusListeners = new ArrayList<>();
        this.favouriteHotelIds = new HashSet<>();
        this.mapClickListener = new MapClickListener(this);
        this.clusterClickListener = new ClusterZoomListener(this);
        this.clusterItemClickListener = new ItemClickListener(this);
        this.markerClickListener = new MarkerClickListener(this);
        this.infoWindowAdapter = new MapInfoWindowAdapter(this);
        this.infoWindowClickListener = new InfoWindowClickListener(this);
        ((BrideTiaActivity) context).component.inject(this);
        this.context = context;
        Resources resources = getResources();
        this.horizontalPadding = resources.getDimensionPixelSize(R.dimen.search_results_map_zoom_horizontal_padding);
        this.verticalPadding = resources.getDimensionPixelSize(R.dimen.search_results_map_zoom_vertical_padding);
        this.slideDownOut = AnimationUtils.loadAnimation(this.context, R.anim.map_hotel_slide_down_out);
        this.slideLeftOut = AnimationUtils.loadAnimation(this.context, R.anim.map_hotel_slide_left_out);
        this.slideRightIn = AnimationUtils.loadAnimation(this.context, R.anim.map_hotel_slide_right_in);
        this.slideUpIn = AnimationUtils.loadAnimation(this.context, R.anim.map_hotel_slide_up_in);
        // The listener stays registered for the view's lifetime; onVisibilityChanged only starts
        // and stops the updates.
        this.locationManager.addListener(this.locationListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ViewStub mapViewStub = (ViewStub) findViewById(R.id.search_results_map_viewstub_map);
        // The stub is inflated only when mapEnabled is true, so mapView is null otherwise.
        if (mapEnabled) {
            mapView = (MapView) mapViewStub.inflate();
        }
        resultsContainer = findViewById(R.id.search_results_map_viewgroup_searchresultsitem);
        primaryItemView = (SearchResultsItemView) findViewById(R.id.search_results_map_searchresultsitem);
        primaryItemView.setOnClickListener(new PinClickListener(this));
        nextItemView = (SearchResultsItemView) findViewById(R.id.search_results_map_searchresultsitem_next);
        ViewGroup.LayoutParams layoutParams = primaryItemView.getLayoutParams();
        ((RelativeLayout.LayoutParams) layoutParams).addRule(12, -1);
        primaryItemView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = nextItemView.getLayoutParams();
        ((RelativeLayout.LayoutParams) layoutParams2).addRule(12, -1);
        nextItemView.setLayoutParams(layoutParams2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Location updates run only while visible; startLocationUpdates restarts them and applies any rebuild
        // deferred while the view was hidden.
        if (visibility == View.VISIBLE) startLocationUpdates();
        else this.locationManager.stopUpdates();
    }

    /**
     * Besides starting updates, this applies a deferred rebuild with forced clustering and
     * schedules hiding of the search-location info window.
     */
    public final void startLocationUpdates() {
        this.locationManager.startUpdates();
        if (this.needsUpdate) {
            rebuildClusters(true);
            scheduleInfoHide();
        }
    }

    /**
     * Divides by the system display density; for example, 300 px at density 2.0 stores 150.
     */
    public void setUserLocationYOffset(int userLocationYOffset) { this.userLocationYOffset = (int) ((float) userLocationYOffset / Resources.getSystem().getDisplayMetrics().density); }

    /**
     * Only the target and zoom change; the current tilt and bearing are kept. Without a map,
     * nothing happens.
     */
    final void moveCamera(LatLng latlng, float zoom, boolean animate, int duration) {
        if (this.googleMap != null) {
            if (animate)
                this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, zoom, this.googleMap.getCameraPosition().tilt, this.googleMap.getCameraPosition().bearing)), duration, null);
            else
                this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, zoom, this.googleMap.getCameraPosition().tilt, this.googleMap.getCameraPosition().bearing)));
        }
    }

    public final void addStatusListener(LocationStatusListener locationListener) { this.statusListeners.add(locationListener); }

    /**
     * The flag is stored even without a map; it also decides whether onLocationChanged moves the
     * camera.
     */
    public void setNavigable(boolean navigable) {
        this.navigable = navigable;
        if (this.googleMap != null) {
            UiSettings uiSettings = this.googleMap.getUiSettings();
            uiSettings.setCompassEnabled(navigable);
            uiSettings.setAllGesturesEnabled(navigable);
        }
    }

    /**
     * Returns null while no location is known, including after an update that carried null.
     */
    public GeoPoint getGeoPoint() { return this.userLocation != null ? new GeoPoint(this.userLocation.getLatitude(), this.userLocation.getLongitude()) : null; }

    @Override
    public final void clear() {
        super.clear();
        hideSelectedItem();
        if (this.googleMap != null) this.googleMap.clear();
        if (this.clusterManager != null) this.clusterManager.clearItems();
        this.markers.clear();
        this.selectedMarker = null;
        this.selectedItem = null;
        this.searchLocationMarker = null;
        this.needsUpdate = false;
    }

    @Override
    public final void addResults(SearchQueryHolder query, SearchResult searchResult, Set<Integer> favouriteHotelIds) {
        super.addResults(query, searchResult, favouriteHotelIds);
        this.query = query;
        this.searchResults = searchResult;
        setFavouriteHotelIds(favouriteHotelIds);
        setSearchLocationMarker(this.searchResults.summary.location);
        scheduleInfoHide();
        // With no hotels, the toast appears only while the view is visible; the camera is still
        // reset below.
        if (this.searchResults.hotels == null || this.searchResults.hotels.isEmpty()) {
            if (getVisibility() == View.VISIBLE) ToastUtils.showToast((Activity) this.context, R.string.search_results_map_no_results);
        } else {
            for (SearchResult.HotelResult hotelResult : this.searchResults.hotels) {
                // The cap applies across calls: with 480 markers already stored and 50 new hotels,
                // only 20 are added.
                if (this.markers.size() >= 500) break;

                HotelClusterItem hotelClusterItem = new HotelClusterItem(hotelResult, isFavourite(hotelResult));
                this.markers.add(hotelClusterItem);
                this.needsUpdate = true;
            }
            // forceUpdate is false here because resetCamera below calls cluster() itself on its
            // immediate paths. When the view is hidden, needsUpdate stays true until
            // startLocationUpdates.
            if (this.needsUpdate && getVisibility() == View.VISIBLE) rebuildClusters(false);
        }
        resetCamera();
    }

    public void setFavouriteHotelIds(Set<Integer> favouriteHotelIds) { this.favouriteHotelIds = favouriteHotelIds; }

    /**
     * Items whose flag differs are replaced, because HotelClusterItem.favourite is final. A forced
     * rebuild then redraws their icons, or is deferred while the view is hidden.
     */
    public final void updateFavourites(Set<Integer> favouriteHotelIds) {
        setFavouriteHotelIds(favouriteHotelIds);

        for (int i = 0; i < this.markers.size(); ++i) {
            HotelClusterItem hotelClusterItem = this.markers.get(i);
            boolean isFavourite = isFavourite(hotelClusterItem.hotel);
            if (hotelClusterItem.favourite != isFavourite) {
                this.markers.set(i, new HotelClusterItem(hotelClusterItem.hotel, isFavourite));
                this.needsUpdate = true;
            }
        }
        if (this.needsUpdate && getVisibility() == View.VISIBLE) rebuildClusters(true);

        // The selected item is rebuilt as well, so setSelectedItem redraws the highlighted pin
        // with the new favourite state.
        if (this.selectedItem != null && this.selectedItem.favourite != isFavourite(this.selectedItem.hotel))
            setSelectedItem(new HotelClusterItem(this.selectedItem.hotel, isFavourite(this.selectedItem.hotel)));

        // Both cards are rebound, so a card showing a hotel whose favourite state changed is
        // refreshed too.
        refreshItem(this.primaryItemView);
        refreshItem(this.nextItemView);
    }

    final boolean isFavourite(SearchResult.HotelResult hotelResult) { return this.favouriteHotelIds.contains(hotelResult.hotelId); }

    private void refreshItem(SearchResultsItemView hotelClusterItem) {
        // The tag holds the hotel the card was last bound to; a card without a tag is skipped.
        SearchResult.HotelResult hotelResult = (SearchResult.HotelResult) hotelClusterItem.getTag();
        if (hotelResult != null) {
            SearchQueryHolder searchQueryHolder = this.query;
            isFavourite(hotelResult);
            hotelClusterItem.bind(searchQueryHolder, hotelResult);
        }
    }

    /**
     * The cluster manager is refilled in full from markers instead of being updated item by item;
     * cluster() re-renders only when forceUpdate is true.
     */
    private void rebuildClusters(boolean forceUpdate) {
        this.needsUpdate = false;
        if (this.googleMap != null) {
            this.clusterManager.clearItems();
            for (HotelClusterItem hotelClusterItem : this.markers)
                this.clusterManager.addItem(hotelClusterItem);

            if (forceUpdate) this.clusterManager.cluster();
        }
    }

    /**
     * Applies to a newly created map what was set while there was none: the bottom padding.
     */
    public final void configureMap() {
        updatePadding();
    }

    public final void markDirty() {
        // While hidden, this only flags a rebuild for the next startLocationUpdates; the camera is
        // reset either way.
        if (getVisibility() != View.VISIBLE) this.needsUpdate = true;
        resetCamera();
    }

    public final void resetCamera() {
        boolean animate;
        if (this.googleMap != null) {
            animate = getVisibility() == View.VISIBLE;

            // The search-location pin counts as a marker. One pin gives a fixed zoom-16 view,
            // several give a bounds fit, and zero leaves the camera where it is.
            int markerCount = this.markers.size() + (this.searchLocationMarker == null ? 0 : 1);
            if (markerCount == 1) {
                // With a count of one, the pin is the search location when it exists (markers is
                // then empty), otherwise the single hotel.
                LatLng location = this.searchLocationMarker != null ? this.searchLocationMarker.getPosition() : this.markers.get(0).getPosition();
                // The camera moves with a 1000 ms animation only when the view is visible;
                // otherwise it jumps.
                moveCamera(location, 16.0f, animate, 1000);
                this.clusterManager.cluster();
            } else if (markerCount > 0) {
                LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
                if (this.searchLocationMarker != null) latLngBuilder.include(this.searchLocationMarker.getPosition());

                for (HotelClusterItem hotelClusterItem : this.markers)
                    latLngBuilder.include(hotelClusterItem.getPosition());


                CameraUpdate cameraUpdate = createCameraUpdate(latLngBuilder);
                // When hidden, the camera jumps and clustering runs at once. When visible, the
                // starting zoom goes to CameraSettledCallback, and the bounds visible at the start
                // of the animation go to a runnable posted 500 ms later.
                if (!animate) {
                    this.googleMap.moveCamera(cameraUpdate);
                    this.clusterManager.cluster();
                } else {
                    float startZoom = this.googleMap.getCameraPosition().zoom;
                    this.googleMap.animateCamera(cameraUpdate, new CameraSettledCallback(this, startZoom));
                    LatLngBounds initialBounds = this.googleMap.getProjection().getVisibleRegion().latLngBounds;
                    postDelayed(new BoundsSettledRunnable(this, initialBounds), 500L);
                }
            }
        }
        // The card is hidden after every reset, even without a map or pins.
        hideSelectedItem();
    }

    // Shows the hotel card; if one is already shown, the new one slides in over it.
    void initInfoWindowAnimationIn(SearchResult.HotelResult hotelResult) {
        // The new hotel goes on nextItemView, which slides in from the right while the primary
        // card slides out to the left. ItemAnimationEndListener receives the hotel for when that
        // slide ends. The listener is set again on every call because the slideLeftOut animation
        // object is shared.
        if (this.primaryItemView.getVisibility() == View.VISIBLE) {
            this.slideLeftOut.setAnimationListener(new ItemAnimationEndListener(this, hotelResult));
            SearchResultsItemView itemView = this.nextItemView;
            SearchQueryHolder searchQueryHolder = this.query;
            isFavourite(hotelResult);
            itemView.bind(searchQueryHolder, hotelResult);
            this.nextItemView.setTag(hotelResult);
            this.nextItemView.setVisibility(View.VISIBLE);
            this.primaryItemView.startAnimation(this.slideLeftOut);
            this.nextItemView.startAnimation(this.slideRightIn);
        } else {
            SearchResultsItemView itemView = this.primaryItemView;
            SearchQueryHolder searchQueryHolder = this.query;
            isFavourite(hotelResult);
            itemView.bind(searchQueryHolder, hotelResult);
            this.primaryItemView.setTag(hotelResult);
            this.primaryItemView.setVisibility(View.VISIBLE);
            this.primaryItemView.startAnimation(this.slideUpIn);
        }
        // Forcing layout and measuring at the view's exact size makes getMeasuredHeight current
        // before updatePadding reads it.
        this.resultsContainer.forceLayout();
        this.resultsContainer.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY));
        updatePadding();
    }

    final void hideSelectedItem() {
        // The method acts only while the primary card is visible, so a second call does nothing.
        if (this.primaryItemView.getVisibility() == View.VISIBLE) {
            if (this.selectedMarker != null) {
                if (this.selectedMarker.isInfoWindowShown()) this.selectedMarker.hideInfoWindow();
                this.selectedMarker.remove();
            }
            this.selectedMarker = null;
            this.selectedItem = null;
            this.primaryItemView.startAnimation(this.slideDownOut);
            this.primaryItemView.setVisibility(View.INVISIBLE);
            this.nextItemView.setVisibility(View.INVISIBLE);
            // Padding is recomputed after both cards are hidden, so it falls back to
            // mapBottomCoveredHeight.
            updatePadding();
        }
    }

    public void setMapBottomCoveredHeight(int height) {
        // Padding is recomputed only when the height actually changes.
        if (this.mapBottomCoveredHeight != height) {
            this.mapBottomCoveredHeight = height;
            updatePadding();
        }
    }

    /**
     * Worked example: with a covered height of 200, a visible primary card of 300 px and container
     * bottom padding of 16, the padding is max(200, 16 + 300) = 316. While nextItemView is
     * visible, its height is used instead; with no card shown, the padding is 200.
     */
    public final void updatePadding() {
        int bottomHeight;
        if (this.googleMap != null) {
            bottomHeight = this.mapBottomCoveredHeight;
            if (this.primaryItemView.getVisibility() == View.VISIBLE) {
                bottomHeight = this.resultsContainer.getPaddingBottom();
                if (this.nextItemView.getVisibility() == View.VISIBLE)
                    bottomHeight += this.nextItemView.getMeasuredHeight();
                else
                    bottomHeight += this.primaryItemView.getMeasuredHeight();

                bottomHeight = Math.max(this.mapBottomCoveredHeight, bottomHeight);
            }
            this.googleMap.setPadding(0, 0, 0, bottomHeight);
        }
    }

    public void setSelectedItem(HotelClusterItem hotelClusterItem) {
        // The previous highlighted pin is removed before the new one is added, so the map holds at
        // most one. markerIconFactory is used even when there is no map.
        this.selectedItem = hotelClusterItem;
        if (this.selectedMarker != null) this.selectedMarker.remove();

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(hotelClusterItem.getPosition());
        // The true argument asks the icon factory for the selected variant of the pin.
        markerOptions.icon(this.markerIconFactory.getMarkerIcon(hotelClusterItem.hotel, hotelClusterItem.favourite, true));

        if (this.googleMap != null) this.selectedMarker = this.googleMap.addMarker(markerOptions);

        showSelectedInfoWindow();
    }

    final void showSelectedInfoWindow() { if (this.selectedMarker != null) this.selectedMarker.showInfoWindow(); }

    final CameraUpdate createCameraUpdate(LatLngBounds.Builder builder) {
        int width = this.getWidth();
        // Width minus both horizontal paddings, with the same 100 dp floor as the height: 1080 px
        // with a padding of 40 gives 1000.
        int boundsWidth = width - this.horizontalPadding * 2;
        width = this.getHeight();
        // Height minus (covered height plus twice verticalPadding): a height of 1000, covered 200
        // and padding 20 give 1000 - (200 + 40) = 760.
        int mapBounds = width - (this.mapBottomCoveredHeight + this.verticalPadding * 2);
        // 100 dp in pixels for the current display, for example 200 px at density 2.0; it keeps
        // the fit box from shrinking to nothing on small views.
        int minSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0F, this.getResources().getDisplayMetrics());
        int boundsHeight = Math.max(mapBounds, minSize);
        // Padding is 0 because the margins are already subtracted from the box size.
        return CameraUpdateFactory.newLatLngBounds(builder.build(), Math.max(boundsWidth, minSize), boundsHeight, 0);
    }

    private void setSearchLocationMarker(SearchResult.SearchLocation searchLocation) {
        // Without a map, the old pin and reference are left untouched. A null location only
        // removes the existing pin.
        if (this.googleMap != null) {
            if (this.searchLocationMarker != null) {
                this.searchLocationMarker.remove();
                this.searchLocationMarker = null;
            }

            if (searchLocation != null) {
                MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(searchLocation.latitude, searchLocation.longitude)).icon(MapIconFactory.bitmapDescriptorFromDrawable(R.drawable.search_map_your_location_pin, this.context));
                this.searchLocationMarker = this.googleMap.addMarker(markerOptions);
                // The info window opens right away; scheduleInfoHide closes it later.
                this.searchLocationMarker.showInfoWindow();
            }
        }
    }

    private void scheduleInfoHide() {
        // The hide is posted on the main looper after 3000 ms, and only when the view is visible
        // with the search pin's info window open.
        if (this.getVisibility() == View.VISIBLE && this.searchLocationMarker != null && this.searchLocationMarker.isInfoWindowShown()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new InfoWindowHideRunnable(this), 3000L);
        }
    }

    public final class LocationListener implements EventTracker.Callbacks {
        private LocationListener() {
        }

        @Override
        public final void onLocationChanged(Location location) {
            // The location is stored even when null or when the map is navigable; the camera
            // follows only on a non-navigable map.
            SearchResultsMapView.this.userLocation = location;
            if (!SearchResultsMapView.this.navigable)
                if (location != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // world size in pixels at zoom level 16
                    double pixelCoordLength = 256.0 * Math.pow(2.0, 16.0);
                    SphericalMercatorProjection mercatorProjection = new SphericalMercatorProjection(pixelCoordLength);
                    Point pixelPoint = mercatorProjection.toPoint(latLng);
                    // Adding the offset to y moves the target south in Mercator coordinates, so at
                    // zero bearing the user appears that far above the centre.
                    com.google.maps.android.geometry.Point newPoint = new com.google.maps.android.geometry.Point(pixelPoint.x, pixelPoint.y + SearchResultsMapView.this.userLocationYOffset);
                    LatLng cameraPos = mercatorProjection.toLatLng(newPoint);
                    SearchResultsMapView.this.moveCamera(cameraPos, 16.0f, true, 1000);
                } else SearchResultsMapView.this.moveCamera(SearchResultsMapView.DEFAULT_LOCATION, 2.0f, false, 0);
        }

        @Override
        public final void onLocationStatusChanged(LocationStatus locationStatus) {
            // Listeners are notified only on a change, so a repeated status is ignored. The
            // my-location layer is switched on for AVAILABLE and off for UNAVAILABLE or
            // NO_SOURCES; other statuses leave it as it is.
            if (SearchResultsMapView.this.locationStatus != locationStatus) {
                SearchResultsMapView.this.locationStatus = locationStatus;
                Iterator<LocationStatusListener> iterator = SearchResultsMapView.this.statusListeners.iterator();
                while (iterator.hasNext()) {
                    LocationStatusListener statusListener = iterator.next();
                    statusListener.onLocationStatusChanged(locationStatus);
                }

                if (SearchResultsMapView.this.googleMap != null)
                    if (locationStatus == LocationStatus.AVAILABLE)
                        SearchResultsMapView.this.googleMap.setMyLocationEnabled(true);
                    else if (locationStatus == LocationStatus.UNAVAILABLE || locationStatus == LocationStatus.NO_SOURCES)
                        SearchResultsMapView.this.googleMap.setMyLocationEnabled(false);
            }
        }

        @Override
        public final void onConnectionFailed(ConnectionResult connectionResult) { EventTracker.showConnectionError((FragmentActivity) SearchResultsMapView.this.context); }
    }

    @Instrumented
    public static final class TrackedDialogFragment extends DialogFragment implements TraceFieldInterface {
        public Dialog dialog = null;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // With no dialog set, setShowsDialog(false) makes the fragment behave as a plain
            // fragment instead of trying to show a null dialog.
            if (this.dialog == null) setShowsDialog(false);
            return this.dialog;
        }

        @Override
        public void onStart() {
            super.onStart();
            ApplicationStateMonitor.getInstance().activityStarted();
        }

        @Override
        public void onStop() {
            super.onStop();
            ApplicationStateMonitor.getInstance().activityStopped();
        }
    }
}
