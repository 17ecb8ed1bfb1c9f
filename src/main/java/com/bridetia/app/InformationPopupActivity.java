/*
 * Popup activity that reads a title and a body from its launching intent and shows them with a
 * close button. It finishes at once when either extra is absent, and it always closes without a
 * transition animation.
 */
package com.bridetia.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.util.BundleUtils;

/**
 * General {@link android.app.Activity} that displays a modal dialog/{@link android.view.Window} with
 * a title and a body.
 *
 */
public class InformationPopupActivity extends BrideTiaActivity {

    private String titleText;

    private String bodyText;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent activityIntent = getIntent();
        titleText = activityIntent.getStringExtra("extra_title_text");
        bodyText = activityIntent.getStringExtra("extra_body_text");

        // Both extras are required. If either is missing, all extras are logged and the activity
        // finishes without setting any layout.
        if (titleText != null && bodyText != null) {
            setContentView(R.layout.information_popup);

            final TextView titleTextView = (TextView) findViewById(R.id.information_popup_textview_title);
            titleTextView.setText(titleText);

            final TextView bodyTextView = (TextView) findViewById(R.id.information_popup_textview_body);
            bodyTextView.setText(bodyText);

            final View closeButton = findViewById(R.id.information_popup_imageview_close);
            closeButton.setOnClickListener(new CloseClickListener(this));

        } else {
            timber.log.Timber.w("Activity called with incorrect Extras: %s", BundleUtils.bundleToString(getIntent().getExtras()));
            finish();
        }
    }

    /**
     * Dispatches to the activity injector's overload for this class.
     */
    @Override public final void injectMembers(ActivityInjector injector) {
        injector.inject(this);
    }

    @Override public void finish() {
        super.finish();

        // Zero resource IDs for both animations turn off the exit transition. The call must follow
        // super.finish() to apply to this closing.
        overridePendingTransition(0, 0);
    }
}
