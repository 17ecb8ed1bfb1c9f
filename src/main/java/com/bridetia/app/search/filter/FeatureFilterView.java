/*
 * A FeatureCardView whose icons toggle feature selections. The feature list is parsed once at
 * construction from a JSON asset named by a styled attribute, and the icon pages are rebuilt from
 * it whenever layout bounds change. Selection is held both in the icons' selected flags and in
 * selectedIds; updateSelectionState copies ids to flags, and getSelectedFeatureIds copies flags
 * back. The click listener and selection are re-applied after each rebuild, so either can be set
 * before layout.
 */
package com.bridetia.app.search.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.google.api.client.json.JsonParser;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.bridetia.R;
import com.bridetia.app.widgets.FeatureCardView;
import com.bridetia.data.parsing.AssetReader;
import com.bridetia.util.FeatureParser;

import java.util.ArrayList;
import java.util.List;

public class FeatureFilterView extends FeatureCardView {

    /**
     * Stays empty if reading or parsing the asset fails, and that empty list is then what onLayout
     * passes to buildPages.
     */
    private List<FeatureParser.Feature> features = new ArrayList<>();
    /**
     * After setSelectedFeatureIds this is the caller's own list, not a copy.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    private View.OnClickListener onFeatureClickListener;

    public FeatureFilterView(Context context) {
        this(context, null);
    }

    public FeatureFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeatureFilterView(Context context, AttributeSet attrs, int defStyle) {
        // Only context and attrs reach the super constructor; defStyle is used only to read the
        // FeatureFilter attributes here.
        super(context, attrs);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FeatureFilter, defStyle, 0);
        try {
            // The asset name comes from position 1 of the FeatureFilter styleable array.
            final String featureFile = array.getString(1);
            final String json = AssetReader.readAsset(getContext(), featureFile);
            final JsonParser parser = new JacksonFactory().createJsonParser(json);
            @SuppressWarnings("unchecked")
            final List<FeatureParser.Feature> jsonFeatures = (List) parser.parseArray(ArrayList.class, FeatureParser.Feature.class);
            features = jsonFeatures;
        } catch (Exception e) {
            timber.log.Timber.e(e, "Error parsing filters");
        }
        // Runs whether or not parsing failed, because the catch takes every Exception.
        array.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Column count depends on width, so pages are rebuilt only when the layout bounds changed.
        if (changed) {
            final int pagerWidth = viewPager.getMeasuredWidth() - 2 * textPaddingLeft;
            final int spacing = getResources().getDimensionPixelSize(R.dimen.facility_icon_padding_right);
            final int iconWidth = getResources().getDimensionPixelSize(R.dimen.facility_icon_width);
            // n icons need n minus 1 gaps, hence (W + s) / (w + s). For example, W 300, s 10 and w
            // 40 give 310 / 50 = 6 columns, since 6 × 40 + 5 × 10 = 290 fits.
            final int iconColumns = (pagerWidth + spacing) / (iconWidth + spacing);

            pageViews.clear();
            pageViews.addAll(buildPages(features, iconColumns));
            // The listener and selection flags are applied again so that icons produced by the
            // rebuild get them before the adapter is notified.
            bindClickListeners();
            updateSelectionState();
            adapter.notifyDataSetChanged();

            // setNavigationVisible(false, true) is called only for more than one page; a single
            // page leaves navigation as it was.
            if (1 < pageViews.size()) {
                setNavigationVisible(false, true);
            }
        }
    }

    public void setOnFeatureClickedListener(final View.OnClickListener onFeatureClickListener) {
        this.onFeatureClickListener = onFeatureClickListener;
        // Applies to the icons that exist now; onLayout binds it again after each rebuild.
        bindClickListeners();
    }

    private void bindClickListeners() {
        for (final View iconView : iconViews) {
            iconView.setOnClickListener(onFeatureClickListener);
        }
    }

    private void updateSelectionState() {
        for (final View iconView : iconViews) {
            // Every icon's tag must be a FeatureParser.Feature, or the cast throws.
            final FeatureParser.Feature feature = (FeatureParser.Feature) iconView.getTag();
            final boolean selected = selectedIds.contains(feature.id);
            iconView.setSelected(selected);
        }
    }

    /**
     * Get the current features selected in this FeatureFilterView
     *
     * @return a list of Ids
     */
    public List<Integer> getSelectedFeatureIds() {
        // Refills selectedIds in place from the icons' flags. A list passed earlier to
        // setSelectedFeatureIds is therefore cleared and rewritten, and the returned list is that
        // same object.
        selectedIds.clear();
        for (final View iconView : iconViews) {
            if (iconView.isSelected()) {
                final FeatureParser.Feature feature = (FeatureParser.Feature) iconView.getTag();
                selectedIds.add(feature.id);
            }
        }
        return selectedIds;
    }

    /**
     * Set the current features selected in this FeatureFilterView
     *
     * @param ids a list of Ids
     */
    public void setSelectedFeatureIds(final List<Integer> ids) {
        // Stored without copying, so later getSelectedFeatureIds calls write into the caller's
        // list.
        selectedIds = ids;
        updateSelectionState();
    }

}
