package com.bridetia.app.accounts.login;

import b.a_2;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;

/**
 * Sets the two injected fields on a LoginView. Instances come only from create, because the
 * constructor is private.
 */
public final class LoginView_MembersInjector implements a_2
{
	private final c.a.a_2<TaskExecutor> netServiceProvider;

    private final c.a.a_2<ServerUrls> dataServiceProvider;

    @Override
    public final void a(Object instance)
    {
        LoginView loginView = (LoginView)instance;
        // A null instance fails at once with a clear message rather than at the first field write.
        if (loginView == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both providers are queried again on every injection, so each call assigns whatever they
        // supply at that time.
        loginView.networkService = netServiceProvider.a();
        loginView.networkClient = dataServiceProvider.a();
    }

    private LoginView_MembersInjector(c.a.a_2<TaskExecutor> netServiceProvider, c.a.a_2<ServerUrls> dataServiceProvider)
    {
        // These checks run only when assertions are enabled; otherwise a null provider surfaces
        // later, on injection.
        assert netServiceProvider!=null;
        this.netServiceProvider = netServiceProvider;
        assert dataServiceProvider!=null;
        this.dataServiceProvider = dataServiceProvider;
    }

    public static a_2<LoginView> create(c.a.a_2<TaskExecutor> netServiceProvider, c.a.a_2<ServerUrls> dataServiceProvider) {
        return new LoginView_MembersInjector(netServiceProvider, dataServiceProvider);
    }
}
