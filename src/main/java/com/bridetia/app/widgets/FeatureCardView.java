package com.bridetia.app.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.util.FeatureParser;
import com.bridetia.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines a component that displays feature names and icons in a pageable horizontal orientation.
 * The 'cards' are horizontally paged using a ViewPager.
 */
public abstract class FeatureCardView extends FrameLayout {
  
  /**
   * Public so callers can reach the pager directly; it is assigned only in onFinishInflate, so it
   * stays null until inflation finishes.
   */
  public ScrollableViewPager viewPager;
  
  /**
   * The adapter reads this list directly, so the pager only picks up changes after the adapter is
   * notified.
   */
  public  List<View> pageViews = new ArrayList<View>();
  public  List<View> iconViews = new ArrayList<View>();
  public  FeaturePagerAdapter adapter = new FeaturePagerAdapter();
  private View backButton;
  private View nextButton;
  private ViewPager.OnPageChangeListener pageChangeListener = new FeatureCardPageListener(this);
  /**
   * Field initializers run after the FrameLayout constructor has set the context, so resources are
   * available here.
   */
  public int textPaddingLeft = getResources().getDimensionPixelSize(R.dimen.card_text_padding_left);

  public FeatureCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  protected void onFinishInflate() {
    // Inflate the internal view hierarchy, find its views and set up the view pager
    LayoutInflater.from(getContext()).inflate(R.layout.facilities_card, this, true);

    this.viewPager = (ScrollableViewPager) findViewById(R.id.facilities_viewpager);
    this.viewPager.setAdapter(adapter);
    this.viewPager.setOnPageChangeListener(pageChangeListener);
    this.backButton = findViewById(R.id.facilities_imageview_back);
    this.nextButton = findViewById(R.id.facilities_imageview_next);
    // Both navigation arrows start hidden; the page listener is expected to show them as pages
    // change.
    setNavigationVisible(false, false);
  }

  /**
   * Builds a list of views that are used as the items of the view pager
   * 
   * @param iconsPerPage The number of icons in each of the two rows of a page.
   * @param items The feature items that the card is about.
   */
  public final List<View> buildPages(List<FeatureParser.Feature> items, int iconsPerPage) {
    List<View> pages = new ArrayList<View>();
    Context context = getContext();
    int startPadding = getResources().getDimensionPixelSize(R.dimen.facility_icon_padding_right);
    int bottomPadding = getResources().getDimensionPixelSize(R.dimen.facility_icon_row_padding_bottom);
    
    // This is the ceiling of items / (2 * iconsPerPage). For example, 10 items with 3 icons per
    // row give 6 per page, so 1 full page plus a remainder of 4 makes 2 pages. An empty list gives
    // 0 pages, and iconsPerPage must be positive or this divides by zero.
    int pageCount = items.size() / (iconsPerPage * 2);
    if ((items.size() % (iconsPerPage * 2)) > 0) {
      pageCount++;
    }
    int iconWidth = getResources().getDimensionPixelSize(R.dimen.facility_icon_width);
    // Rebuilt on every call; it holds only real feature cells, never the blank fillers.
    iconViews.clear();
    
    int currentItem = 0;
    for (int currentPage = 0; currentPage < pageCount; currentPage++) {
      // Create a new table layout that holds two rows; each table represents a page in the view pager
      TableLayout page = new TableLayout(context);
      page.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
      page.setPadding(textPaddingLeft, 0, textPaddingLeft, 0);
      page.setStretchAllColumns(true);
      pages.add(page);

      for (int row = 0; row < 2; row++) {
        TableRow tableRow = new TableRow(context);
        tableRow.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Only the first row gets bottom padding, which spaces the two rows apart.
        if (row <= 0) tableRow.setPadding(0, 0, 0, bottomPadding);
        
        for (int col = 0; col < iconsPerPage; col++) {
          View view;
          // If the current feature has not been already consumed, then add a cell with its contents
          if (currentItem < items.size()) {
            FeatureParser.Feature item = items.get(currentItem);
            view = LayoutInflater.from(context).inflate(R.layout.facilities_card_icon, tableRow, false);
            String name = ResourceUtils.getStringByName(context, item.name);
            
            // Name
            TextView nameView = (TextView) view.findViewById(R.id.facilities_icon_textview_name);
            nameView.setText(name);
            
            // Icon
            ImageView iconView = (ImageView) view.findViewById(R.id.facilities_icon_imageview_icon);
            iconView.setImageDrawable(ResourceUtils.getDrawableByName(context, item.icon));
            
            // Tag the view and register it for future lookup
            view.setTag(name);
            view.setTag(item);
            iconViews.add(view);
          }
          // Otherwise, consume a blank filler cell
          else {
            // The filler has the icon width and zero height, so a partly filled last page keeps
            // its columns aligned with full pages.
            view = new View(getContext());
            view.setLayoutParams(new TableRow.LayoutParams(iconWidth, 0));
          }
          
          // If it's not the last cell, pad its right-hand-side
          if (col < (iconsPerPage - 1)) {
            view.setPadding(0, 0, startPadding, 0);
          }
          tableRow.addView(view);
          // This advances for fillers too; after the loops it equals pageCount * 2 * iconsPerPage.
          currentItem++;
        }
        page.addView(tableRow);
      }
    }
    // The pages are only returned; the caller must put them into pageViews for the adapter to show
    // them.
    return pages;
  }
  
  /**
   * Shows or hides the 'back' and 'next' navigation buttons
   */
  public final void setNavigationVisible(boolean back, boolean next) {
    backButton.setVisibility(back ? VISIBLE : GONE);
    nextButton.setVisibility(next ? VISIBLE : GONE);
  }

  /**
   * Custom pager adapter for the feature page card.
   */
  public final class FeaturePagerAdapter extends CurrentViewPagerAdapter {
    protected FeaturePagerAdapter() {
    }

    @Override
    public final int getCount() {
      return pageViews.size();
    }
    
    @Override
    public final int getItemPosition(Object object) {
      // Pages rebuilt on a relayout replace the old ones, which the pager must drop.
      int position = pageViews.indexOf(object);
      return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
      // Each page view is its own key object, as returned by instantiateItem.
      return view == object;
    }
    
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      View view = pageViews.get(position);
      // The same view objects are reused across instantiate/destroy, so a page must be detached
      // before it is added again.
      container.addView(view);
      return view;
    }
    
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }
  }
}
