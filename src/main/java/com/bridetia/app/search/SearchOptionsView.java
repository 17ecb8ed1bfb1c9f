/*
 * Displays the filter, sort, map and list buttons of a search screen. Each button group carries an
 * integer tag (0 filter, 1 sort, 2 map, 3 list) and shares one click listener, which receives this
 * view. The four text labels are collected during inflation, and every layout pass resizes them to
 * a common size. setFilterCount, setSortMethodText and setScreenOption update the text and
 * visibility of the child views found in onFinishInflate, so they must be called only after
 * inflation.
 */
package com.bridetia.app.search;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Control for selecting filter, sort, map, and list options on search screens.
 */

public class SearchOptionsView extends LinearLayout {
	/** Listener interface to notify of events from the search options */
	public interface SearchOptionsListener {
		void onOptionSelected(int option);
	}

	private TextView filterLabel;
	private TextView filterCountView;
	private TextView sortTypeView;
	private ImageView sortModeIcon;

	private ViewGroup sortGroup;
	private ViewGroup mapGroup;
	private ViewGroup listGroup;

	/**
	 * Stays null until setSearchOptionsListener is called.
	 */
	SearchOptionsListener listener;

	private final View.OnClickListener clickListener = new SearchOptionsClickListener(this);
	/**
	 * Holds, in this order, the filter, sort, map and list labels that onFinishInflate adds.
	 */
	private List<TextView> labelViews = new ArrayList<>();

	public SearchOptionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		filterLabel = (TextView) findViewById(R.id.search_options_textview_filter_label);
		labelViews.add(filterLabel);
		filterCountView = (TextView) findViewById(R.id.search_options_textview_filter_count);

		ViewUtils.tileVertically((ImageView) findViewById(R.id.search_options_imageview_filter_sort_divider));

		View filterGroup = findViewById(R.id.search_options_viewgroup_filters);
		// These tags are the option numbers; the map and list values 2 and 3 are the same ones
		// setScreenOption accepts.
		filterGroup.setTag(0);
		filterGroup.setOnClickListener(clickListener);

		sortTypeView = (TextView) findViewById(R.id.search_options_textview_sort_type);
		TextView sortLabelView = (TextView) findViewById(R.id.search_options_textview_sort_label);
		labelViews.add(sortLabelView);

		sortGroup = (ViewGroup) findViewById(R.id.search_options_viewgroup_sort);
		sortGroup.setTag(1);
		sortGroup.setOnClickListener(clickListener);

		sortModeIcon = (ImageView) findViewById(R.id.search_options_imageview_filter_sort_mode);
		// The sort-mode icon is tiled vertically, like the filter/sort divider.
		ViewUtils.tileVertically(sortModeIcon);

		mapGroup = (ViewGroup) findViewById(R.id.search_options_viewgroup_map);
		mapGroup.setTag(2);
		mapGroup.setOnClickListener(clickListener);
		TextView mapLabelView = (TextView) findViewById(R.id.search_options_textview_map_label);
		labelViews.add(mapLabelView);

		listGroup = (ViewGroup) findViewById(R.id.search_options_viewgroup_list);
		listGroup.setTag(3);
		listGroup.setOnClickListener(clickListener);
		TextView listLabelView = (TextView) findViewById(R.id.search_options_textview_list_label);
		labelViews.add(listLabelView);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Gives every label the smallest non-zero text size among them
		float smallestTextSize = Integer.MAX_VALUE;
		for (TextView label : labelViews) {
			smallestTextSize = label.getTextSize() > 0 ? Math.min(smallestTextSize, label.getTextSize()) : smallestTextSize;
		}
		for (TextView label : labelViews) {
			// The size is set in pixels because getTextSize returns pixels.
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallestTextSize);
		}
	}

	/** Sets the search options listener */
	public void setSearchOptionsListener(SearchOptionsListener listener) {
		this.listener = listener;
	}

	/** Sets the number of active filters */
	public void setFilterCount(int count) {
		// Zero or a negative count shows the "add filters" text. The count view is made INVISIBLE,
		// so it keeps its space in the layout.
		if (count > 0) {
			this.filterCountView.setVisibility(View.VISIBLE);
			this.filterCountView.setText(String.valueOf(count));
			this.filterLabel.setText(this.getContext().getString(R.string.search_edit_filters));
		} else {
			this.filterCountView.setVisibility(View.INVISIBLE);
			this.filterLabel.setText(this.getContext().getString(R.string.search_add_filters));
		}
	}

	/** Sets a descriptive phrase for the current sort method */
	public void setSortMethodText(String sortText) {
		// A null or empty phrase hides the sort text with GONE, which frees its space.
		if (sortText != null && sortText.length() > 0) {
			this.sortTypeView.setText(sortText);
			this.sortTypeView.setVisibility(VISIBLE);
		} else {
			this.sortTypeView.setVisibility(GONE);
		}
	}

	/** Sets the current screen's option to show the correct actions to the next screen */
	public void setScreenOption(int screenOption) {
		// Value 2 shows the sort and map controls and hides list. Value 3 does the reverse. Any
		// other value changes nothing.
		switch (screenOption) {
			case 2:
				this.sortGroup.setVisibility(VISIBLE);
				sortModeIcon.setVisibility(VISIBLE);
				this.mapGroup.setVisibility(VISIBLE);
				this.listGroup.setVisibility(GONE);
				break;
			case 3:
				this.sortGroup.setVisibility(GONE);
				sortModeIcon.setVisibility(GONE);
				this.mapGroup.setVisibility(GONE);
				this.listGroup.setVisibility(VISIBLE);
				break;
		}
	}
}
