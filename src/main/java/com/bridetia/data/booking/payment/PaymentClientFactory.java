/*
 * Supplies PaymentClient instances for dependency injection. create stores the two providers, and
 * each get call asks them for a TaskExecutor and a ServerUrls and then builds a new PaymentClient,
 * so nothing is cached here.
 */
package com.bridetia.data.booking.payment;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;

public final class PaymentClientFactory implements Factory<PaymentClient> {

    private final Provider<TaskExecutor> apiClientProvider;
    private final Provider<ServerUrls> configProvider;

    @Override public PaymentClient get() {
        return new PaymentClient(
            apiClientProvider.get(),
            configProvider.get());
    }

    private PaymentClientFactory(
        Provider<TaskExecutor> apiClientProvider,
        Provider<ServerUrls> configProvider) {

        // These null checks run only when Java assertions are enabled.
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;

        assert configProvider != null;
        this.configProvider = configProvider;
    }

    /**
     * This is the only way to obtain the factory, because the constructor is private.
     */
    public static Factory<PaymentClient> create(
        Provider<TaskExecutor> apiClientProvider,
        Provider<ServerUrls> configProvider) {

        return new PaymentClientFactory(apiClientProvider, configProvider);
    }
}
