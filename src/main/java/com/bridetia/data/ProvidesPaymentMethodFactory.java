/*
 * Exposes the PaymentClient from its provider as the PaymentService for Dagger; get does nothing
 * beyond fetching, casting and null-checking that client.
 */
package com.bridetia.data;

import com.bridetia.data.booking.payment.PaymentClient;
import com.bridetia.data.booking.payment.PaymentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the {@code PaymentService}.
 */
public final class ProvidesPaymentMethodFactory implements Factory {

    private final DataModule module;

    private final Provider<PaymentClient> paymentClientProvider;

    @Override
    public final Object get() {
        // The cast needs the client to be a PaymentService, otherwise ClassCastException is
        // thrown; a null client throws NullPointerException with this message.
        return (PaymentService) Preconditions.checkNotNull(paymentClientProvider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private ProvidesPaymentMethodFactory(DataModule module, Provider<PaymentClient> paymentClientProvider) {
        assert module != null;
        this.module = module;
        // Assertion-based check, active only when assertions are enabled.
        assert paymentClientProvider != null;
        this.paymentClientProvider = paymentClientProvider;
    }

    public static Factory<PaymentService> create(DataModule module,
            Provider<PaymentClient> paymentClientProvider) {
        return new ProvidesPaymentMethodFactory(module, paymentClientProvider);
    }

}
