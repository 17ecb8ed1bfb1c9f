/*
 * Stand-in for com.google.android.gms.maps.GoogleMap (Google Play services maps, 9.x API, which
 * works only through the Play services app on a device). It keeps the markers, the camera, the
 * padding and the info window in memory, reports camera changes on the main thread, and delivers
 * taps from its MapView (or from clickMarker / clickMap / clickInfoWindow) to the listeners the way
 * the real map does.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), MIN_ZOOM, 0.0f, 0.0f);
    private int nextMarkerId;
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;
    private boolean myLocationEnabled;
    private Marker infoWindowMarker;
    private CancelableCallback pendingCallback;

    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(MapView view) {
        this.view = view;
    }

    int getWidth() {
        return view.getWidth();
    }

    int getHeight() {
        return view.getHeight();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera.target, camera.zoom, getWidth(), getHeight(), paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        view.positionInfoWindow();
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        changeCamera(update, callback);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        if (durationMs <= 0) throw new IllegalArgumentException("durationMs must be positive");
        changeCamera(update, callback);
    }

    /**
     * The camera takes its new place at once; the callback and the camera listeners are told
     * afterwards on the main thread, as when a real animation ends. A move started before then
     * cancels the earlier callback.
     */
    private void changeCamera(CameraUpdate update, final CancelableCallback callback) {
        cancelPendingCallback();
        CameraPosition position = update.apply(this);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        float tilt = Math.max(0.0f, Math.min(90.0f, position.tilt));
        camera = new CameraPosition(position.target, zoom, tilt, position.bearing);
        view.positionInfoWindow();
        pendingCallback = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && pendingCallback == callback) {
                    pendingCallback = null;
                    callback.onFinish();
                }
                if (onCameraChangeListener != null) onCameraChangeListener.onCameraChange(camera);
            }
        });
    }

    private void cancelPendingCallback() {
        CancelableCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) callback.onCancel();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, "m" + (nextMarkerId++), options);
        markers.add(marker);
        return marker;
    }

    /** The markers now on the map, oldest first (stand-in helper, not in the real API). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<Marker>(markers));
    }

    /** Called by Marker.remove. */
    public void removeMarker(Marker marker) {
        if (markers.remove(marker) && marker == infoWindowMarker) hideInfoWindow(marker);
    }

    public void clear() {
        if (infoWindowMarker != null) hideInfoWindow(infoWindowMarker);
        markers.clear();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * Shows the one info window of the map for this marker: the adapter's window, else its
     * contents, else the title and snippet; a marker with none of these shows nothing.
     */
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker) || !marker.isVisible()) return;
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null && marker.getTitle() != null) {
            window = view.makeDefaultInfoWindow(marker.getTitle(), marker.getSnippet());
        }
        if (window == null) return;
        infoWindowMarker = marker;
        view.setInfoWindow(window);
    }

    public void hideInfoWindow(Marker marker) {
        if (marker == infoWindowMarker) {
            infoWindowMarker = null;
            view.setInfoWindow(null);
        }
    }

    public boolean isInfoWindowShown(Marker marker) {
        return marker == infoWindowMarker;
    }

    Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /**
     * A tap on a marker: its click listener first; unless that consumes the tap, the marker's info
     * window opens and the camera centres on it.
     */
    public void clickMarker(Marker marker) {
        if (!markers.contains(marker)) return;
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) return;
        showInfoWindow(marker);
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }

    /** A tap on the shown info window. */
    public void clickInfoWindow() {
        if (infoWindowMarker != null && onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
        }
    }

    /** A tap on the map away from markers: the info window closes and the listener hears of it. */
    public void clickMap(LatLng point) {
        if (infoWindowMarker != null) hideInfoWindow(infoWindowMarker);
        if (onMapClickListener != null) onMapClickListener.onMapClick(point);
    }

    /** The newest visible marker whose icon covers the screen point, or null. */
    Marker findMarkerAt(int x, int y) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible()) continue;
            Point anchor = projection.toScreenLocation(marker.getPosition());
            int width = MapView.DEFAULT_MARKER_SIZE;
            int height = MapView.DEFAULT_MARKER_SIZE;
            if (marker.getIcon() != null && marker.getIcon().getBitmap() != null) {
                width = marker.getIcon().getBitmap().getWidth();
                height = marker.getIcon().getBitmap().getHeight();
            }
            // Icons hang above their point, centred on it.
            if (x >= anchor.x - width / 2 && x <= anchor.x + width / 2 && y >= anchor.y - height && y <= anchor.y) {
                return marker;
            }
        }
        return null;
    }

    void tapAt(int x, int y) {
        Marker marker = findMarkerAt(x, y);
        if (marker != null) {
            clickMarker(marker);
        } else {
            clickMap(getProjection().fromScreenLocation(new Point(x, y)));
        }
    }
}
