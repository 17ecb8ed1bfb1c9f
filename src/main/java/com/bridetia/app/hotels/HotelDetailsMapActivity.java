/*
 * Shows a hotel on a full-screen map with an address card, a directions option and an optional
 * my-location layer. onCreate reads and checks the extras written by createIntent, finishing at
 * once if any is missing, then sets up the views and registers location callbacks. onResume sets
 * up the map once Play services initialise, and location updates run only while the activity is
 * resumed and the user has my location on. Location fixes and status changes arrive through
 * LocationCallbacks, which drive updateMyLocationLayer or show a NoLocationDialog.
 */
package com.bridetia.app.hotels;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.util.BundleUtils;
import com.bridetia.util.MapIconFactory;
import com.bridetia.util.StringJoiner;
import com.bridetia.util.location.EventTracker;
import com.bridetia.util.location.LocationStatus;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import timber.log.Timber;

public class HotelDetailsMapActivity extends NetworkActivity {
  private String screenName;
  private String hotelName;
  private HotelResponse.Location hotelLocation;
  /**
   * Camera zoom used when centring on the hotel. A value of 0 means the extra was missing, and
   * onCreate rejects it.
   */
  float startingZoom;
  private LatLng userLatLng;

  SupportMapFragment mapFragment;
  GoogleMap googleMap;

  HotelDetailsMapOptionsView optionsView;
  private View mapHider;
  View addressCard;

  LatLng hotelLatLng;

  /**
   * The user's choice to show their own location. The map layer appears only when this is true and
   * a fix has arrived in userLatLng.
   */
  boolean myLocationEnabled;

  private final LocationCallbacks locationCallbacks = new LocationCallbacks();

  EventTracker locationTracker;

  /**
   * Every extra key here must match the one read in onCreate. The zoom is always 15, which passes
   * the non-zero check there.
   */
  public static Intent createIntent(Context context, String hotelName, HotelResponse.Location
      hotelLocation, String screenName) {
    Intent intent = new Intent(context, HotelDetailsMapActivity.class);

    // Set required extras
    intent.putExtra("extra_screen_name", screenName);
    intent.putExtra("extra_hotel_name", hotelName);
    intent.putExtra("extra_hotel_location", hotelLocation);
    intent.putExtra("extra_starting_zoom", 15f);

    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // Get the extras
    Intent intent = getIntent();
    screenName = intent.getStringExtra("extra_screen_name");
    hotelName = intent.getStringExtra("extra_hotel_name");
    hotelLocation = (HotelResponse.Location) intent.getSerializableExtra("extra_hotel_location");
    startingZoom = intent.getFloatExtra("extra_starting_zoom", 0);

    // Set the hotel lat-lng
    if (hotelLocation != null) hotelLatLng = new LatLng(hotelLocation.latitude, hotelLocation.longitude);

    // Example: an intent built without createIntent lacks extra_starting_zoom, so getFloatExtra
    // returns 0, validArgs is false, and the activity logs its extras and finishes.
    boolean validArgs = hotelName != null && hotelLocation != null && hotelLatLng != null && startingZoom != 0 && screenName !=
        null;

    if (!validArgs) {

      // Something went wrong
      Timber.w("Activity called with incorrect Extras: %s", BundleUtils.bundleToString
          (getIntent().getExtras()));
      // No layout is set in this branch, so view setup and location registration are skipped for
      // bad extras.
      finish();
    }
    else {

      // Set the layout
      setContentView(R.layout.hotel_details_map);

      // Fetch references to some common views
      addressCard = findViewById(R.id.hotel_details_map_viewgroup_address_card);
      addressCard.getViewTreeObserver().addOnGlobalLayoutListener(new MapLayoutListener(this));

      // Set the hotel information
      ((TextView) findViewById(R.id.hotel_details_map_textview_address_card_name)).setText(hotelName);
      ((TextView) findViewById(R.id.hotel_details_map_textview_address_card_address)).setText(StringJoiner.join(", ", hotelLocation.address, hotelLocation.city));
      ((TextView) findViewById(R.id.hotel_details_map_textview_address_card_postcode)).setText(hotelLocation.postcode);

      // Listen for option selection
      optionsView = (HotelDetailsMapOptionsView) findViewById(R.id.hotel_details_map_hoteldetailsmapoptionsview);
      optionsView.setListener(new MapOptionsListener(this));

      // Covers the map area; onResume makes it visible when the map cannot be initialised.
      mapHider = findViewById(R.id.hotel_details_map_view_hider);

      // Set the page title
      setActionBarTitle(hotelName);

      // Start tracking location
      locationTracker.addListener(locationCallbacks);
    }
  }

