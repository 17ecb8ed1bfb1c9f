/*
 * Leanplum variable callback that passes a Boolean remote value to the config's promotion settings
 * through setLoading(), then logs the variable's name, new value and default. A non-null value of
 * another type is only logged as a warning and leaves the settings unchanged.
 */
package com.bridetia.external.analytics3;

import com.leanplum.Var;
import com.leanplum.callbacks.VariableCallback;

final class FeatureFlagCallback extends VariableCallback<Object>
{
   final AnalyticsConfig analyticsConfig;

   FeatureFlagCallback(AnalyticsConfig analyticsConfig)
   {
      this.analyticsConfig = analyticsConfig;
   }

   @Override
   public final void handle(Var<Object> var)
   {
      final Object value = var.value();

      if (value instanceof Boolean)
      {
         // The new flag value, for example true from the server, is pushed straight into the
         // store's loading state.
         analyticsConfig.promotionSettings.setLoading((Boolean) value);

         timber.log.Timber.i("Variable '%s' updated. New value: '%s', default: '%s'", var.name(), var.value(), var.defaultValue());
      }
      else
      {
         final Object o = var.value();
         timber.log.Timber.w("Variable '%s' updated with wrong value type! New value: '%s' (%s) but was expecting a %s",
                  var.name(), o, o.getClass().getSimpleName(), Boolean.class.getSimpleName());
      }
   }
}
