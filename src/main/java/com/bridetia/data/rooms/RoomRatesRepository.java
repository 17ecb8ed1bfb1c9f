/*
 * Implements BasketRequester by queuing a RoomRatesRequest on the TaskExecutor, and the caller's
 * callback receives the resulting Basket. The two methods differ only in the last flag:
 * requestBaskets passes false, which the request turns into the "/byoccupancy" endpoint, while
 * requestBasketsFresh passes true for the plain rates endpoint. The currency code is read from
 * AppSettings on every call, so a changed currency applies to the next request.
 */
package com.bridetia.data.rooms;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.domain.booking2.Basket;
import com.bridetia.domain.booking2.BasketRequester;
import com.bridetia.domain.search.SearchCriteria;

public final class RoomRatesRepository implements BasketRequester {

    /**
     * Only client and context are used directly here; all four fields are otherwise handed
     * unchanged to each new RoomRatesRequest.
     */
    private final RoomsModule module;
    private final Context context;
    private final TaskExecutor client;
    private final ServerUrls settings;

    public RoomRatesRepository(final Context context,
                               final TaskExecutor client,
                               final ServerUrls settings,
                               final RoomsModule module) {
        this.context = context;
        this.client = client;
        this.settings = settings;
        this.module = module;
    }

    @Override
    public void requestBaskets(int hotelId,
                               @NonNull SearchCriteria criteria,
                               @NonNull ResultCallback<Basket> callback) {
        client.enqueue(new RoomRatesRequest(
                settings,
                context,
                module,
                hotelId,
                criteria,
                AppSettings.getInstance(context).getCurrencyCode(),
                false
        ), callback);
    }

    @Override
    public void requestBasketsFresh(int hotelId,
                                    @NonNull SearchCriteria criteria,
                                    @NonNull ResultCallback<Basket> callback) {
        client.enqueue(new RoomRatesRequest(
                settings,
                context,
                module,
                hotelId,
                criteria,
                AppSettings.getInstance(context).getCurrencyCode(),
                true
        ), callback);
    }
}