  @Override protected final void injectMembers(ActivityInjector injector) {

    injector.inject(this);
  }

  @Override protected void onStart() {

    super.onStart();

    // Analytics
    utils.post(new ScreenStartEvent(screenName));
  }

  @Override protected void onDestroy() {

    super.onDestroy();

    // Unregisters the callbacks added in onCreate, and switches off the map's location layer if a
    // map was ever obtained.
    locationTracker.removeListener(locationCallbacks);
    if (googleMap != null) googleMap.setMyLocationEnabled(false);
  }

  @Override public void onResume() {

    super.onResume();

    // The map is set up only once per activity instance. After a failed initialisation googleMap
    // stays null, so the next onResume tries again.
    if (googleMap == null) {

      // Try to initialize the map.
      int response = MapsInitializer.initialize(context);

      if (response == ConnectionResult.SUCCESS) {

        // Get the fragment and store a reference to the map
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.hotel_details_map_mapfragment);
        googleMap = mapFragment.getMap();

        // Initialise the map
        MapsInitializer.initialize(getApplicationContext());

        // Set some default options
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        // The built-in controls are hidden; my location is switched through setMyLocationEnabled
        // instead, and the camera is moved from code.
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Add a location marker
        googleMap.addMarker(new MarkerOptions()
            .position(hotelLatLng)
            .icon(MapIconFactory.bitmapDescriptorFromDrawable(R.drawable.hotel_details_map_pin, context)));
      }

      else {

        // Show an error and try to fix it
        mapHider.setVisibility(View.VISIBLE);
        // Shows the hider over the map and asks EventTracker to present a resolution for the
        // failure.
        EventTracker.showErrorResolution(this);

        // Log the error
        Timber.w("Can't initialize a google map. Connection result: %s", response);
      }
    }

