/*
 * Forwards a click on the network error view to its retry listener; when no listener is set, the
 * click does nothing.
 */
package com.bridetia.app.widgets;

import android.view.View;

final class NetworkErrorRetryListener implements View.OnClickListener {

    final NetworkErrorView view;

    NetworkErrorRetryListener(NetworkErrorView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        if (view.retryListener != null) {
            view.retryListener.onRetry();
        }
    }
}
