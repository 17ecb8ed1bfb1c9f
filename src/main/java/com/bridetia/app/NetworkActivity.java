/*
 * Base for screens with an optional navigation drawer. setupDrawer looks up the drawer in the
 * current layout and wires a drawer toggle. While the drawer is open the action bar shows a
 * navigation view, and updateActionBarForDrawer swaps the screen's own view back when it closes.
 * On each resume it refreshes the signed-in user's details and booking list and prunes the bitmap
 * disk cache, each at most once per 24 hours. returnToActivity and onActivityResult unwind the
 * back stack by finishing screens until the named activity is reached.
 */
package com.bridetia.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bridetia.R;
import com.bridetia.app.accounts.AccountActivity;
import com.bridetia.app.accounts.AddressFormatter;
import com.bridetia.app.booking.BookingListActivity;
import com.bridetia.app.favourites.list.FavouritesListActivity;
import com.bridetia.app.navigation.NavigationItem;
import com.bridetia.app.navigation.NavigationView;
import com.bridetia.app.widgets.ProgressView;
import com.bridetia.app.widgets.actionbar.ActionBarCustomView;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.accounts.UserDetailsRequest;
import com.bridetia.data.booking.BookingListRequest;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.util.DiskCache;
import com.bridetia.util.StaleFileCleaner;
import com.bridetia.util.StringUtils;
import com.bridetia.util.bitmap.BitmapDiskCache;

/**
 * Activity with an optional navigation drawer, a daily refresh of the signed-in user's data and a
 * progress view.
 *
 */
public abstract class NetworkActivity extends BrideTiaActionBarActivity {

    NavigationView navigationView;
    ActionBarCustomView navigationActionBarView;

    public TaskExecutor networkClient;
    public ServerUrls dataService;
    boolean navigationPending = false;
    NavigationItem navigationItem;
    DrawerLayout drawerLayout;
    /**
     * Used in onResume without a check, so it must be assigned before the first resume. Its
     * account, executor, URLs and context drive the daily refreshes.
     */
    UserSessionHolder syncer;
    private ActionBarDrawerToggle drawerToggle;
    /** Animations used when swapping the action bar views. */
    Animation fadeInAnimation;
    Animation fadeOutAnimation;
    /** Listener for the navigation view. */
    private final NavigationView.NavigationListener navigationListener = new NavigationItemListener(this);

