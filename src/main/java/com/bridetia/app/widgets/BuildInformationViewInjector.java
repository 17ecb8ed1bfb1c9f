package com.bridetia.app.widgets;

import com.bridetia.data.net.ServerUrls;

/**
 * Injects the ServerUrls value from the provider into a BuildInformationView.
 */
public final class BuildInformationViewInjector implements b.a_2 {

    private final c.a.a_2<ServerUrls> serviceProvider;

    @Override
    public final void a(Object instance) {
        BuildInformationView view = (BuildInformationView) instance;
        // A null target throws before the provider is asked for a value.
        if (view == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is queried again on every injection.
        view.hostConfig = serviceProvider.a();
    }

    private BuildInformationViewInjector(c.a.a_2<ServerUrls> serviceProvider) {
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    public static b.a_2<BuildInformationView> create(c.a.a_2<ServerUrls> serviceProvider) {
        return new BuildInformationViewInjector(serviceProvider);
    }
}
