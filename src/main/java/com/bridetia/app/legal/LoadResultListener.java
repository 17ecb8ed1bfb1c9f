/*
 * Maps each page-load outcome to a screen in the owning activity. Success reveals the content,
 * recoverable and non-recoverable errors show the load-error view with or without retry, and no
 * internet shows the offline error. Any outcome not listed in the switch does nothing.
 */
package com.bridetia.app.legal;

import com.bridetia.app.widgets.WebViewContentLoader;

final class LoadResultListener
implements WebViewContentLoader.LoadCallback {

    final TermsAndConditionsActivity activity;

    LoadResultListener(TermsAndConditionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(WebViewContentLoader.LoadResult loadResult) {

        // Switching on a null enum value throws NullPointerException, so the loader must always
        // pass a result.
        switch (loadResult) {

            case SUCCESS:
                activity.showContent();
                break;

            case ERROR_RECOVERABLE:
                activity.showLoadError(true);
                break;

            case ERROR_NON_RECOVERABLE:
                activity.showLoadError(false);
                break;

            case ERROR_NO_INTERNET:
                activity.showError();
                break;
        }
    }
}
