/*
 * A bar with two options, directions and my location. Both option root views share one click
 * listener and are told apart by the integer tags DIRECTIONS and MY_LOCATION. The my-location
 * sublabel switches between the dont_show_me and show_me strings according to a stored flag, which
 * setMyLocationEnabled sets and onFinishInflate applies once the sublabel is found. After each
 * layout, both option labels are set to the smallest font size among them.
 */
package com.bridetia.app.hotels;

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

public class HotelDetailsMapOptionsView extends LinearLayout {

  /**
   * Tag values that tell the two option roots apart for the shared clickListener.
   */
  private static final int DIRECTIONS = 1;
  private static final int MY_LOCATION = 2;

  private final List<TextView> labels = new ArrayList<>();

  private final View.OnClickListener clickListener = new MapOptionClickListener(this);

  private boolean myLocationEnabled;

  private TextView mySublabel;

  OptionSelectedListener listener;

  public HotelDetailsMapOptionsView(Context context, AttributeSet attrs) {

    super(context, attrs);
  }

  // Listener

  public interface OptionSelectedListener {

    void onOptionSelected(int option);
  }

  public void setListener(OptionSelectedListener listener) {

    this.listener = listener;
  }

  // Logic

  public void setMyLocationEnabled(boolean myLocationEnabled) {

    this.myLocationEnabled = myLocationEnabled;
    updateMyLocationLabel();
  }

  private void updateMyLocationLabel() {

    // setMyLocationEnabled can arrive before onFinishInflate has found the sublabel. The flag is
    // kept and applied once the sublabel exists.
    if (mySublabel != null) {

      mySublabel.setText(myLocationEnabled ? R.string.hotel_details_map_my_location_dont_show_me :
          R.string.hotel_details_map_my_location_show_me);
    }
  }

  // View functionality

  @Override
  protected void onFinishInflate() {

    // Directions
    ViewGroup viewGroup = (ViewGroup) findViewById(R.id.hotel_details_map_options_viewgroup_directions_root);
    viewGroup.setTag(DIRECTIONS);
    viewGroup.setOnClickListener(clickListener);

    // My Location
    viewGroup = (ViewGroup) findViewById(R.id.hotel_details_map_options_viewgroup_my_location_root);
    viewGroup.setTag(MY_LOCATION);
    viewGroup.setOnClickListener(clickListener);

    // Divider
    ViewUtils.tileVertically((ImageView) findViewById(R.id.hotel_details_map_options_imageview_divider));

    // My Location sublabel
    mySublabel = (TextView) findViewById(R.id.hotel_details_map_options_textview_my_location_sublabel);
    updateMyLocationLabel();

    // Fetch all labels
    labels.add((TextView) findViewById(R.id.hotel_details_map_options_textview_directions_label));
    labels.add((TextView) findViewById(R.id.hotel_details_map_options_textview_my_location_label));
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    super.onLayout(changed, left, top, right, bottom);

    // Get the smallest font size
    float minFontSize = Integer.MAX_VALUE;
    // Sizes of 0 are ignored. For example, labels at 42 px and 36 px both end up at 36 px.
    for (TextView label : labels) minFontSize = label.getTextSize() > 0 ? Math.min(minFontSize, label.getTextSize()) : minFontSize;

    // Adjust all labels to the smallest font-size
    for (TextView label : labels) label.setTextSize(TypedValue.COMPLEX_UNIT_PX, minFontSize);
  }
}
