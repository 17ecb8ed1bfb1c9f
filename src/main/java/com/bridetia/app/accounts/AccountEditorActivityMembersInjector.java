/*
 * Dagger members injector for AccountEditorActivity, obtained only through create because the
 * constructor is private. The seven providers are stored once and read on each injectMembers call.
 * Six go to the static helpers of BrideTiaActivity_MembersInjector and
 * NetworkActivityMembersInjector, and the seventh fills accountSession directly. Provider field
 * names do not follow their types, so argument order and type decide which dependency lands where,
 * not the names.
 */
package com.bridetia.app.accounts;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

/**
 * Injects an AccountEditorActivity: the fields it inherits from BrideTiaActivity and
 * NetworkActivity first, then its own accountSession.
 */
public final class AccountEditorActivityMembersInjector implements MembersInjector<AccountEditorActivity> {
  private final Provider<Context> contextProvider;
  private final Provider<AnalyticsTracker> externalProvider;
  private final Provider<EventBus> utilProvider;
  private final Provider<TaskExecutor> requestServiceProvider;
  private final Provider<ServerUrls> apiClientProvider;
  private final Provider<UserSessionHolder> appProvider;
  private final Provider<AccountPreferences> accountStoreProvider;

  /**
   * The asserts run only when assertions are enabled. Otherwise a null provider is stored, and for
   * accountStoreProvider it fails with NullPointerException at the get call in injectMembers.
   */
  private AccountEditorActivityMembersInjector(Provider<Context> contextProvider, Provider<AnalyticsTracker> externalProvider, Provider<EventBus> utilProvider, Provider<TaskExecutor> requestServiceProvider, Provider<ServerUrls> apiClientProvider, Provider<UserSessionHolder> appProvider, Provider<AccountPreferences> accountStoreProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert externalProvider != null;
    this.externalProvider = externalProvider;
    assert utilProvider != null;
    this.utilProvider = utilProvider;
    assert requestServiceProvider != null;
    this.requestServiceProvider = requestServiceProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert accountStoreProvider != null;
    this.accountStoreProvider = accountStoreProvider;
  }

  @Override
  public void injectMembers(AccountEditorActivity instance) {
    // A null activity is rejected before any helper runs, so no field is set on a failed call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);
    BrideTiaActivity_MembersInjector.injectTracker(instance, externalProvider);
    BrideTiaActivity_MembersInjector.injectUtils(instance, utilProvider);
    // The TaskExecutor provider feeds injectApiService, the ServerUrls provider feeds
    // injectSessionManager and the UserSessionHolder provider feeds injectUserSession.
    NetworkActivityMembersInjector.injectApiService(instance, requestServiceProvider);
    NetworkActivityMembersInjector.injectSessionManager(instance, apiClientProvider);
    NetworkActivityMembersInjector.injectUserSession(instance, appProvider);
    // get is called on every injection, so whether each activity receives a shared or a fresh
    // AccountPreferences depends on the provider's scope.
    instance.accountSession = accountStoreProvider.get();
  }

  /**
   * The seven arguments all have distinct types, so passing them in the wrong order fails to
   * compile rather than mixing up dependencies.
   */
  public static MembersInjector<AccountEditorActivity> create(Provider<Context> contextProvider, Provider<AnalyticsTracker> externalProvider, Provider<EventBus> utilProvider, Provider<TaskExecutor> requestServiceProvider, Provider<ServerUrls> apiClientProvider, Provider<UserSessionHolder> appProvider, Provider<AccountPreferences> accountStoreProvider) {  
      return new AccountEditorActivityMembersInjector(contextProvider, externalProvider, utilProvider, requestServiceProvider, apiClientProvider, appProvider, accountStoreProvider);
  }
}
