/*
 * Inflates an error layout into a vertical LinearLayout and, once XML inflation finishes, looks up
 * its title, message and retry button and attaches a click listener built around this view. Three
 * public methods fill in the title and message from string resources and decide whether the retry
 * button is shown. Only showError hides the button, so errors shown through it offer no retry.
 */
package com.bridetia.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetia.R;

public class NetworkErrorView extends LinearLayout {

    private TextView titleView, messageView;
    private Button retryButton;

    RetryListener retryListener;
    private int layoutRes;

    public interface RetryListener {
        void onRetry();
    }

    public NetworkErrorView(Context context) {
        this(context, null);
    }

    public NetworkErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NetworkErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NetworkErrorView, defStyleAttr, 0);
        // The layout comes from the styleable, and network_error_fullscreen is used when the
        // attribute is unset.
        layoutRes = ta.getResourceId(0, R.layout.network_error_fullscreen);
        ta.recycle();

        // Passing this as the root attaches the inflated views as children, so the later
        // findViewById calls can find them.
        LayoutInflater.from(getContext()).inflate(layoutRes, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = (TextView) findViewById(R.id.network_error_textview_title);
        messageView = (TextView) findViewById(R.id.network_error_textview_message);;
        retryButton = (Button) findViewById(R.id.network_error_button);
        retryButton.setOnClickListener(new NetworkErrorRetryListener(this));
    }

    public final void showRecoverableError() {
        setTitle(R.string.network_error_title_oops);
        setMessage(R.string.terms_and_conditions_error_message_recoverable);
        setAllowRetry(true);
    }

    public final void showError(@StringRes int titleId, @StringRes int messageId) {
        setTitle(titleId);
        setMessage(messageId);
        setAllowRetry(false);
    }

    public final void showNoInternetError() {
        setTitle(R.string.error_no_internet_title);
        setMessage(R.string.error_no_internet_message);
        setAllowRetry(true);
    }

    private void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    private void setMessage(int messageId) {
        messageView.setText(messageId);
    }

    private void setAllowRetry(boolean allowRetry) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
        retryButton.setVisibility(allowRetry ? VISIBLE : GONE);
    }

    public void setOnRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }
}
