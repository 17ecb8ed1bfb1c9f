/*
 * Searches London, switches the results to the map, and finds the MapView by a depth-first walk of
 * the window's decor view. Markers sitting on LONDON_PIN are set aside as the search-location pin,
 * leaving hotel and cluster markers. The test clicks the first such marker up to twelve times,
 * letting clusters zoom in, until one opens the hotel card. The card's text is matched against
 * LONDON to learn the hotel, and clicking the card must open HotelDetailsActivity with that name.
 */
package com.bridetia.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bridetia.AppDriver;
import com.bridetia.UserSteps;
import com.bridetia.R;
import com.bridetia.app.hotels.HotelDetailsActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The results show as markers and clusters on the map; a hotel marker opens the
 * hotel card and the card opens hotel details.
 */
// The price pins are bitmaps sized from the measured label; under legacy graphics they come out 0 px.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ResultsMapTest {
    /**
     * The nine hotels a London search returns; shownLondonHotel tries them in this order and
     * returns the first one found.
     */
    private static final String[] LONDON = {"The Aldwych", "Garrick House", "Lantern", "Kensington Gardens",
            "Holland Court", "Albert Mews", "Riverside Quay", "Dockside Tower", "Thames Point"};
    /** Where the stand-in puts the London keyword: the search-location pin. */
    private static final LatLng LONDON_PIN = new LatLng(51.5074, -0.1278);

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /**
     * Depth first, children in index order; returns the first MapView met, or null if the tree has
     * none.
     */
    private static MapView findMapView(View view) {
        if (view instanceof MapView) {
            return (MapView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MapView found = findMapView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<Marker> hotelMarkers(GoogleMap map) {
        List<Marker> out = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            // A marker counts as a hotel or cluster marker when it is visible and lies more than
            // 1e-6 degrees (about 0.1 m) from the pin in latitude or longitude.
            if (m.isVisible() && (Math.abs(m.getPosition().latitude - LONDON_PIN.latitude) > 1e-6
                    || Math.abs(m.getPosition().longitude - LONDON_PIN.longitude) > 1e-6)) {
                out.add(m);
            }
        }
        return out;
    }

    private static String shownLondonHotel(String text) {
        for (String name : LONDON) {
            if (text.contains(name)) {
                return name;
            }
        }
        return null;
    }

    @Test
    public void mapMarkersOpenHotelCardAndCardOpensDetails() throws Exception {
        AppDriver.server();
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        Activity home = UserSteps.launchToHome(app);
        AppDriver.settle(500);

        UserSteps.searchFromHome(home, "London");

        View mapOption = home.findViewById(R.id.search_options_viewgroup_map);
        assertTrue("map option not shown", mapOption.isShown());
        mapOption.performClick();
        AppDriver.settle(1500);

        MapView mapView = findMapView(home.getWindow().getDecorView());
        assertNotNull("no map on the results screen", mapView);
        assertTrue("map not shown", mapView.isShown());
        GoogleMap map = mapView.getMap();
        // Clustering can merge hotels, so between one and nine markers are allowed for the nine
        // hotels.
        List<Marker> markers = hotelMarkers(map);
        // Nine London hotels: each one a marker or inside a cluster marker.
        assertTrue(map.getMarkers().toString(), markers.size() >= 1 && markers.size() <= 9);

        // Tap markers; a cluster zooms in, a hotel opens its card.
        View card = home.findViewById(R.id.search_results_map_searchresultsitem);
        float startZoom = map.getCameraPosition().zoom;
        // Fewer than nine markers at the start means at least one is a cluster; for example, six
        // markers for nine hotels.
        boolean sawCluster = markers.size() < 9;
        // Markers are re-read on each pass, because a cluster click zooms the camera and
        // re-clustering replaces the markers.
        for (int tries = 0; tries < 12 && !card.isShown(); tries++) {
            markers = hotelMarkers(map);
            assertTrue(map.getMarkers().toString(), !markers.isEmpty());
            map.clickMarker(markers.get(0));
            // 1500 ms covers the camera move and re-clustering before the next check.
            AppDriver.settle(1500);
        }
        assertTrue("no marker opened a hotel card", card.isShown());
        // The zoom is required only if a cluster was seen at the start; when all nine began as
        // separate markers, the first click need not zoom.
        if (sawCluster) {
            assertTrue("clusters did not zoom in", map.getCameraPosition().zoom > startZoom);
        }
        String cardText = AppDriver.screenText(home);
        String hotel = shownLondonHotel(cardText);
        assertNotNull(cardText, hotel);

        // The card's own click handler starts the details screen, which AppDriver.next() then
        // returns.
        card.performClick();
        Activity details = AppDriver.next();
        assertNotNull("the card opened nothing", details);
        assertEquals(HotelDetailsActivity.class, details.getClass());
        AppDriver.settle(1500);
        String screen = AppDriver.screenText(details);
        assertTrue(screen, screen.contains(hotel));
    }
}
