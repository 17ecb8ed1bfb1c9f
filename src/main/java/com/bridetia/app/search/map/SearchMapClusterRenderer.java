/*
 * Renders hotel markers as nine-patch pins with a text label drawn into a bitmap. Single hotels
 * show a compact price in the user's currency, or a fixed string when there is no price breakdown,
 * on one of four pins chosen by offer and active state, with a favourite icon when flagged. Groups
 * of three or more at zoom 15 or below become cluster pins labelled with a rounded-down count.
 * Both kinds of bitmap are cached, and the zoom used for the cluster decision comes from
 * onCameraChange, so the renderer must receive camera updates.
 */
package com.bridetia.app.search.map;

import static com.bridetia.app.currency.CurrencyFormatter.formatCompact;
import static com.bridetia.app.currency.CurrencyFormatter.usesSymbolFormat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.SparseArray;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.bridetia.R;
import com.bridetia.app.currency.CurrencyFormatter.FormatMode;
import com.bridetia.app.widgets.TypefaceCache;
import com.bridetia.data.search.SearchResult;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SearchMapClusterRenderer extends DefaultClusterRenderer<HotelClusterItem> implements GoogleMap.OnCameraChangeListener {
    private final Context context;

    private final NinePatchDrawable specialOfferDefaultPin;
    private final NinePatchDrawable defaultPin;
    private final NinePatchDrawable specialOfferActivePin;
    private final NinePatchDrawable activePin;
    private final NinePatchDrawable clusterPin;
    /**
     * Decoded once, then drawn at the left edge of every favourite pin.
     */
    private final Bitmap favouriteIcon;


    /**
     * Shared by every pin this renderer draws; createPinWithIcon sets its colour before each
     * label, so one pin's colour never carries over to the next.
     */
    private final Paint labelPaint;
    private final int textColor;
    private final List<ClusterBucket> buckets;

    /**
     * Cluster pin bitmaps keyed by the rounded count, so clusters of 50 to 59 share one bitmap;
     * nothing in this class removes entries.
     */
    private final SparseArray<BitmapDescriptor> descriptorCache = new SparseArray<BitmapDescriptor>();
    /**
     * Hotel pin bitmaps keyed by the label text plus the active, offer and favourite flags.
     */
    private final Map<String, BitmapDescriptor> textDescriptorCache = new HashMap<String, BitmapDescriptor>();

    /**
     * Stays at 0 until the first camera change, so until then any group of three or more is
     * clustered.
     */
    private float zoom;

    public SearchMapClusterRenderer(Context context, GoogleMap map, ClusterManager<HotelClusterItem> clusterManager) {
        super(context, map, clusterManager);

        this.context = context;

        final Resources resources = this.context.getResources();
        // Each pin resource must be a nine-patch, otherwise the cast throws ClassCastException.
        specialOfferDefaultPin = (NinePatchDrawable) resources.getDrawable(R.drawable.search_map_pin_special_offer_default);
        defaultPin = (NinePatchDrawable) resources.getDrawable(R.drawable.search_map_pin_default);
        specialOfferActivePin = (NinePatchDrawable) resources.getDrawable(R.drawable.search_map_pin_special_offer_active);
        activePin = (NinePatchDrawable) resources.getDrawable(R.drawable.search_map_pin_active);
        clusterPin = (NinePatchDrawable) resources.getDrawable(R.drawable.search_map_pin_cluster_default);
        favouriteIcon = BitmapFactoryInstrumentation.decodeResource(resources, R.drawable.search_map_pin_favourite_icon);

        // Pins are placed without animation.
        setAnimation(false);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        labelPaint.setTextSize(resources.getDimension(R.dimen.search_results_map_label_textsize));
        labelPaint.setTypeface(TypefaceCache.getTypeface(this.context, this.context.getString(R.string.typeface_bold)));

        // Label colour for hotel pins only; cluster labels read a separate colour resource.
        textColor = resources.getColor(R.color.search_map_marker_default_text);

        // The buckets are inclusive, contiguous count ranges from 0 up to Integer.MAX_VALUE, each
        // with its own rounding step: 7 stays 7, 57 becomes 50 and 237 becomes 200.
        buckets = new ArrayList<>();
        buckets.add(new ClusterBucket(0, 9, 1));
        buckets.add(new ClusterBucket(10, 99, 10));
        buckets.add(new ClusterBucket(100, Integer.MAX_VALUE, 50));
    }

    @Override
    protected void onBeforeClusterItemRendered(HotelClusterItem item, MarkerOptions markerOptions) {
        markerOptions.icon(getMarkerIcon(item.hotel, item.favourite, false));
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<HotelClusterItem> cluster, MarkerOptions markerOptions) {
        final int clusterSize = cluster.getSize();
        // Falls back to the first bucket, although the contiguous ranges already match any
        // non-negative size.
        ClusterBucket targetBucket = buckets.get(0);
        for (ClusterBucket bucket : buckets) {
            if (bucket.min <= clusterSize && bucket.max >= clusterSize) {
                targetBucket = bucket;
                break;
            }
        }
        final int key = targetBucket.roundDown(clusterSize);

        BitmapDescriptor cached = descriptorCache.get(key);
        if (cached == null) {
            final Paint paint = labelPaint;
            final NinePatchDrawable imageToDraw = clusterPin;
            String text = String.valueOf(targetBucket.roundDown(clusterSize));
            // The plus marks a rounded count: 57 items read as 50+, while 7 items read as 7.
            if (targetBucket.step > 1) {
                text += "+";
            }
            // The rounded text is slotted into a localized format string before it is drawn.
            text = context.getString(R.string.search_results_map_cluster_label, text);
            final int color = context.getResources().getColor(R.color.search_map_cluster_text);

            cached = createPin(paint, imageToDraw, text, color);
            descriptorCache.append(key, cached);
        }
        markerOptions.icon(cached);
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<HotelClusterItem> cluster) {
        // At zoom 16 and above every hotel is drawn on its own, and a group of two is never
        // clustered at any zoom.
        return zoom <= 15 && cluster.getSize() >= 3;
    }

    private static BitmapDescriptor createPin(Paint paint, NinePatchDrawable marker, String text, int textColor) {
        return createPinWithIcon(paint, marker, text, textColor, null, 0);
    }

    /**
     * Sizes the bitmap from the text bounds plus the nine-patch padding and any icon width. For
     * example, text of 40 by 12 px with padding 8, 4, 8, 4 gives a 56 by 20 bitmap; a 16 px icon
     * with 4 px spacing widens it to 76, and the text then starts at x 28.
     */
    private static BitmapDescriptor createPinWithIcon(Paint paint, NinePatchDrawable marker, String text, int textColor, Bitmap favouriteIcon, int iconPaddingRight) {

        final Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);

        final int additionalWidth = favouriteIcon == null ? 0 : favouriteIcon.getWidth() + iconPaddingRight;

        final Rect padding = new Rect();
        marker.getPadding(padding);

        final Rect bounds = new Rect();
        bounds.right = textBounds.width() + padding.left + padding.right + additionalWidth;
        bounds.bottom = textBounds.height() + padding.top + padding.bottom;

        // ARGB_8888 keeps the transparent areas of the nine-patch transparent in the finished
        // marker.
        final Bitmap pin = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        final Canvas c = new Canvas(pin);
        // The nine-patch stretches to fill the whole bitmap, and its padding leaves room around
        // the label.
        marker.setBounds(bounds);
        marker.draw(c);

        if(favouriteIcon != null) {
         // The icon sits at the padded top-left corner, ahead of the text.
         c.drawBitmap(favouriteIcon, padding.left, padding.top, paint);
        }

        paint.setColor(textColor);
        // The baseline sits one text height below the top padding, and the text is shifted right
        // past any icon.
        c.drawText(text, padding.left + additionalWidth, padding.top + textBounds.height(), paint);

        return BitmapDescriptorFactory.fromBitmap(pin);
    }

    /**
     * Builds or reuses the icon for one hotel. The price comes from the total in the user's
     * currency, shown with the currency symbol only when usesSymbolFormat allows it for that
     * currency.
     */
    public BitmapDescriptor getMarkerIcon(SearchResult.HotelResult item, boolean favourite, boolean active) {
        final Resources resources = this.context.getResources();
        String markerText;
        if (item.priceBreakdown != null) {
            final BigDecimal price = item.priceBreakdown.priceInUserCurrency.total;
            final String currency = item.priceBreakdown.priceInUserCurrency.currencyCode;
            final FormatMode formatMode = usesSymbolFormat(context, currency) ? FormatMode.SYMBOL : FormatMode.NONE;
            markerText = formatCompact(currency, price, formatMode);
        } else {
            // Without a price breakdown, the pin shows a fixed string resource instead of a price.
            markerText = resources.getString(R.string.search_map_hotel_full);
        }

        final boolean hasOffer = item.offer != null;
        // Concatenates the label with the three flags: a label of 120 on an inactive offer pin
        // that is not a favourite gives 120falsetruefalse.
        final String cacheKey = markerText + String.valueOf(active) + String.valueOf(hasOffer) + String.valueOf(favourite);
        BitmapDescriptor descriptor = textDescriptorCache.get(cacheKey);
        if (descriptor == null) {
            NinePatchDrawable pin;
            // Offer state and active state together choose among the four pin drawables.
            if (hasOffer) {
                if (active) {
                    pin = specialOfferActivePin;
                } else {
                    pin = specialOfferDefaultPin;
                }
            } else {
                if (active) {
                    pin = activePin;
                } else {
                    pin = defaultPin;
                }
            }

            if (favourite) {
                // The spacing between the icon and the text is a dimension resource, in pixels.
                final int favouriteIconPaddingRight = context.getResources().getDimensionPixelSize(R.dimen.search_results_map_pin_favourite_icon_paddingRight);
                descriptor = createPinWithIcon(labelPaint, pin, markerText, textColor, favouriteIcon, favouriteIconPaddingRight);
            } else {
                descriptor = createPin(labelPaint, pin, markerText, textColor);
            }
            textDescriptorCache.put(cacheKey, descriptor);
        }

        return descriptor;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        // Stored for shouldRenderAsCluster, which reads it on the next clustering pass.
        zoom = position.zoom;
    }

    /**
     * An inclusive count range, paired with the step used to round counts that fall inside it.
     */
    private final class ClusterBucket {
        final int min;
        final int max;
        final int step;

        public ClusterBucket(int min, int max, int step) {
            this.min = min;
            this.max = max;
            this.step = step;
        }

        /**
         * Integer division rounds down for non-negative values: 237 with a step of 50 gives 4
         * times 50, which is 200. A step of 0 would throw ArithmeticException.
         */
        public int roundDown(int value) {
            return (value / step) * step;
        }
    }
}
