/*
 * Lays out hotel facilities in the paged feature card: as many icon pages as can be completely
 * filled, then text pages listing the rest in two columns. layoutFacilities does its work only
 * once the pager has a width, and again only when that width changes or needsRelayout is set. Each
 * pass moves trailing icons into overflowFeatures, rebuilds pageViews from both lists and notifies
 * the adapter. The facility definitions come from the hotel_facilities XML resource, loaded in the
 * constructor.
 */
package com.bridetia.app.hotels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.widgets.FeatureCardView;
import com.bridetia.util.FeatureParser;
import com.bridetia.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HotelFacilitiesView extends FeatureCardView {

  Map<Integer, FeatureParser.Feature> featureMap;

  /**
   * primaryFeatures are shown as icons and overflowFeatures as text. Features move only from the
   * first list to the second, and always to its front, so their original order is kept.
   */
  final List<FeatureParser.Feature> primaryFeatures = new ArrayList<>();
  final List<FeatureParser.Feature> overflowFeatures = new ArrayList<>();

  /**
   * Width used by the last layout pass. A repeat call at the same width does nothing unless
   * needsRelayout is set.
   */
  int lastMeasuredWidth;
  boolean needsRelayout;

  public HotelFacilitiesView(Context context, AttributeSet attrs) {
    super(context, attrs);

    featureMap = FeatureParser.getFeatureMap(context, R.xml.hotel_facilities);
  }

  void layoutFacilities() {

    int measuredWidth = viewPager.getMeasuredWidth();
    if (measuredWidth > 0 && (needsRelayout || measuredWidth != lastMeasuredWidth)) {

      needsRelayout = false;
      lastMeasuredWidth = measuredWidth;

      // Work out how many icons fit on a row, with two rows per page
      int availableWidth = measuredWidth - textPaddingLeft * 2;
      int iconWidth = getResources().getDimensionPixelSize(R.dimen.facility_icon_width);
      int iconPadding = getResources().getDimensionPixelSize(R.dimen.facility_icon_padding_right);
      // Every icon but the last needs its right padding, hence one padding is added to the width.
      // For example, 1000 px available, 100 px icons and 20 px padding give (1000 + 20) / 120 = 8
      // icons per row and 16 per page.
      int iconsPerRow = (availableWidth + iconPadding) / (iconWidth + iconPadding);
      int iconsPerPage = iconsPerRow * 2;

      // Move icons that don't fill a whole page over to the text list
      int fullPages = primaryFeatures.size() / iconsPerPage;
      // With 20 features and 16 per page, fullPages is 1 and the last 4 are moved. Each is
      // inserted at index 0, so they keep their original order in the text list.
      while (primaryFeatures.size() > fullPages * iconsPerPage) {
        overflowFeatures.add(0, primaryFeatures.remove(primaryFeatures.size() - 1));
      }

      // Build the icon pages
      pageViews.clear();
      pageViews.addAll(buildPages(primaryFeatures, iconsPerRow));

      // Build the text pages, two columns per page
      List<View> textPages = new ArrayList<>();
      Context context = getContext();
      // Each of the two columns gets half the width inside the side padding; the column height is
      // the pager's inner height.
      int columnWidth = (viewPager.getMeasuredWidth() - textPaddingLeft * 2) / 2;
      int columnHeight = viewPager.getMeasuredHeight() - viewPager.getPaddingTop() - viewPager.getPaddingBottom();
      int featureIndex = 0;
      boolean hasMore = overflowFeatures.size() > 0;
      while (hasMore) {

        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.HORIZONTAL);
        page.setPadding(textPaddingLeft, 0, textPaddingLeft, 0);
        textPages.add(page);

        for (int column = 0; column < 2 && hasMore; column++) {

          LinearLayout columnLayout = new LinearLayout(context);
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.MATCH_PARENT);
          params.weight = 1f;
          columnLayout.setLayoutParams(params);
          columnLayout.setOrientation(LinearLayout.VERTICAL);
          page.addView(columnLayout);

          // Fill the column until the next item doesn't fit
          int usedHeight = 0;
          boolean columnFull = false;
          View textView = null;
          while (!columnFull && hasMore) {

            if (textView == null) {
              FeatureParser.Feature feature = overflowFeatures.get(featureIndex);
              textView = LayoutInflater.from(context).inflate(R.layout.facilities_card_text, columnLayout, false);
              String name = ResourceUtils.getStringByName(context, feature.name);
              ((TextView) textView.findViewById(R.id.facilities_text_textview_name)).setText(name);
              textView.setTag(name);
            }

            textView.measure(View.MeasureSpec.makeMeasureSpec(columnWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.UNSPECIFIED);
            int height = textView.getMeasuredHeight();
            // The first item in a column is always placed, even if it is taller than the column,
            // so an oversized item cannot leave every column empty and loop forever.
            if (usedHeight == 0 || usedHeight + height <= columnHeight) {
              usedHeight += height;
              columnLayout.addView(textView);
              featureIndex++;
              hasMore = featureIndex < overflowFeatures.size();
              textView = null;
            }
            else {
              // The unplaced view is dropped along with this column; since featureIndex did not
              // advance, the next column inflates the same feature again.
              columnFull = true;
            }
          }
        }
      }

      // Text pages always come after the icon pages.
      pageViews.addAll(textPages);
      adapter.notifyDataSetChanged();
      // Navigation visibility is changed only when there is more than one page.
      if (pageViews.size() > 1) setNavigationVisible(false, true);
    }
  }
}
