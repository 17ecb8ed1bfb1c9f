/*
 * Draws a mask over the map: a vertical colour gradient covers the view except for a transparent
 * circle, and the circle gets an outline ring. The child views are drawn on top of the mask. The
 * circle is centred horizontally and placed vertically relative to the map message group.
 * onFinishInflate looks up the child views and then applies the AVAILABLE location state. Later
 * calls to onLocationStatusChanged swap the message text, the divider visibility and the map hit
 * area's click handler. The listener field is package-visible so the click listener classes, which
 * receive this view, can reach it.
 */
package com.bridetia.app.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.util.location.LocationStatusListener;
import com.bridetia.util.location.LocationStatus;

/**
 * View for part of the search location screen shown over the top of the map.
 */
public class HomeOverlayView extends RelativeLayout implements LocationStatusListener {
	/** Listener interface to notify of events from the home overlay */
	public interface HomeOverlayListener {
		void onTap();
		void onDismiss();
	}

	Bitmap bitmap;

	/**
	 * Fraction of the view's smaller side that is used as the circle radius, read from a dimension
	 * resource.
	 */
	private float circleRadiusScale;
	private final int circleColor;
	private final int maskTopColor;
	private final int maskBottomColor;

	/**
	 * Stays null until setHomeOverlayListener is called.
	 */
	HomeOverlayListener listener;

	private ViewGroup orLabelDivider;
	private ViewGroup mapMessageGroup;
	private TextView mapMessageView;
	private View textHitArea;
	private View mapHitArea;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public HomeOverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Software rendering makes the clipPath call in dispatchDraw take effect, because
			// hardware-accelerated canvases on older API levels do not support clipPath.
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}

		Resources res = context.getResources();
		circleColor = res.getColor(R.color.home_overlay_circle_color);
		maskTopColor = res.getColor(R.color.home_overlay_mask_top_color);
		maskBottomColor = res.getColor(R.color.home_overlay_mask_bottom_color);

		TypedValue tv = new TypedValue();
		// Passing true resolves references, so the resource can hold a raw float and not a pixel
		// dimension.
		getResources().getValue(R.dimen.home_overlay_circle_radius_scale, tv, true);
		circleRadiusScale = tv.getFloat();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		orLabelDivider = (ViewGroup) findViewById(R.id.home_overlay_orlabel_divider);
		mapMessageGroup = (ViewGroup) findViewById(R.id.home_overlay_viewgroup_map_message);
		mapMessageView = (TextView) findViewById(R.id.home_overlay_textview_map_message);
		textHitArea = findViewById(R.id.home_overlay_view_text_hit_area);
		// Views must be looked up before the onLocationStatusChanged call below, which dereferences
		// them. Reordering these lines throws on the first inflate.
		textHitArea.setOnClickListener(new OverlayCloseClickListener(this));
		mapHitArea = findViewById(R.id.home_overlay_view_map_hit_area);

		// Until a location update arrives, the overlay shows the location-available state.
		onLocationStatusChanged(LocationStatus.AVAILABLE);
	}

	/** Sets the home overlay listener */
	public void setHomeOverlayListener(HomeOverlayListener listener) {
		this.listener = listener;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Our overlay mask for the map view
		Paint paint;
		int width = getWidth();
		int height = getHeight();
		int circleXOrigin = width / 2;
		int circleYOrigin = getMapMaskYOrigin();

		// Transparent circle
		Path circle = new Path();
		// The radius is min(width, height) times the scale. For example, a 720x1200 view with a
		// scale of 0.35 gets a 252 px radius. The outline below uses the same radius, so the ring
		// lines up with the hole.
		circle.addCircle(circleXOrigin, circleYOrigin, Math.min(width, height) * this.circleRadiusScale, Path.Direction.CW);

		// Paint everything but the circle
		canvas.save();
		canvas.clipRect(canvas.getClipBounds());
		// The DIFFERENCE operation removes the circle's interior from the clip, so the gradient
		// paints everywhere except inside the circle.
		canvas.clipPath(circle, Region.Op.DIFFERENCE);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(null);
		// The gradient runs from the top colour at y = 0 to the bottom colour at the view's
		// height, so the mirror tiling is never reached inside the view.
		paint.setShader(new LinearGradient(0, 0, 0, height,
				this.maskTopColor,
				this.maskBottomColor,
				Shader.TileMode.MIRROR)
		);
		// drawPaint fills the whole current clip area, which is everything outside the circle.
		canvas.drawPaint(paint);
		// Restoring the canvas drops the clip, so the outline and the children are drawn without
		// the hole cut out.
		canvas.restore();

		// Circle outline
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.home_overlay_circle_stroke_width));
		paint.setColor(this.circleColor);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(circleXOrigin, circleYOrigin, Math.min(width, height) * this.circleRadiusScale, paint);

		// Children are drawn last so that they sit above the mask.
		super.dispatchDraw(canvas);
	}

	@Override
	public final void onLocationStatusChanged(LocationStatus status) {
		// Any status other than these three leaves the divider, text and click handler as they
		// were, but the message group is still made visible.
		if (status == LocationStatus.AVAILABLE) {
			orLabelDivider.setVisibility(VISIBLE);
			mapMessageView.setText(R.string.home_overlay_location_available);
			mapHitArea.setOnClickListener(new OverlaySearchClickListener(this));
		} else if (status == LocationStatus.UNAVAILABLE) {
			orLabelDivider.setVisibility(INVISIBLE);
			mapMessageView.setText(R.string.home_overlay_location_unavailable);
			mapHitArea.setOnClickListener(null);
		} else if (status == LocationStatus.NO_SOURCES) {
			orLabelDivider.setVisibility(INVISIBLE);
			mapMessageView.setText(R.string.home_overlay_location_no_sources);
			// Without location sources, tapping the map area uses a listener other than the search
			// one.
			mapHitArea.setOnClickListener(new KeyboardHidingClickListener(this));
		}

		mapMessageGroup.setVisibility(View.VISIBLE);
	}

	public int getMapMaskYOrigin() {
		int circleYOrigin = getResources().getDimensionPixelSize(R.dimen.promotion_banner_height);
		// The space counts from the message group's top down to one banner height above the bottom
		// of the view.
		int availableSpaceForCircle = getHeight() - this.mapMessageGroup.getTop() - circleYOrigin;
		// The circle centre is halfway across that space. For example, with a height of 1000, a
		// group top of 200 and a banner of 100, the space is 700, so the centre is at 200 + 350 =
		// 550.
		return this.mapMessageGroup.getTop() + availableSpaceForCircle / 2;
	}
}
