package com.bridetia.external.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.bridetia.R;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsTracker {
  private final List<String> recentScreens = new ArrayList<>();
  final Tracker tracker;

  public AnalyticsTracker(Context context) {
    GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context);
    googleAnalytics.getLogger().setLogLevel(Logger.LogLevel.WARNING);
    this.tracker = googleAnalytics.newTracker(R.xml.analytics);
    // Advertising ID collection starts on. The listener switches it when the ad tracking setting
    // changes.
    this.tracker.enableAdvertisingIdCollection(true);
  }

  /**
   * Only the first three arguments are used. Fewer throws ArrayIndexOutOfBoundsException, extras
   * are ignored, and a null element throws NullPointerException. Example: (2, 2, 0) gives "2,2,0".
   */
  public static String joinThree(Object... objects) {
    StringBuffer result = new StringBuffer();
    for (int index = 0; index < 3; index++) {
      result.append(objects[index].toString());
      if (index < 2) {
        result.append(",");
      }
    }
    return result.toString();
  }

  /**
   * Joins every element with commas and no spaces. An empty list gives an empty string. Example:
   * [3, 4] gives "3,4".
   */
  public static String joinList(List<?> list) {
    StringBuffer result = new StringBuffer();
    for (int index = 0; index < list.size(); index++) {
      result.append(list.get(index).toString());
      if (index < list.size() - 1) {
        result.append(",");
      }
    }
    return result.toString();
  }

  /**
   * Sends a screen tracking hit
   *
   * @param screenName screen name to track. Must not be null.
   */
  public final void trackScreen(@NonNull String screenName) {
    // The history holds at most 10 names, newest at index 0. The oldest is dropped before an
    // eleventh is added.
    if (recentScreens.size() == 10) {
      recentScreens.remove(recentScreens.size() - 1);
    }
    recentScreens.add(0, screenName);
    tracker.setScreenName(screenName);
    tracker.send(new HitBuilders.ScreenViewBuilder().build());
  }

  public final void trackEvent(@NonNull String category, @NonNull String action) {
    trackEventWithLabelAndValue(category, action, null, null);
  }

  public final void trackEventWithLabel(@NonNull String category,
                                        @NonNull String action,
                                        @Nullable String label) {
    trackEventWithLabelAndValue(category, action, label, null);
  }

  /**
   * Sends an event hit.
   *
   * @param category category to track. Must not be null.
   * @param action   action to track. Must not be null.
   * @param label    label to track. May be null.
   * @param value    numerical value to track. May be null.
   */
  public final void trackEventWithLabelAndValue(@NonNull String category,
                                                @NonNull String action,
                                                @Nullable String label,
                                                @Nullable Long value) {
    // The annotations are not enforced at runtime, so a null category or action is logged and the
    // hit is dropped.
    if (category == null || action == null) {
      timber.log.Timber.w("Google Analytics tracker, category and action should be not null");
    } else {
      HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
              .setCategory(category)
              .setAction(action);
      if (label != null) {
        eventBuilder.setLabel(label);
      }
      if (value != null) {
        eventBuilder.setValue(value);
      }
      tracker.send(eventBuilder.build());
    }
  }

  /**
   * Gets the current screen name from the Google Analytics tracker
   *
   * @return current screen name
   */
  public final String getScreenName() {
    return tracker != null ? tracker.get("&cd") : null;
  }

  /**
   * @return the screen that preceded the current screen.
   */
  public final String getPreviousScreen(String currentScreen) {
    // Searches newest first, so the most recent occurrence wins. Returns null when the name is
    // absent or is the oldest entry.
    for (int i = 0; i < recentScreens.size(); i++) {
      if (recentScreens.get(i).equals(currentScreen)) {
        if (i < recentScreens.size() - 1) {
          return recentScreens.get(i + 1);
        }
        break;
      }
    }
    return null;
  }
}
