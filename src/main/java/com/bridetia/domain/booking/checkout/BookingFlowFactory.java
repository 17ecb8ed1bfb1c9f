/*
 * Dagger-style factory that assembles a new BookingFlow from four providers on each get call; it
 * must share the flow's package because the BookingFlow constructor is package-private.
 */
package com.bridetia.domain.booking.checkout;

import com.bridetia.data.accounts.savedcards.CardAdder;
import com.bridetia.data.booking.payment.PaymentService;
import com.bridetia.domain.booking.BookingSubmitter;
import com.bridetia.util.bus.EventBus;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for a {@link BookingFlow}.
 */
public final class BookingFlowFactory implements Factory<BookingFlow> {
    private final Provider<PaymentService> paymentServiceProvider;
    private final Provider<BookingSubmitter> bookingSubmitterProvider;
    private final Provider<CardAdder> cardAdderProvider;
    private final Provider<EventBus> eventBusProvider;


    private BookingFlowFactory(final Provider<PaymentService> paymentServiceProvider,
                               final Provider<BookingSubmitter> bookingSubmitterProvider,
                               final Provider<CardAdder> cardAdderProvider,
                               final Provider<EventBus> eventBusProvider) {
        // These checks run only when Java assertions are enabled; without them a null provider
        // surfaces as an exception later, in get.
        assert (paymentServiceProvider != null);
        this.paymentServiceProvider = paymentServiceProvider;
        assert (bookingSubmitterProvider != null);
        this.bookingSubmitterProvider = bookingSubmitterProvider;
        assert (cardAdderProvider != null);
        this.cardAdderProvider = cardAdderProvider;
        assert (eventBusProvider != null);
        this.eventBusProvider = eventBusProvider;
    }

    /**
     * Each call pulls fresh values from every provider in constructor order and returns a distinct
     * flow; whether the services are shared depends on the providers' scope.
     */
    @Override
    public BookingFlow get() {
        return new BookingFlow(
                paymentServiceProvider.get(),
                bookingSubmitterProvider.get(),
                cardAdderProvider.get(),
                eventBusProvider.get()
        );
    }

    /**
     * The only way to obtain this factory, as its constructor is private.
     */
    public static Factory<BookingFlow> create(
            Provider<PaymentService> paymentServiceProvider,
            Provider<BookingSubmitter> bookingSubmitterProvider,
            Provider<CardAdder> cardAdderProvider,
            Provider<EventBus> eventBusProvider) {
        return new BookingFlowFactory(
                paymentServiceProvider,
                bookingSubmitterProvider,
                cardAdderProvider,
                eventBusProvider);
    }
}
