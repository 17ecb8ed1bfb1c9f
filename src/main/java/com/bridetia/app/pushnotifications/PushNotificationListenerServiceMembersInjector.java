/*
 * Dagger members injector that sets a PushNotificationListenerService's dependencies field from a
 * single provider, which is resolved on each injectMembers call.
 */
package com.bridetia.app.pushnotifications;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PushNotificationListenerServiceMembersInjector implements MembersInjector<PushNotificationListenerService> {
    private final Provider<PushNotificationDependencies> dependenciesProvider;

    @Override
    public final void injectMembers(PushNotificationListenerService instance) {
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A fresh get on each call; sharing across services depends on the provider's binding.
        instance.dependencies = this.dependenciesProvider.get();
    }

    private PushNotificationListenerServiceMembersInjector(Provider<PushNotificationDependencies> dependenciesProvider) {
        super();
        // Checked only when assertions are enabled.
        assert dependenciesProvider != null;
        this.dependenciesProvider = dependenciesProvider;
    }

    public static MembersInjector<PushNotificationListenerService> create(Provider<PushNotificationDependencies> dependenciesProvider) {
        return new PushNotificationListenerServiceMembersInjector(dependenciesProvider);
    }
}
