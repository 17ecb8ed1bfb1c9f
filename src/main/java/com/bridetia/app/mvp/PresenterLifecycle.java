package com.bridetia.app.mvp;

/**
 * Lifecycle callbacks for a presenter.
 */
public interface PresenterLifecycle {
    boolean isAttached();
    void onStart();
    void onStop();
    void onDestroy();
}