    // Restarts the updates stopped in onPause, but only if the user had turned my location on.
    if (myLocationEnabled) locationTracker.startUpdates();
  }

  @Override protected void onPause() {

    super.onPause();

    // Stops updates whenever the activity leaves the foreground; onResume restarts them when
    // needed.
    locationTracker.stopUpdates();
  }

  /**
   * Sets the bottom padding to the space the address card covers. For example, a 1000 px map view
   * with the card's top at 800 px gives 200 px of padding, so the hotel is centred in the upper
   * 800 px. Does nothing until both the map and its fragment exist.
   */
  void updateMapPadding() {

    if (googleMap != null && mapFragment != null) {

      // Keep the hotel centred in the area above the address card
      googleMap.setPadding(0, 0, 0, mapFragment.getView().getHeight() - addressCard.getTop());
      googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(hotelLatLng, startingZoom));
    }
  }

  /**
   * The flag is stored first because updateMyLocationLayer reads it. The options view label is
   * updated only if that view was found in onCreate.
   */
  void setMyLocationEnabled(boolean enabled) {

    myLocationEnabled = enabled;

    // Start or stop location updates
    if (enabled) locationTracker.startUpdates();
    else locationTracker.stopUpdates();

    updateMyLocationLayer();
    if (optionsView != null) optionsView.setMyLocationEnabled(enabled);
  }

  final void updateMyLocationLayer() {

    if (googleMap != null) {

      // Determine if my location should be enabled
      boolean myLocationShouldBeEnabled = myLocationEnabled && userLatLng != null;

      // Acting only on a change keeps each new fix from re-animating the camera. For example,
      // turning my location on before any fix leaves the layer off; the first onLocationChanged
      // sets userLatLng, which then switches the layer on and zooms out to show both points.
      if (myLocationShouldBeEnabled != googleMap.isMyLocationEnabled()) {

        // Toggle the location layer
        googleMap.setMyLocationEnabled(myLocationShouldBeEnabled);

        // If the state has changed and we've turned on my location, zoom to include location
        if (myLocationShouldBeEnabled) {

          // Get the points to include
          LatLngBounds bounds = new LatLngBounds.Builder()
              .include(hotelLatLng)
              .include(userLatLng)
              .build();

          // Show an animated camera update
          int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
          // 30 dp is converted to pixels for the current screen, e.g. 60 px at a density of 2, and
          // kept as a margin around the bounds holding the hotel and the user.
          googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
        }

        // If we've turned off my location, return to the original zoom level
        else {

          // Show an animated camera update
          googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(hotelLatLng, startingZoom));
        }
      }
    }
  }

  /**
   * Opens a Google Maps directions URL with the hotel coordinates as destination, in whatever app
   * handles it. If no app can handle it, the failure is only logged.
   */
  void showDirections() {

    // Build a directions link to the hotel
    StringBuilder builder = new StringBuilder("https://maps.google.com/maps?");
    builder.append("f=d&");
    builder.append("&daddr=").append(hotelLatLng.latitude).append(',').append(hotelLatLng.longitude).append('&');

    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()));
    try {
      startActivity(intent);
    }
    catch (ActivityNotFoundException e) {
      Timber.e(e, "No Activity available to handle a geopoint.");
    }
  }

  private final class LocationCallbacks implements EventTracker.Callbacks {

    /**
     * Each fix replaces userLatLng, so the bounds built when the layer is switched on use the
     * latest known position.
     */
    @Override public final void onLocationChanged(Location location) {

      // Record the new location
      userLatLng = new LatLng(location.getLatitude(), location.getLongitude());

      // Update the GoogleMap instance
      updateMyLocationLayer();
    }

    @Override public final void onLocationStatusChanged(LocationStatus status) {

      // UNAVAILABLE shows a message without a settings button and NO_SOURCES shows one with it;
      // other statuses show nothing. commitAllowingStateLoss lets the dialog be added even when
      // the callback arrives after the activity has saved its state.
      if (status == LocationStatus.UNAVAILABLE) {

        NoLocationDialog dialogFragment = NoLocationDialog.newInstance(R.string.hotel_details_map_no_location_unavailable_message, false);
        getSupportFragmentManager().beginTransaction().add(dialogFragment, "Hotel Details Map Dialog").commitAllowingStateLoss();
      }
      else if (status == LocationStatus.NO_SOURCES) {

        NoLocationDialog dialogFragment = NoLocationDialog.newInstance(R.string.hotel_details_map_no_location_sources_message, true);
        getSupportFragmentManager().beginTransaction().add(dialogFragment, "Hotel Details Map Dialog").commitAllowingStateLoss();
      }
    }

    /**
     * Connection failures go through the same resolution flow as a failed map initialisation.
     */
    @Override public final void onConnectionFailed(ConnectionResult error) {

      // Let the user fix the issue
      EventTracker.showErrorResolution(HotelDetailsMapActivity.this);
    }
  }

  /**
   * Message dialog whose title, message resource and settings-button flag travel in its arguments
   * Bundle, so they survive recreation of the fragment.
   */
  @Instrumented
  public static final class NoLocationDialog extends DialogFragment implements TraceFieldInterface {

    public static NoLocationDialog newInstance(int messageResId, boolean showSettings) {

      Bundle args = new Bundle();
      args.putInt("title", R.string.hotel_details_map_no_location_title);
      args.putInt("message", messageResId);
      args.putBoolean("includeSettings", showSettings);

      NoLocationDialog dialog = new NoLocationDialog();
      dialog.setArguments(args);

      return dialog;
    }

    @Override public final Dialog onCreateDialog(Bundle savedInstanceState) {

      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setTitle(getArguments().getInt("title"));
      builder.setMessage(getArguments().getInt("message"));
      builder.setPositiveButton(R.string.general_ok, new NoOpDialogListener(this));

      // The neutral settings button is added only when newInstance was called with showSettings
      // set to true.
      if (getArguments().getBoolean("includeSettings")) {
        builder.setNeutralButton(R.string.hotel_details_map_no_location_settings_button, new LocationSettingsDialogListener(this));
      }

      AlertDialog dialog = builder.create();
      // Touches outside the dialog do not dismiss it.
      dialog.setCanceledOnTouchOutside(false);

      return dialog;
    }

    @Override public final void onStart() {

      super.onStart();

      // Reports the start and stop of this dialog to ApplicationStateMonitor, paired with the call
      // in onStop.
      ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override public final void onStop() {

      super.onStop();

      ApplicationStateMonitor.getInstance().activityStopped();
    }
  }
}
