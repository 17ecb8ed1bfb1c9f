/*
 * Immutable result of a failed security provider install: the error code and whether the user can
 * resolve it.
 */
package com.bridetia.app.security;

public final class ProviderInstallFailure {
  public final boolean userResolvable;
  public final int errorCode;
  public ProviderInstallFailure(boolean userResolvable, int errorCode) {
    this.userResolvable = userResolvable;
    this.errorCode = errorCode;
  }
}
