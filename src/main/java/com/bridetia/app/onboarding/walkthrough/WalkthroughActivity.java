/*
 * Shows a two-page swipeable walkthrough built from a static WalkthroughPages. A ViewPager with
 * empty pages only supplies the swipe position, and WalkthroughPageChangeListener turns that
 * position into the gallery image, label text, dot indicator, button text and close-button
 * visibility. The walkthrough ends by back, by the close button, or by the action button on the
 * last page, and trackDismissal logs which one was used.
 */
package com.bridetia.app.onboarding.walkthrough;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.BrideTiaActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.external.analytics.EventParamsBuilder;

public class WalkthroughActivity extends BrideTiaActivity {
    /**
     * Shared by the adapter, the page listener and the next-click listener; page index i is the
     * index into its text and image lists.
     */
    static final WalkthroughPages PAGES;

    static {
        WalkthroughPages walkthroughPages = new WalkthroughPages();
        walkthroughPages.addPage(R.string.walkthrough_cug_map, R.drawable.walkthrough_cug_map);
        walkthroughPages.addPage(R.string.walkthrough_cug_list, R.drawable.walkthrough_cug_list);
        PAGES = walkthroughPages;
    }

    WalkthroughGallery gallery;
    TextView label;
    WalkthroughPageIndicatorView pageIndicator;
    /**
     * The page listener reads the page count from this adapter, and that count equals PAGES.count.
     */
    PagerAdapter adapter = new WalkthroughPagerAdapter(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new WalkthroughPageChangeListener(this);
    private View closeButton;
    private Button actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walkthrough);
        ViewPager pager = (ViewPager) findViewById(R.id.walkthrough_viewpager);
        pager.setOnPageChangeListener(this.pageChangeListener);
        pager.setAdapter(this.adapter);
        // actionButton and closeButton must be assigned before updateButtonText(0) and
        // updateCloseVisibility(0), which dereference them to set the first page's state.
        this.actionButton = (Button) findViewById(R.id.walkthrough_button_action);
        this.actionButton.setOnClickListener(new WalkthroughNextClickListener(this, pager));
        updateButtonText(0);
        this.closeButton = findViewById(R.id.walkthrough_button_close);
        this.closeButton.setOnClickListener(new WalkthroughCloseClickListener(this));
        updateCloseVisibility(0);
        this.label = (TextView) findViewById(R.id.walkthrough_textview_label);
        this.gallery = (WalkthroughGallery) findViewById(R.id.walkthrough_walkthroughgallery);
        this.gallery.setImageResourceIds(PAGES.imageIds);
        this.pageIndicator = (WalkthroughPageIndicatorView) findViewById(R.id.walkthrough_walkthroughpageindicatorview);
        this.pageIndicator.setNumPages(PAGES.count);
    }

    @Override
    protected final void injectMembers(ActivityInjector injector) {
        injector.inject(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        trackDismissal("back");
    }

    void updateButtonText(int position) {
        // With two pages, position 1 shows the get-started text and position 0 shows the continue
        // text.
        this.actionButton.setText(position == PAGES.count - 1 ? R.string.walkthrough_get_started : R.string.general_continue);
    }

    final void updateCloseVisibility(int position) {
        // The close button is hidden on the last page, where the action button already finishes
        // the walkthrough.
        this.closeButton.setVisibility(position == PAGES.count - 1 ? View.GONE : View.VISIBLE);
    }

    void trackDismissal(String method) {
        this.tracker.trackEventWithLabel("walkthrough", "dismissed", new EventParamsBuilder().add("method", method).build());
    }
}
