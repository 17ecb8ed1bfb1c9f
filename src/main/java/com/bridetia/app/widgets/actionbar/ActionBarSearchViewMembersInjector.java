/*
 * Dagger members injector that fills the three injected fields of ActionBarSearchView, the request
 * executor, the debounce delay and the server URLs, from their providers. Each injectMembers call
 * asks every provider again, and create is the only way to build an instance.
 */
package com.bridetia.app.widgets.actionbar;

import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActionBarSearchViewMembersInjector implements MembersInjector<ActionBarSearchView> {
    private final Provider<TaskExecutor> requestExecutorProvider;
    private final Provider<Integer> delayProvider;
    private final Provider<ServerUrls> apiConfigProvider;

    @Override
    public final void injectMembers(ActionBarSearchView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.requestExecutor = requestExecutorProvider.get();
        // The Integer is unboxed here, so a provider that returns null would throw a
        // NullPointerException.
        instance.debounceDelay = delayProvider.get().intValue();
        instance.apiConfig = apiConfigProvider.get();
    }

    private ActionBarSearchViewMembersInjector(
            Provider<TaskExecutor> requestExecutorProvider,
            Provider<Integer> delayProvider,
            Provider<ServerUrls> apiConfigProvider
    ) {
        // These checks run only when assertions are enabled; otherwise a null provider fails
        // later, inside injectMembers.
        assert requestExecutorProvider != null;
        this.requestExecutorProvider = requestExecutorProvider;
        assert delayProvider != null;
        this.delayProvider = delayProvider;
        assert apiConfigProvider != null;
        this.apiConfigProvider = apiConfigProvider;
    }

    public static MembersInjector<ActionBarSearchView> create(
            Provider<TaskExecutor> requestExecutorProvider,
            Provider<Integer> delayProvider,
            Provider<ServerUrls> apiConfigProvider
    ) {
        return new ActionBarSearchViewMembersInjector(requestExecutorProvider, delayProvider, apiConfigProvider);
    }
}
