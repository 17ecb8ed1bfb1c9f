package com.bridetia.data.booking.payment;

import b.a.b_2;
import c.a.a_2;

import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;

/**
 * Builds a new PaymentClient on every call to a(), pulling fresh values from both providers each
 * time.
 */
public final class PaymentClientFactory implements b_2<PaymentClient> {

    private final a_2<TaskExecutor> apiClientProvider;
    private final a_2<ServerUrls> configProvider;

    @Override public PaymentClient a() {
        return new PaymentClient(
            apiClientProvider.a(),
            configProvider.a());
    }

    private PaymentClientFactory(
        a_2<TaskExecutor> apiClientProvider,
        a_2<ServerUrls> configProvider) {

        // These asserts only run when assertions are enabled, so null providers can otherwise get
        // through.
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;

        assert configProvider != null;
        this.configProvider = configProvider;
    }

    public static b_2<PaymentClient> create(
        a_2<TaskExecutor> apiClientProvider,
        a_2<ServerUrls> configProvider) {

        return new PaymentClientFactory(apiClientProvider, configProvider);
    }
}
