/*
 * Dagger members injector that fills the injected fields of a PasswordResetActivity from six
 * providers captured when the injector is built. The static create factory is the only way to
 * build it, because the constructor is private. Each injectMembers call hands the stored providers
 * to the static helpers of BrideTiaActivity_MembersInjector and then
 * NetworkActivityMembersInjector. The providers are the only state, and they are never replaced
 * after construction.
 */
package com.bridetia.app.accounts;

import android.content.Context;

import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PasswordResetActivityMembersInjector implements MembersInjector<PasswordResetActivity> {

    @Override
    public final void injectMembers(final PasswordResetActivity object) {
        // A null instance fails here with this message.
        if (object == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields of BrideTiaActivity are injected before those of NetworkActivity.
        BrideTiaActivity_MembersInjector.injectContext(object, contextProvider);
        BrideTiaActivity_MembersInjector.injectTracker(object, trackerProvider);
        BrideTiaActivity_MembersInjector.injectUtils(object, utilProvider);
        // Pairing is set here by type. The TaskExecutor provider feeds injectApiService, the
        // ServerUrls provider feeds injectSessionManager, and the UserSessionHolder provider feeds
        // injectUserSession.
        NetworkActivityMembersInjector.injectApiService(object, netClientProvider);
        NetworkActivityMembersInjector.injectSessionManager(object, netRequestProvider);
        NetworkActivityMembersInjector.injectUserSession(object, appProvider);
    }

    /**
     * Kept for the injector's lifetime and passed unchanged to the helpers on every injectMembers
     * call, so every injected activity draws from the same providers.
     */
    private final Provider<Context> contextProvider;
    private final Provider<AnalyticsTracker> trackerProvider;
    /**
     * This EventBus provider is the one handed to injectUtils.
     */
    private final Provider<EventBus> utilProvider;
    private final Provider<TaskExecutor> netClientProvider;
    private final Provider<ServerUrls> netRequestProvider;
    private final Provider<UserSessionHolder> appProvider;

    private PasswordResetActivityMembersInjector(final Provider<Context> contextProvider,
                                                 final Provider<AnalyticsTracker> trackerProvider,
                                                 final Provider<EventBus> utilProvider,
                                                 final Provider<TaskExecutor> netClientProvider,
                                                 final Provider<ServerUrls> netRequestProvider,
                                                 final Provider<UserSessionHolder> appProvider){
        // These asserts run only when assertions are enabled in the runtime. Otherwise a null
        // provider is stored without any check.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert utilProvider != null;
        this.utilProvider = utilProvider;
        assert netClientProvider != null;
        this.netClientProvider = netClientProvider;
        assert netRequestProvider != null;
        this.netRequestProvider = netRequestProvider;
        assert appProvider != null;
        this.appProvider = appProvider;
    }

    /**
     * Parameter order must match the constructor's. All six parameters have distinct types, so a
     * swapped argument fails to compile rather than being miswired.
     */
    public static MembersInjector<PasswordResetActivity> create(final Provider<Context> contextProvider,
                                                                final Provider<AnalyticsTracker> trackerProvider,
                                                                final Provider<EventBus> utilProvider,
                                                                final Provider<TaskExecutor> netClientProvider,
                                                                final Provider<ServerUrls> netRequestProvider,
                                                                final Provider<UserSessionHolder> appProvider) {
        return new PasswordResetActivityMembersInjector(contextProvider, trackerProvider, utilProvider, netClientProvider, netRequestProvider, appProvider);
    }

}
