package com.bridetia.app.mvp;

import android.support.annotation.Nullable;

/**
 * Interface whose implementations can receive references to {@link MvpView}s.
 */
public interface ViewReceiver<V extends MvpView> {

    /**
     * Receives or releases a {@link MvpView} reference.
     *
     * @param view A {@link MvpView} type, or null if the receiver should release its
     * reference to its view.
     */
    void onViewChanged(@Nullable V view);
}
