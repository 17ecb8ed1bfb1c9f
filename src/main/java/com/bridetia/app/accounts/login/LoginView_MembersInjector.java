/*
 * Fills a LoginView's injected fields from two providers. create wraps the providers in an
 * injector, and each injectMembers call takes one value from each provider and assigns it to the
 * view, so injection has to happen before the view reads those fields.
 */
package com.bridetia.app.accounts.login;

import dagger.MembersInjector;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;

public final class LoginView_MembersInjector implements MembersInjector<LoginView>
{
	private final javax.inject.Provider<TaskExecutor> netServiceProvider;

    private final javax.inject.Provider<ServerUrls> dataServiceProvider;

    @Override
    public final void injectMembers(LoginView loginView)
    {
        // A null view is rejected with a NullPointerException rather than silently skipped.
        if (loginView == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        loginView.networkService = netServiceProvider.get();
        loginView.networkClient = dataServiceProvider.get();
    }

    private LoginView_MembersInjector(javax.inject.Provider<TaskExecutor> netServiceProvider, javax.inject.Provider<ServerUrls> dataServiceProvider)
    {
        // These checks run only when Java assertions are enabled; otherwise a null provider is
        // stored and fails later, in injectMembers.
        assert netServiceProvider!=null;
        this.netServiceProvider = netServiceProvider;
        assert dataServiceProvider!=null;
        this.dataServiceProvider = dataServiceProvider;
    }

    public static MembersInjector<LoginView> create(javax.inject.Provider<TaskExecutor> netServiceProvider, javax.inject.Provider<ServerUrls> dataServiceProvider) {
        return new LoginView_MembersInjector(netServiceProvider, dataServiceProvider);
    }
}
