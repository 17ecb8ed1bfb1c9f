package com.bridetia.app.mvp;

/**
 * Marker interface for a view handled by a presenter.
 */
public interface MvpView {
}
