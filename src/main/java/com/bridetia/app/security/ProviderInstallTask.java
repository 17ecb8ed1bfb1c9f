/*
 * Runnable that starts an asynchronous security provider install with the updater's application
 * and reports the outcome to the updater's listener.
 */
package com.bridetia.app.security;

import com.google.android.gms.security.ProviderInstaller;

public final class ProviderInstallTask implements Runnable {
  final ProviderUpdater updater;
  public ProviderInstallTask(ProviderUpdater updater) {
    this.updater = updater;
  }
  @Override
  public final void run() {
    ProviderInstaller.installIfNeededAsync(updater.application, updater.installListener);
  }
}
