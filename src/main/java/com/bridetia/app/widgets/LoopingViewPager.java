package com.bridetia.app.widgets;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Extension of {@link ViewPager} that supports endless scrolling. The implementation wraps a generic
 * adapter, adding two positions in the beginning and the end of the list of views. Finally, we need
 * a page change listener to make sure these two positions behave properly when first entered (it will
 * automatically scroll to the next/previous legal position as needed). A transformation is used to
 * keep the position of external objects (page change listeners, current position, etc) always consistent
 * with the actual content and depending on the extra spaces.
 *
 */
public class LoopingViewPager extends ScrollableViewPager {

  /**
   * This dispatcher is the only listener registered with ViewPager itself; outside listeners are
   * kept in its list and receive real positions.
   */
  private final PageChangeDispatcher listenerDispatcher = new PageChangeDispatcher();

  private InfinitePagerAdapter infiniteAdapter;
  
  public LoopingViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Calls super directly, because the overridden addOnPageChangeListener would put the
    // dispatcher into its own list.
    super.addOnPageChangeListener(listenerDispatcher);
    setScrollDuration(350);
  }

  /**
   * Sets a new fixed duration for the paging scroller. This method uses reflection to find the
   * designated field in the super class, so it's vulnerable to implementation changes.
   * 
   * @param duration The duration in milliseconds.
   */
  public void setScrollDuration(int duration) {
    try {
      // "mScroller" is a private ViewPager field. If it is missing, the exception is caught and
      // the default scroller stays in place.
      Field field = ViewPager.class.getDeclaredField("mScroller");
      field.setAccessible(true);
      field.set(this, new FixedDurationScroller(this, getContext(), new DecelerateInterpolator(), duration));
    } catch (Exception e) {
      timber.log.Timber.e(e, "Error setting custom ViewPager Scroller");
    }
  }
  
  @Override
  @Deprecated
  public void setOnPageChangeListener(OnPageChangeListener listener) {
    // Unlike the base behaviour, this adds to the listeners instead of replacing them, so earlier
    // listeners keep receiving events.
    addOnPageChangeListener(listener);
  }

  @Override
  public void addOnPageChangeListener(OnPageChangeListener listener) {
    listenerDispatcher.listeners.add(listener);
  }
  
  @Override
  public void removeOnPageChangeListener(OnPageChangeListener listener) {
    listenerDispatcher.listeners.remove(listener);
  }
  
  @Override
  public PagerAdapter getAdapter() {
    // Returns the wrapped adapter, so callers see only the real page count without the two extra
    // pages.
    return infiniteAdapter != null ? infiniteAdapter.wrapped : null;
  }

  @Override
  public void setAdapter(PagerAdapter adapter) {
    infiniteAdapter = new InfinitePagerAdapter(adapter);
    // Page 0 maps to virtual index 1, the first real page, and the listener sees the initial
    // selection.
    super.setAdapter(infiniteAdapter);

    // Manually trigger the position change to set the listener state properly
    setCurrentItem(0, false);
  }

  @Override
  public int getCurrentItem() {
    // Reports 0 while no adapter is set.
    return infiniteAdapter != null ? infiniteAdapter.toRealPosition(super.getCurrentItem()) : 0;
  }

  @Override
  public void setCurrentItem(int item) {
    setCurrentItem(item, false);
  }

  @Override
  public void setCurrentItem(int item, boolean smoothScroll) {
    // Callers pass real positions; adding 1 skips the leading extra page.
    item = InfinitePagerAdapter.toVirtualPosition(item);
    super.setCurrentItem(item, smoothScroll);
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // With zero or one real page there is nothing to loop, so touches are not handled and swiping
    // is disabled.
    return hasLoopablePages() ? super.onInterceptTouchEvent(ev) : false;
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return hasLoopablePages() ? super.onTouchEvent(ev) : false;
  }
  
  private boolean hasLoopablePages() {
    return infiniteAdapter != null && infiniteAdapter.wrapped.getCount() > 1;
  }

  //------------------ Nested classes ------------------
  
  /**
   * Simple adapter wrapper that adds 2 extra items and transforms the position so it appears that
   * the pager is looping.
   */
  private final class InfinitePagerAdapter extends PagerAdapter {
    final PagerAdapter wrapped;

    public InfinitePagerAdapter(PagerAdapter wrapped) {
      this.wrapped = wrapped;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      position = toRealPosition(position);
      return wrapped.instantiateItem(container, position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
      position = toRealPosition(position);
      wrapped.destroyItem(container, position, object);
    }
    
    @Override
    public final int getCount() {
      // Two extra pages: index 0 shows the last real page and index count + 1 shows the first. For
      // example, 3 real pages give 5 virtual ones.
      return wrapped.getCount() == 0 ? 0 : wrapped.getCount() + 2;
    }
    
    public final int toRealPosition(int position) {
      int count = wrapped.getCount();
      if (count == 0) return 0;
      // Java's % keeps the sign of the dividend, so (0 - 1) % 3 = -1, which is corrected to 2.
      // With 3 real pages, virtual 0..4 map to 2, 0, 1, 2, 0.
      int virtual = (position - 1) % count; // Make the transformation '- 1'
      return virtual < 0 ? virtual + count : virtual;
    }
    
    public static int toVirtualPosition(int position) {
      return position + 1; // Make the transformation '+ 1'
    }
    
    @Override
    public final void finishUpdate(ViewGroup container) { wrapped.finishUpdate(container); }
    @Override
    public final boolean isViewFromObject(View view, Object object) { return wrapped.isViewFromObject(view, object); }
    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) { wrapped.restoreState(state, loader); }
    @Override
    public final Parcelable saveState() { return wrapped.saveState(); }
    @Override
    public final void startUpdate(ViewGroup container) { wrapped.startUpdate(container); }
  }
  
  /**
   * Wraps page changes from the viewpager and makes sure that they are dispatched to the
   * external listener as real positions (without the extra pagers). We must do this mapping
   * here since the looping of pages must be executed internally.
   */
  private final class PageChangeDispatcher implements OnPageChangeListener {
    private final List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();
    
    /**
     * Starts at -1 so the very first scroll event can never count as resting.
     */
    private float lastOffset = -1.0f;
    
    private PageChangeDispatcher() { }
    
    @Override
    public final void onPageSelected(int position) {
      // Listeners always receive real positions.
      if (infiniteAdapter != null) position = infiniteAdapter.toRealPosition(position);
      for (OnPageChangeListener listener : listeners) {
        try {
          listener.onPageSelected(position);
        } catch (Exception e) {
          // Each listener is isolated, so one that throws does not stop the others from being
          // notified.
          timber.log.Timber.i(e, "Unexpected exception when notifying wrapped listener %s", listener);
        }
      }
    }
    
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      int realPosition;
      if (infiniteAdapter != null) {
        realPosition = infiniteAdapter.toRealPosition(position);

        // Jump to the real page once resting on one of the extra pages
        if (positionOffset == 0.0f && lastOffset == 0.0f &&
            (position == 0 || position == infiniteAdapter.getCount() - 1)) {
          setCurrentItem(realPosition, false);
        }
      } else {
        realPosition = position;
      }
      
      // Remember the offset for the next scroll event
      lastOffset = positionOffset;
      
      if (infiniteAdapter != null) {
        if (realPosition != infiniteAdapter.wrapped.getCount() - 1) {
          position = realPosition;
        } else {
          // On the last real page, report a resting position without offset
          position = positionOffset > 0.5f ? 0 : realPosition;
          positionOffsetPixels = 0;
          positionOffset = 0.0f;
        }
      }
      
      // Relay external calls removing the extra pagers
      for (OnPageChangeListener listener : listeners) {
        try {
          listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        } catch (Exception e) {
          timber.log.Timber.i(e, "Unexpected exception when notifying wrapped listener %s", listener);
        }
      }
    }
    
    @Override
    public final void onPageScrollStateChanged(int state) {
      if (infiniteAdapter != null) {
        // Once idle on one of the extra pages, jump to the matching real page
        final int currentItem = LoopingViewPager.super.getCurrentItem();
        if (state == ViewPager.SCROLL_STATE_IDLE &&
            (currentItem == 0 || currentItem == infiniteAdapter.getCount() - 1)) {
          // Same content, no animation, so the jump from the extra page is not visible.
          setCurrentItem(infiniteAdapter.toRealPosition(currentItem), false);
        }
      }
      for (OnPageChangeListener listener : listeners) {
        try {
          listener.onPageScrollStateChanged(state);
        } catch (Exception e) {
          timber.log.Timber.i(e, "Unexpected exception when notifying wrapped listener %s", listener);
        }
      }
    }
  }
}
