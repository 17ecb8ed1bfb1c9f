/*
 * Supplies a BuildInformationView with its ServerUrls dependency as a Dagger members injector,
 * which is built through the static create factory and holds the provider it was given.
 */
package com.bridetia.app.widgets;

import com.bridetia.data.net.ServerUrls;

public final class BuildInformationViewInjector implements dagger.MembersInjector {

    private final javax.inject.Provider<ServerUrls> serviceProvider;

    @Override
    public final void injectMembers(Object instance) {
        BuildInformationView view = (BuildInformationView) instance;
        if (view == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked for a value on every injection, so the view gets whatever instance
        // the provider hands out at that moment.
        view.serverUrls = serviceProvider.get();
    }

    private BuildInformationViewInjector(javax.inject.Provider<ServerUrls> serviceProvider) {
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    public static dagger.MembersInjector<BuildInformationView> create(javax.inject.Provider<ServerUrls> serviceProvider) {
        return new BuildInformationViewInjector(serviceProvider);
    }
}
