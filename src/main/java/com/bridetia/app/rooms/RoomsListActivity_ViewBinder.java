package com.bridetia.app.rooms;

import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bridetia.R;
import com.bridetia.app.hotels.PriceInfoHeaderView;

/**
 * Binds the activity's five layout fields from the rooms layout.
 */
public class RoomsListActivity_ViewBinder<T extends RoomsListActivity> implements ViewBinder<T> {
  @Override
  public final Unbinder bind(Finder finder, T target, Object source) {
    return new RoomsListActivity_ViewBinder.RoomsListUnbinder<>(target, finder, source);
  }

  protected static final class RoomsListUnbinder<T extends RoomsListActivity> implements Unbinder {
    protected T target;

    /**
     * All lookups are required, so a missing id fails at bind time. mStickyBarLayout and
     * mRoomsRootView are taken as plain Views.
     */
    protected RoomsListUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mPriceInfoHeaderView = finder.findRequiredViewAsType(source, R.id.rooms_price_info_header, "field 'mPriceInfoHeaderView'", PriceInfoHeaderView.class);
      target.mListView = finder.findRequiredViewAsType(source, R.id.rooms_listview, "field 'mListView'", ListView.class);
      target.mStickyBarLayout = finder.findRequiredView(source, R.id.rooms_viewgroup_basket_sticky_bar, "field 'mStickyBarLayout'");
      target.mStickyBarStub = finder.findRequiredViewAsType(source, R.id.rooms_viewgroup_basket_sticky_bar_stub, "field 'mStickyBarStub'", ViewGroup.class);
      target.mRoomsRootView = finder.findRequiredView(source, R.id.rooms_viewgroup_root, "field 'mRoomsRootView'");
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mPriceInfoHeaderView = null;
      target.mListView = null;
      target.mStickyBarLayout = null;
      target.mStickyBarStub = null;
      target.mRoomsRootView = null;
      target = null;
    }
  }
}
