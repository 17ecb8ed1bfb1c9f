/*
 * Analytics contract used by the tracker: set up with an event bus, then report screens, named
 * events with parameters, user attributes and a user id.
 */
package com.bridetia.external.analytics3;

import android.support.annotation.NonNull;

import com.bridetia.util.bus.EventBus;

import java.util.Map;

public interface AnalyticsService
{
   void initialise(@NonNull EventBus eventBus);

   void advanceTo(String screenName);

   void track(String event, Map<String, Object> params);

   void setUserAttributes(Map<String, Object> newAttributes);

   void setUserId(String userId);
}
