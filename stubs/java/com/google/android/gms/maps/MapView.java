/*
 * Stand-in for com.google.android.gms.maps.MapView (Google Play services maps, 9.x API, which works
 * only through the Play services app on a device). A plain FrameLayout holding a GoogleMap
 * stand-in; a tap on it goes to the marker under the finger, to the shown info window, or to the
 * map. The shown info window is a child view placed above its marker.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Draws no tiles, only a flat background, and moves nothing on gestures: a drag past the touch
 * slop just cancels the tap, where the real view would pan the camera; getMapAsync is absent, so
 * getMap hands back the map at once.
 */
public class MapView extends FrameLayout {
    static final int DEFAULT_MARKER_SIZE = 40;

    private final GoogleMap map;
    private View infoWindow;
    private float downX;
    private float downY;
    private boolean tapping;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        map = new GoogleMap(this);
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        setClickable(true);
    }

    public final GoogleMap getMap() {
        return map;
    }

    /**
     * Lifecycle calls such as this one do nothing here, while the real view needs them forwarded
     * from the activity to create, run and release its map.
     */
    public final void onCreate(Bundle savedInstanceState) {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
    }

    public final void onLowMemory() {
    }

    public final void onSaveInstanceState(Bundle outState) {
    }

    View makeDefaultInfoWindow(String title, String snippet) {
        LinearLayout window = new LinearLayout(getContext());
        window.setOrientation(LinearLayout.VERTICAL);
        window.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        window.addView(titleView);
        if (snippet != null) {
            TextView snippetView = new TextView(getContext());
            snippetView.setText(snippet);
            snippetView.setTextColor(Color.DKGRAY);
            window.addView(snippetView);
        }
        return window;
    }

    void setInfoWindow(View window) {
        if (infoWindow != null) removeView(infoWindow);
        infoWindow = window;
        if (window != null) {
            if (window.getParent() != null) ((android.view.ViewGroup) window.getParent()).removeView(window);
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            positionInfoWindow();
        }
    }

    void positionInfoWindow() {
        if (infoWindow == null || map.getInfoWindowMarker() == null) return;
        infoWindow.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        Point anchor = map.getProjection().toScreenLocation(map.getInfoWindowMarker().getPosition());
        int iconHeight = DEFAULT_MARKER_SIZE;
        if (map.getInfoWindowMarker().getIcon() != null && map.getInfoWindowMarker().getIcon().getBitmap() != null) {
            iconHeight = map.getInfoWindowMarker().getIcon().getBitmap().getHeight();
        }
        infoWindow.setTranslationX(anchor.x - infoWindow.getMeasuredWidth() / 2f);
        infoWindow.setTranslationY(anchor.y - iconHeight - infoWindow.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        positionInfoWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The map handles every tap itself, info window included.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tapping = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) tapping = false;
                return true;
            case MotionEvent.ACTION_UP:
                if (tapping) {
                    tapping = false;
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    if (infoWindow != null && x >= infoWindow.getX() && x <= infoWindow.getX() + infoWindow.getMeasuredWidth()
                            && y >= infoWindow.getY() && y <= infoWindow.getY() + infoWindow.getMeasuredHeight()) {
                        map.clickInfoWindow();
                    } else {
                        map.tapAt(x, y);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                tapping = false;
                return true;
            default:
                return true;
        }
    }
}
