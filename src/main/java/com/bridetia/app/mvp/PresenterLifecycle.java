package com.bridetia.app.mvp;

/**
 * Lifecycle callbacks for a presenter.
 */
public interface PresenterLifecycle {
    boolean onBackPressed();
    void onStart();
    void onStop();
    void onDestroy();
}
