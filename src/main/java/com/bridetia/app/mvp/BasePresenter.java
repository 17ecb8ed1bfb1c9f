package com.bridetia.app.mvp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bridetia.util.Preconditions;

/**
 * A presenter that holds its current {@link MvpView} and notifies an {@link OnAttachListener}
 * whenever a non-null view is attached.
 */
public class BasePresenter<V extends MvpView>
        implements ViewReceiver<V> {

    /**
     * A nullable {@link MvpView} implementation that this receiver's changes are dispatched to.
     */
    @Nullable
    public V view;

    /**
     * An optional {@link MvpView} listener that is invoked whenever a non-null view is attached to
     * this receiver.
     */
    private OnAttachListener<V> attachListener;

    @Override
    public void onViewChanged(@Nullable V newView) {
        // The view is stored before the listener runs, so getView2 inside onAttached returns the
        // new view. A null view releases the reference and never triggers the listener.
        view = newView;
        if (newView != null && attachListener != null) {
            attachListener.onAttached(newView);
        }
    }

    /**
     * @return The current {@link #view}, which must not be null.
     */
    @NonNull
    public final V getView2() {
        // Throws when no view is attached. Callers must check view first, or only call this while
        // a view is attached.
        Preconditions.checkNotNull(view, "mView == null");
        return view;
    }

    /**
     * Sets a function to be invoked whenever the latest {@link #view} instance is non-null upon
     * notifying of a view change or the latest {@link #view} instance is already non-null upon
     * calling this method.
     *
     * @param listener A {@link OnAttachListener} implementation.
     */
    public final void setAttachListener(@NonNull OnAttachListener<V> listener) {
        // Replaces any earlier listener. If a view is already attached, the listener fires at
        // once, so an attach that happened before registration is not missed.
        attachListener = listener;
        if (view != null) {
            attachListener.onAttached(view);
        }
    }

    /**
     * Interface definition for a callback to be invoked when the view has been attached to the
     * presenter.
     *
     * @param <V> The {@link MvpView} type that this receiver handles.
     */
    public interface OnAttachListener<V extends MvpView> {

        /**
         * Called when the view has been attached to the presenter.
         *
         * @param view The current {@link MvpView} to be used for the presenter.
         */
        void onAttached(@NonNull V view);
    }
}
