/*
 * Exposes the application-wide graph: an ActivityInjector accessor, inject overloads for the
 * application, the push listener service and DiskCache, and getters for shared objects and four
 * int settings. Several getter names differ from their return types, so go by the declared type;
 * for example, getPreferences returns an EventBus and getApiClient a TaskExecutor.
 */
package com.bridetia.app.component;

import android.content.Context;

import com.bridetia.app.BrideTiaApplication;
import com.bridetia.app.pushnotifications.PushNotificationListenerService;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.external.analytics.AdvertisingIdFetcher;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.DiskCache;
import com.bridetia.util.bus.EventBus;

public interface AppComponent {

  ActivityInjector activityInjector();

  void inject(BrideTiaApplication application);

  void inject(PushNotificationListenerService service);

  void inject(DiskCache keyValueStore);

  Context getContext();

  TaskExecutor getApiClient();

  int getConnectTimeout();

  int getReadTimeout();

  int getWriteTimeout();

  int getRetryCount();

  ServerUrls getNetworkService();

  EventBus getPreferences();

  AdvertisingIdFetcher getExternalEventTracker();

  AnalyticsTracker getExternalConfig();
}
