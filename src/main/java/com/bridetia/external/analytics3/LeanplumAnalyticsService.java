/*
 * Implements AnalyticsService on the Leanplum SDK. initialise() does setup in order: context and
 * production keys, GCM sender id, the stored push token when push consent exists, the promotion
 * feature-flag variable with its callback, a Leanplum session, and registration on the event bus.
 * advanceTo, track, setUserAttributes and setUserId forward directly to the static Leanplum API.
 * Once registered, the service passes push registration ids from SenderId events to Leanplum.
 */
package com.bridetia.external.analytics3;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bridetia.R;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.external.pushnotification.GcmPreferences;
import com.bridetia.external.pushnotification.SenderId;
import com.bridetia.util.bus.EventBus;
import com.leanplum.Leanplum;
import com.leanplum.LeanplumActivityHelper;
import com.leanplum.LeanplumPushService;
import com.leanplum.Var;
import com.squareup.otto.Subscribe;

import java.util.Map;

public final class LeanplumAnalyticsService implements AnalyticsService
{
   private final Application application;
   private final Context context;
   private final AnalyticsConfig config;
   private final AccountPreferences accountManager;
   private final GcmPreferences gcmRegistrar;

   public LeanplumAnalyticsService(Application application, AnalyticsConfig config, AccountPreferences accountManager,
                                   GcmPreferences gcmRegistrar)
   {
      this.application = application;
      this.context = application.getApplicationContext();
      this.config = config;
      this.accountManager = accountManager;
      this.gcmRegistrar = gcmRegistrar;
   }

   @Override
   public final void initialise(@NonNull EventBus eventBus)
   {
      final String appId = context.getString(R.string.leanplum_app_id);
      final String accessKey = context.getString(R.string.leanplum_app_prod_key);
      final String accessKeyDebug = context.getString(R.string.leanplum_app_debug_key);

      Leanplum.setApplicationContext(context);
      // Only the production app id and key are passed to Leanplum here.
      Leanplum.setAppIdForProductionMode(appId, accessKey);

      LeanplumPushService.setGcmSenderId(context.getString(R.string.google_apis_project_number));

      // Without push consent no token is read or passed on.
      if (gcmRegistrar.hasPushConsent())
      {
         // A stored registration id is dropped once the app version changes
         if (39 != gcmRegistrar.context.getSharedPreferences("gcm", 0).getInt("pref_registered_app_version", -1))
         {
            gcmRegistrar.saveRegistrationId(null);
            gcmRegistrar.context.getSharedPreferences("gcm", 0).edit().putInt("pref_registered_app_version", 39).apply();
         }

         // The token is read after any reset; if none is stored, Leanplum is not given one.
         final String gcmToken = gcmRegistrar.context.getSharedPreferences("gcm", 0).getString("pref_registration_id", null);

         if (gcmToken != null)
         {
            LeanplumPushService.setGcmRegistrationId(gcmToken);
         }
      }

      // The variable is defined with default false before Leanplum.start(), and its handler
      // forwards value changes into the config's promotion settings.
      final Var<Object> showSearchCriteriaVar = Var.<Object>define("Config.Features.ShowPromotionSearchCriteria", false);
      showSearchCriteriaVar.addValueChangedHandler(new FeatureFlagCallback(config));

      // The account GUID is the Leanplum user id only when logged in with a non-null GUID;
      // otherwise the session starts without one.
      if (accountManager.isLoggedIn() && accountManager.getGuid() != null)
      {
         Leanplum.start(context, accountManager.getGuid());
      }
      else
      {
         Leanplum.start(context);
      }

      LeanplumActivityHelper.enableLifecycleCallbacks(application);

      // Registering last means SenderId events reach onGcmRegistrationSuccessful only after the
      // rest of setup has run.
      eventBus.register(this);
   }

   @Override
   public final void advanceTo(String screenName)
   {
      Leanplum.advanceTo(screenName);
   }

   @Override
   public final void setUserAttributes(Map<String, Object> newAttributes)
   {
      Leanplum.setUserAttributes(newAttributes);
   }

   @Override
   public final void setUserId(String userId)
   {
      Leanplum.setUserId(userId);
   }

   @Override
   public final void track(String event, Map<String, Object> params)
   {
      Leanplum.track(event, params);
   }

   @Subscribe
   public final void onGcmRegistrationSuccessful(SenderId event)
   {
      // The event's senderId field is passed on as the push registration id.
      LeanplumPushService.setGcmRegistrationId(event.senderId);
   }
}
