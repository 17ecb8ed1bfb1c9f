/*
 * Expands or collapses the hotel description on each click and switches the toggle button's text
 * between show less and show more.
 */
package com.bridetia.app.hotels;

import android.view.View;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.widgets.EllipsisTypefaceTextView;

final class ToggleDescriptionListener implements View.OnClickListener
{
  final HotelDetailsActivity activity;
  final EllipsisTypefaceTextView description;
  final int collapsedMaxLines;
  final TextView toggleButton;

  ToggleDescriptionListener(HotelDetailsActivity activity,
      EllipsisTypefaceTextView description,
      int collapsedMaxLines,
      TextView toggleButton)
  {
    this.activity = activity;
    this.description = description;
    this.collapsedMaxLines = collapsedMaxLines;
    this.toggleButton = toggleButton;
  }

  @Override public final void onClick(View source)
  {
    // The current max lines is the only state. If it equals collapsedMaxLines, the description
    // expands to Integer.MAX_VALUE; any other value, including a starting value that differs,
    // collapses it. For example, with collapsedMaxLines 4, a view at 4 lines expands, and the next
    // click returns it to 4.
    if (description.getSupportMaxLines() == collapsedMaxLines)
    {
      description.setMaxLines(Integer.MAX_VALUE);
      toggleButton.setText(activity.getString(R.string.general_show_less));
    }
    else
    {
      description.setMaxLines(collapsedMaxLines);
      toggleButton.setText(activity.getString(R.string.general_show_more));
    }
  }
}
