package com.bridetia.app.onboarding;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.component.ComponentHolder;
import com.bridetia.app.currency.CurrencyFormatter;
import com.bridetia.app.currency.CurrencyPickerDialog;
import com.bridetia.app.currency.Currencies;
import com.bridetia.app.legal.TermsAndConditionsActivity;
import com.bridetia.data.config.AppFeatures;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.external.pushnotification.GcmPreferences;
import com.bridetia.external.pushnotification.GcmRegistrationTask;
import com.bridetia.util.ViewUtils;

/**
 * First-start screen: currency choice and push notification consent, with the terms acceptance
 * dialog on top where the device's features ask for it. Done saves the choices and returns
 * RESULT_OK.
 */
public class OnBoardingActivity extends NetworkActivity {

    GcmPreferences pushPreferences;
    GcmRegistrationTask pushRegistrationTask;

    CheckBox pushConsentCheckBox;
    CurrencyPickerDialog currencyPicker;
    private TextView currencyNameView;
    private TextView currencyCodeView;

    @Override protected final void injectMembers(ActivityInjector injector) {
        injector.inject(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding);

        final Currencies currencies = CurrencyFormatter.loadCurrencies(context);
        currencyPicker = new CurrencyPickerDialog(this, currencies,
                new CurrencySelectionListener(this));
        currencyNameView = (TextView) findViewById(R.id.onboarding_textview_currency_name);
        currencyCodeView = (TextView) findViewById(R.id.onboarding_textview_currency_code);
        findViewById(R.id.onboarding_viewgroup_currency).setOnClickListener(new ShowDialogClickListener(this));

        final String currencyCode = AppSettings.getInstance(context).getCurrencyCode();
        final Currencies.Currency currency = currencies.findCurrency(currencyCode);
        updateCurrency(currency != null ? currency.localizedName(context) : currencyCode, currencyCode);

        pushConsentCheckBox = (CheckBox) findViewById(R.id.onboarding_checkbox_push_consent);
        findViewById(R.id.onboarding_button_done).setOnClickListener(new OnBoardingDoneClickListener(this));

        // The terms dialog is shown once per screen; a recreated screen keeps its fragment.
        if (savedInstanceState == null && isTermsAcceptanceRequired(context)) {
            new TermsDialogFragment().show(getFragmentManager(), "terms_dialog");
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // The picker is not left open while the activity is paused.
        currencyPicker.dialog.dismiss();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the full terms screen opened from the terms dialog's link.
        if (requestCode == 1) {
            if (resultCode == TermsAndConditionsActivity.RESULT_ACCEPTED) {
                final DialogFragment termsDialog = (DialogFragment) getFragmentManager().findFragmentByTag("terms_dialog");
                if (termsDialog != null) {
                    termsDialog.dismiss();
                }
            } else if (resultCode == TermsAndConditionsActivity.RESULT_DECLINED) {
                finish();
            }
        }
    }

    final void updateCurrency(String name, String code) {
        currencyNameView.setText(name);
        currencyCodeView.setText(code);
    }

    /**
     * Saves the user's push notification choice to the "gcm" preferences and, with consent,
     * starts the push registration.
     */
    static void savePushConsent(OnBoardingActivity activity, boolean consent) {
        activity.pushPreferences.context.getSharedPreferences("gcm", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_push_notification_consent", consent).apply();
        if (consent) {
            activity.pushRegistrationTask.registerInBackground(0);
        }
    }

    /**
     * Terms must be accepted on start-up where the device's feature file asks for it (else the
     * resource flag), until the user has accepted them.
     */
    private static boolean isTermsAcceptanceRequired(Context context) {
        AppFeatures.loadOverrides();
        final boolean showAcceptance = (AppFeatures.overrides != null
                && AppFeatures.overrides.showLenovoTermsAndConditionsAcceptanceOnStartUp != null)
                ? AppFeatures.overrides.showLenovoTermsAndConditionsAcceptanceOnStartUp
                : context.getResources().getBoolean(R.bool.feature_show_terms_and_conditions_acceptance_on_start_up);
        return showAcceptance && !AppSettings.getInstance(context).context
                .getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getBoolean("pref_lenovo_accepted_terms_and_conditions", false);
    }

    /**
     * Asks the user to accept the terms and conditions. Declining, or Back, closes onboarding.
     */
    public static class TermsDialogFragment extends DialogFragment {

        AnalyticsTracker tracker;

        @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
            tracker = ComponentHolder.component.getExternalConfig();

            final TextView messageView = (TextView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.onboarding_terms_message, null);
            ViewUtils.setHtmlText(getActivity(), messageView,
                    getString(R.string.onboarding_terms_message), new TermsLinkClickListener(this));

            final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.onboarding_terms_title)
                    .setView(messageView)
                    .setPositiveButton(R.string.onboarding_terms_accept, new AcceptTermsClickListener(this))
                    .setNegativeButton(R.string.onboarding_terms_decline, new DeclineTermsClickListener(this))
                    .create();
            dialog.setOnKeyListener(new DialogKeyListener(this));
            setCancelable(false);
            return dialog;
        }
    }
}
