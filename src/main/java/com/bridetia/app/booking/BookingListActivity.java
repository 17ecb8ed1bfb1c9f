/*
 * Shows the user's bookings in a sticky-header list and refetches them on resume when the cached
 * copy's time is missing or differs from the last time seen. onCreate wires the list, adapter and
 * empty view. onResume enqueues a request whose result goes to a callback holding this activity,
 * hiding the list and the no-results view and showing progress meanwhile. The tracking methods
 * report list views and hotel taps, and label the data cached or live from the adapter's flag.
 */
package com.bridetia.app.booking;

import android.os.Bundle;
import android.view.View;

import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.navigation.NavigationItem;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.data.booking.BookingListRequest;
import com.bridetia.data.booking.BookingListResponse;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.external.analytics.EventParamsBuilder;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BookingListActivity extends NetworkActivity {

	StickyListHeadersListView listView;
	BookingListAdapter adapter;
	View noResultsView;
	long lastUpdateTime;
	/**
	 * Created once per activity, so every request enqueued on resume reports to the same callback.
	 */
	private final ResultCallback<BookingListResponse> responseListener = new BookingListResponseCallback(this);

	// Positions below the upcoming count are upcoming bookings, the rest are previous ones
	void trackHotelClick(int position, int upcomingCount) {
		// Example with 3 upcoming bookings and position 4: type is previous, count is
		// adapter.previousCount, and position is 4 - 3 = 1, so numbering restarts at zero in each
		// section.
		tracker.trackEventWithLabel("my_bookings", "show_hotel_details",
				new EventParamsBuilder().put("data", getDataSource())
						.put("type", position < upcomingCount ? "upcoming" : "previous")
						.put("count", Integer.valueOf(position < upcomingCount ? upcomingCount : adapter.previousCount))
						.put("position", Integer.valueOf(position >= upcomingCount ? position - upcomingCount : position))
						.build());
	}

	void trackViewed(Integer total, Integer showing) {
		tracker.trackEventWithLabel("my_bookings", "viewed",
				new EventParamsBuilder().put("data", getDataSource()).put("total", total).put("showing", showing).build());
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getIntent();
		setContentView(R.layout.booking_list);
		setActionBarTitle(getString(R.string.booking_list_title));
		setupDrawer(NavigationItem.MY_BOOKINGS);

		listView = (StickyListHeadersListView) findViewById(R.id.booking_list_listview);
		adapter = new BookingListAdapter(this, new BookingHotelClickListener(this), new BookingMapClickListener(this));
		listView.setAdapter(adapter);

		noResultsView = findViewById(R.id.booking_list_viewgroup_no_results);
	}

	@Override
	public final void injectMembers(final ActivityInjector injector) {
		injector.inject(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		utils.post(new ScreenStartEvent("my_bookings"));
	}

	@Override
	public void onResume() {
		super.onResume();
		// This request object is only used to read the cache's time; a separate request is
		// executed below.
		BookingListRequest bookingListRequest = new BookingListRequest(dataService, context);
		long cacheLastModified = bookingListRequest.getLastUpdatedTime();
		// A refetch happens when there is no cached list (-1) or when lastUpdateTime differs
		// from it. Otherwise the current list is kept as is.
		if (cacheLastModified == -1 || lastUpdateTime != cacheLastModified) {
			// lastUpdateTime is not changed here, so the same cache time keeps triggering fetches
			// on resume until it is updated from the response handling.
			networkClient.enqueue(new BookingListRequest(dataService, context), responseListener);
			showProgress(true);
			listView.setVisibility(View.GONE);
			noResultsView.setVisibility(View.GONE);
		}
	}

	protected final void hideProgress() {
		showProgress(false);
	}

	@Override
	public final void showProgress(final boolean show) {
		// Looked up on each call; if the layout has no progress view, the call does nothing.
		final View viewGroup = findViewById(R.id.booking_list_viewgroup_progress);
		if (viewGroup != null) {
			viewGroup.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	final String getDataSource() {
		return adapter.cached ? "cached" : "live";
	}
}