    /**
     * Set up a drawer layout to show navigation drawer.
     *
     * @param navigationItem The item selected in the navigation view when the drawer opens.
     */
    public final void setupDrawer(NavigationItem navigationItem) {
        // Looks up views in the current content view, so setContentView must have run first.
        // Without a drawer layout only a warning is logged and all drawer fields stay null, which
        // the other methods treat as having no drawer.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout != null) {
            navigationView = (NavigationView) findViewById(R.id.navigationview);
            navigationView.setNavigationListener(navigationListener);
            this.navigationItem = navigationItem;
            final LayoutInflater inflater = LayoutInflater.from(context);
            navigationActionBarView = (ActionBarCustomView) inflater.inflate(R.layout.action_bar_navigation, null);
            drawerLayout.setScrimColor(getResources().getColor(R.color.general_dim));
            this.fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.navigation_bar_fade_in);
            this.fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.navigation_bar_fade_out);
            drawerToggle = new NavigationDrawerToggle(this, this, drawerLayout);
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerLayout.setDrawerListener(drawerToggle);
            drawerToggle.setDrawerIndicatorEnabled(true);
        } else {
            timber.log.Timber.w("This activity has not got a drawer layout.");
        }
    }

    public final boolean isDrawerOpen() {
        // False when the screen has no drawer.
        return (drawerLayout != null && drawerLayout.isDrawerOpen(navigationView));
    }

    /**
     * While the drawer is even partly visible, the request is dropped rather than deferred.
     * actionBarView keeps its old value, so closing the drawer restores the previous screen view,
     * not the one passed here.
     */
    @Override public final void setCustomActionBarView(ActionBarCustomView actionBarCustomView) {
        boolean navigationDrawerOpen = false;
        // Navigation drawer open?
        if (drawerLayout != null && drawerLayout.isDrawerVisible(navigationView)) {
            navigationDrawerOpen = true;
        }
        // Don't set view if navigation drawer open.
        if (!navigationDrawerOpen) {
            super.setCustomActionBarView(actionBarCustomView);
        }
    }

    @Override public void onResume() {
        super.onResume();
        // 86,400,000 ms is 24 hours, and a missing stored time counts as 0, so it always triggers
        // a refresh. Example: with a stored time of 10:00, a resume at 09:59 the next day skips
        // the refresh and one at 10:01 enqueues it.
        final UserSessionHolder session = syncer;
        // Refresh the user's details and bookings at most once a day
        if (session.account.isLoggedIn() && System.currentTimeMillis()
                - session.account.getPreferences().getLong("pref_name_updated_time", 0L) > 86400000L) {
            session.taskExecutor.enqueue(new UserDetailsRequest(session.serverUrls, session.context),
                    new UserResponseCallback(session));
        }
        // A last-updated time of -1 skips the booking refresh entirely. Otherwise the list is
        // requested again after 24 hours, with no callback.
        if (session.account.isLoggedIn()) {
            final long lastUpdated = new BookingListRequest(session.serverUrls, session.context).getLastUpdatedTime();
            if (lastUpdated != -1L && System.currentTimeMillis() - lastUpdated > 86400000L) {
                session.taskExecutor.enqueue(new BookingListRequest(session.serverUrls, session.context), null);
            }
        }
        // Prune the bitmap file cache at most once a day
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(session.context);
        // The pruned time is written as soon as the cleaner is queued on the cache's executor. The
        // next prune is therefore due 24 hours later, whatever the outcome of this one.
        if (System.currentTimeMillis() - preferences.getLong("pref_bitmap_file_cache_pruned", 0L)
                > 86400000L) {
            final DiskCache diskCache = BitmapDiskCache.getInstance(session.context);
            diskCache.executor.execute(new StaleFileCleaner(diskCache));
            preferences.edit().putLong("pref_bitmap_file_cache_pruned", System.currentTimeMillis()).apply();
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true when the drawer toggle consumes the item or the home item finishes this
        // screen. Any other item is left to the superclass.
        boolean useSuper = true;
        if (!(drawerToggle != null && drawerToggle.onOptionsItemSelected(item))) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    break;
                default:
                    useSuper = false;
                    break;
            }
            if (!useSuper) {
                useSuper = super.onOptionsItemSelected(item);
            }
        }
        return useSuper;
    }

    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            // Sync the toggle state after onRestoreInstanceState has occurred.
            drawerToggle.syncState();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            // Pass any configuration change to the drawer toggles
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    protected void openFavourites() {
        returnToActivity(FavouritesListActivity.class);
    }

    protected void openBookings() {
        returnToActivity(BookingListActivity.class);
    }

    protected void openAccount(){
        returnToActivity(AccountActivity.class);
    }

    /**
     * Result code 1, together with the target's simple class name, asks each caller in turn to
     * finish until the named screen is reached. Example: A starts B and B starts C, then C calls
     * returnToActivity with A's class; C and B finish, and A stays.
     */
    public final void returnToActivity(Class<? extends Activity> activityClass) {
        final Intent intent = new Intent();
        intent.putExtra("extra_to_activity_name", activityClass.getSimpleName());
        setResult(1, intent);
        finish();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Names are compared by simple class name only. A screen whose name differs passes the
        // same data back and finishes.
        if (resultCode == 1) {
            final String toActivityName = data.getStringExtra("extra_to_activity_name");
            final String thisActivityName = getClass().getSimpleName();
            if (!toActivityName.equals(thisActivityName)) {
                setResult(1, data);
                finish();
            }
        }
    }

    public void showProgress(boolean visible) {
        // Looked up on each call. Layouts without R.id.progressview only log a warning.
        ProgressView progressView = (ProgressView) findViewById(R.id.progressview);
        if (progressView != null) {
            progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            timber.log.Timber.w("Please add ProgressView to layout to handle.");
        }
    }

    /**
     * Swaps the action bar between the navigation view and the screen's own view as the drawer
     * opens or closes.
     */
    static void updateActionBarForDrawer(NetworkActivity activity, boolean drawerOpen) {
        // Requires setupDrawer to have found a drawer, since the navigation view, the animations
        // and the navigation action bar view are all dereferenced. Each branch first checks which
        // view is current, so repeated calls with the same state do nothing.
        if (drawerOpen) {
            if (activity.actionBar.getCustomView() != activity.navigationActionBarView) {
                final NavigationView navigationView = activity.navigationView;
                final Context context = navigationView.getContext();
                final boolean loggedIn = AccountPreferences.getInstance(context).isLoggedIn();
                if (loggedIn) {
                    final String email = AccountPreferences.getInstance(context).getEmail();
                    final String fullName = AddressFormatter.joinNonEmpty(AccountPreferences.getInstance(context).getForename(),
                            AccountPreferences.getInstance(context).getSurname());
                    // Falls back to the email when the joined forename and surname is blank.
                    final String displayName = StringUtils.isBlank(fullName) ? email : fullName;
                    navigationView.bannerUsername.setText(displayName);
                }
                // When logged out the banner name is hidden and its previous text is left in
                // place.
                navigationView.bannerUsername.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
                activity.navigationView.setSelectedItem(activity.navigationItem);
                // The outgoing view fades out, then the navigation view is installed and fades in.
                // Closing the drawer mirrors this in reverse.
                activity.actionBarView.startAnimation(activity.fadeOutAnimation);
                activity.actionBar.setCustomView(activity.navigationActionBarView);
                activity.navigationActionBarView.startAnimation(activity.fadeInAnimation);
            }
        } else if (activity.actionBar.getCustomView() != activity.actionBarView) {
            activity.navigationActionBarView.startAnimation(activity.fadeOutAnimation);
            activity.actionBar.setCustomView(activity.actionBarView);
            activity.actionBarView.startAnimation(activity.fadeInAnimation);
        }
    }
}
