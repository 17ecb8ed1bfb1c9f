/*
 * Side drawer whose rows come from the inflated layout. onFinishInflate fills each row's icon,
 * name and divider, tags the row with a NavigationItem, and routes its clicks to one shared
 * NavigationClickListener. That listener forwards the tag to the NavigationListener set by
 * setNavigationListener. Five rows use the item child ids; terms and contact us use the action
 * child ids, and setSelectedItem must look names up with the matching id. The row fields are null
 * until inflation finishes, so setSelectedItem must not be called before then.
 */
package com.bridetia.app.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.widgets.TypefaceTextView;
import com.bridetia.util.ViewUtils;

public class NavigationView extends ScrollView {

    public interface NavigationListener {
        void onNavigationItemSelected(NavigationItem item);
    }

    /**
     * One listener instance serves every row and tells rows apart only by their tags, so each
     * row's tag must be set along with its listener.
     */
    private final OnClickListener itemClickListener = new NavigationClickListener(this);

    private View searchItem;
    private View favouritesItem;
    private View bookingsItem;
    private View accountItem;
    private View settingsItem;
    private View termsItem;
    private View contactUsItem;
    public TextView bannerUsername;

    /**
     * Package-private so NavigationClickListener can read it; clicks are dropped while it is null.
     */
    NavigationListener navigationListener;

    public NavigationView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Runs after the children are inflated, so findViewById succeeds here but would not in the
        // constructor.
        bannerUsername = (TextView) findViewById(R.id.navigation_banner_textview_username);

        // Each row view must already exist in the layout; createItemView only fills it in.
        searchItem = createItemView(R.id.navigation_viewgroup_search, R.drawable.side_nav_icon_search, R.string.navigation_search);
        searchItem.setTag(NavigationItem.SEARCH);
        searchItem.setOnClickListener(itemClickListener);

        favouritesItem = createItemView(R.id.navigation_viewgroup_favourites, R.drawable.side_nav_icon_favourites, R.string.navigation_favourites);
        favouritesItem.setTag(NavigationItem.FAVOURITES);
        favouritesItem.setOnClickListener(itemClickListener);

        bookingsItem = createItemView(R.id.navigation_viewgroup_my_bookings, R.drawable.side_nav_icon_my_bookings, R.string.navigation_my_bookings);
        bookingsItem.setTag(NavigationItem.MY_BOOKINGS);
        bookingsItem.setOnClickListener(itemClickListener);

        accountItem = createItemView(R.id.navigation_viewgroup_my_account, R.drawable.side_nav_icon_my_account, R.string.navigation_my_account);
        accountItem.setTag(NavigationItem.MY_ACCOUNT);
        accountItem.setOnClickListener(itemClickListener);

        settingsItem = createItemView(R.id.navigation_viewgroup_settings, R.drawable.side_nav_icon_settings, R.string.navigation_settings);
        settingsItem.setTag(NavigationItem.SETTINGS);
        settingsItem.setOnClickListener(itemClickListener);

        // Terms and contact us are filled by createActionView, whose child ids differ and which
        // has no divider to tile.
        termsItem = createActionView(R.id.navigation_viewgroup_terms, R.drawable.side_nav_icon_terms, R.string.navigation_terms);
        termsItem.setTag(NavigationItem.ACTION_TERMS);
        termsItem.setOnClickListener(itemClickListener);

        contactUsItem = createActionView(R.id.navigation_viewgroup_contact_us, R.drawable.side_nav_icon_contact, R.string.navigation_contact_us);
        contactUsItem.setTag(NavigationItem.ACTION_CONTACT_US);
        contactUsItem.setOnClickListener(itemClickListener);

        ViewUtils.tileVertically((ImageView) findViewById(R.id.navigation_imageview_divider));
    }

    /**
     * Expects the row to contain icon, name and divider children with the item ids; a missing
     * child returns null, and the call that follows fails.
     */
    private View createItemView(final int viewId, final int iconResId, final int nameResId) {
        final View view = findViewById(viewId);
        final ImageView iconView = (ImageView) view.findViewById(R.id.navigation_item_imageview_icon);
        iconView.setImageResource(iconResId);
        final TextView nameView = (TextView) view.findViewById(R.id.navigation_item_textview_name);
        nameView.setText(getContext().getResources().getString(nameResId));
        final ImageView dividerView = (ImageView) view.findViewById(R.id.navigation_item_imageview_divider);
        ViewUtils.tileHorizontally(dividerView);
        return view;
    }

    /**
     * Same as createItemView but with the action child ids and no divider.
     */
    private View createActionView(final int viewId, final int iconResId, final int nameResId) {
        final View view = findViewById(viewId);
        final ImageView iconView = (ImageView) view.findViewById(R.id.navigation_action_imageview_icon);
        iconView.setImageResource(iconResId);
        final TextView nameView = (TextView) view.findViewById(R.id.navigation_action_textview_name);
        nameView.setText(getContext().getResources().getString(nameResId));
        return view;
    }

    public void setSelectedItem(final NavigationItem item) {
        // Every row is reset to regular first, so at most one row is bold afterwards; for example,
        // selecting FAVOURITES after SEARCH leaves SEARCH regular.
        final String regular = getContext().getString(R.string.typeface_regular);

        applyTypeface(searchItem, R.id.navigation_item_textview_name, regular);
        applyTypeface(favouritesItem, R.id.navigation_item_textview_name, regular);
        applyTypeface(bookingsItem, R.id.navigation_item_textview_name, regular);
        applyTypeface(accountItem, R.id.navigation_item_textview_name, regular);
        applyTypeface(settingsItem, R.id.navigation_item_textview_name, regular);
        applyTypeface(termsItem, R.id.navigation_action_textview_name, regular);
        applyTypeface(contactUsItem, R.id.navigation_action_textview_name, regular);

        // A null item leaves all rows regular.
        if (item != null) {
            final String bold = getContext().getString(R.string.typeface_bold);

            // Each case must use the child id its row was built with: item ids for the first five
            // rows, action ids for terms and contact us.
            switch (item) {
                case SEARCH:
                    applyTypeface(searchItem, R.id.navigation_item_textview_name, bold);
                    break;
                case FAVOURITES:
                    applyTypeface(favouritesItem, R.id.navigation_item_textview_name, bold);
                    break;
                case MY_BOOKINGS:
                    applyTypeface(bookingsItem, R.id.navigation_item_textview_name, bold);
                    break;
                case MY_ACCOUNT:
                    applyTypeface(accountItem, R.id.navigation_item_textview_name, bold);
                    break;
                case SETTINGS:
                    applyTypeface(settingsItem, R.id.navigation_item_textview_name, bold);
                    break;
                case ACTION_TERMS:
                    applyTypeface(termsItem, R.id.navigation_action_textview_name, bold);
                    break;
                case ACTION_CONTACT_US:
                    applyTypeface(contactUsItem, R.id.navigation_action_textview_name, bold);
                    break;
            }
        }
    }

    private static void applyTypeface(final View parentView, final int fontId, final String typefaceName) {
        // The name child must be a TypefaceTextView or the cast throws; setTypeface here takes the
        // typeface name string read from resources.
        final TypefaceTextView fontView = (TypefaceTextView) parentView.findViewById(fontId);
        fontView.setTypeface(typefaceName);
    }

    public void setNavigationListener(final NavigationListener listener) {
        navigationListener = listener;
    }
}
