/*
 * Binds the booking submitter type for Dagger: create takes a DataModule and a provider of
 * DefaultBookingSubmitter, and get returns that provider's object typed as BookingSubmitter.
 */
package com.bridetia.data;

import com.bridetia.domain.booking.BookingSubmitter;
import com.bridetia.domain.booking.DefaultBookingSubmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the {@code BookingSubmitter} used for processing bookings.
 */
public final class ProvidesDomainFactory implements Factory {

    private final DataModule module;

    private final Provider<DefaultBookingSubmitter> bookingSubmitterProvider;

    @Override
    public final Object get() {
        // Whether each call gets a new submitter depends on the wrapped provider; a null result
        // throws NullPointerException with this message.
        return (BookingSubmitter) Preconditions.checkNotNull(bookingSubmitterProvider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private ProvidesDomainFactory(DataModule module, Provider<DefaultBookingSubmitter> bookingSubmitterProvider) {
        assert module != null;
        this.module = module;
        // Assertion-based check, active only when the JVM enables assertions.
        assert bookingSubmitterProvider != null;
        this.bookingSubmitterProvider = bookingSubmitterProvider;
    }

    public static Factory<BookingSubmitter> create(DataModule module,
            Provider<DefaultBookingSubmitter> bookingSubmitterProvider) {
        return new ProvidesDomainFactory(module, bookingSubmitterProvider);
    }

}
