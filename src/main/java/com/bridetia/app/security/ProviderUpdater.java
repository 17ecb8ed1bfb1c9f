/*
 * Holds what a security provider install needs, the application and an event bus, plus the
 * listener that receives the install outcome. Success is only logged. Failure is posted to the bus
 * as a ProviderInstallFailure carrying the error code and whether GoogleApiAvailability deems it
 * user-resolvable.
 */
package com.bridetia.app.security;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;
import com.bridetia.util.bus.EventBus;
import timber.log.Timber;

public final class ProviderUpdater {
  final ProviderInstallCallback installListener = new ProviderInstallCallback();
  final Application application;
  final EventBus errorReporter;

  public ProviderUpdater(Application application, EventBus errorReporter) {
    this.application = application;
    this.errorReporter = errorReporter;
  }
  final class ProviderInstallCallback implements ProviderInstaller.ProviderInstallListener {
    @Override
    public final void onProviderInstalled() {
      Timber.i("Security Provider Update Successful");
    }
    @Override
    public final void onProviderInstallFailed(int errorCode, Intent intent) {
      // The resolution Intent is not passed on; receivers get only the code and the resolvable
      // flag.
      ProviderUpdater.this.errorReporter.post(new ProviderInstallFailure(GoogleApiAvailability.getInstance().isUserResolvableError(errorCode), errorCode));
    }
  }
}
