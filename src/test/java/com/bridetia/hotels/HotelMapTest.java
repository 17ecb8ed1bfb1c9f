/*
 * Plants a recent GPS fix and location permission, opens hotel 1001's details and then its map
 * screen, and checks the map itself through its fragment: one marker at the hotel, the location
 * layer off, and the user's point out of view. The Directions and My location buttons are then
 * tapped in turn. The location setup comes first, so the fix is already the last known GPS
 * location when the map screen starts.
 */
package com.bridetia.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.app.hotels.HotelDetailsActivity;
import com.bridetia.app.hotels.HotelDetailsMapActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The map from hotel details shows the hotel's pin and address; Directions hands
 * a maps link to another app; My location brings the user's position into view too.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelMapTest {
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void mapShowsHotelDirectionsAndMyLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device has a recent GPS fix in Greenwich, and the app may read it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadowLocation = shadowOf(locationManager);
        // Location as a whole and the GPS provider are both switched on, so the fix below is
        // reported through an enabled provider.
        shadowLocation.setLocationEnabled(true);
        shadowLocation.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.4826);
        fix.setLongitude(-0.0077);
        // Stamping the fix with the current time keeps its age near zero; left unset, its time
        // would be 0.
        fix.setTime(System.currentTimeMillis());
        shadowLocation.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        HotelDetailsActivity details = HotelDetailsTest.openHotel(1001);
        details.findViewById(R.id.hotel_details_viewgroup_map).performClick();
        Activity map = AppDriver.next();
        assertEquals(HotelDetailsMapActivity.class, map.getClass());

        String screen = AppDriver.screenText(map);
        assertTrue(screen, screen.contains("The Aldwych\n28 Strand, London\nWC2E"));
        // The map is reached through the fragment manager by the fragment's layout id, so markers
        // and camera are read as objects, not as pixels.
        GoogleMap googleMap = ((SupportMapFragment) ((HotelDetailsMapActivity) map).getSupportFragmentManager()
                .findFragmentById(R.id.hotel_details_map_mapfragment)).getMap();
        List<Marker> markers = googleMap.getMarkers();
        assertEquals(1, markers.size());
        LatLng hotel = new LatLng(51.50959, -0.12959);
        assertEquals(hotel, markers.get(0).getPosition());
        // These two checks set the baseline: with the layer off, the initial camera frames the
        // hotel without the user, so the later containment check proves the camera moved.
        assertFalse(googleMap.isMyLocationEnabled());
        LatLng user = new LatLng(51.4826, -0.0077);
        assertFalse(googleMap.getProjection().getVisibleRegion().latLngBounds.contains(user));

        map.findViewById(R.id.hotel_details_map_options_viewgroup_directions_root).performClick();
        // The shadow records the Directions intent instead of launching another app, and it is
        // read back here.
        Intent directions = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The destination in the link is the same pair of coordinates as the hotel marker checked
        // above.
        assertEquals("https://maps.google.com/maps?f=d&&daddr=51.50959,-0.12959&", directions.getDataString());

        map.findViewById(R.id.hotel_details_map_options_viewgroup_my_location_root).performClick();
        // The wait lets the camera move finish before the projection is read.
        AppDriver.settle(300);
        assertTrue(googleMap.isMyLocationEnabled());
        // The camera zooms out to fit both the hotel and the user.
        LatLngBounds visible = googleMap.getProjection().getVisibleRegion().latLngBounds;
        assertTrue(visible.toString(), visible.contains(hotel));
        assertTrue(visible.toString(), visible.contains(user));
        String after = AppDriver.screenText(map);
        assertTrue(after, after.contains("My location\nHide my location"));
    }
}
