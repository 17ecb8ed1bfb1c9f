/*
 * A view that, once inflated inside a BrideTiaActivity, receives its server URLs by injection and
 * registers a click listener. showBuildInformation builds a dialog describing the build:
 * environment name, API host, whether feature overrides loaded, app version and device details.
 */
package com.bridetia.app.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;

import com.google.api.client.http.GenericUrl;
import com.bridetia.R;
import com.bridetia.app.BrideTiaActivity;
import com.bridetia.data.config.AppFeatures;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.util.DeviceInfo;

/**
 * Developer build information.
 */
public class BuildInformationView extends View {
    ServerUrls serverUrls;

    int pendingCount;

    public BuildInformationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuildInformationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ((BrideTiaActivity) getContext()).component.inject(this);

        // Injection casts the context to BrideTiaActivity, so this view works only inside one.
        // serverUrls is set before any click reaches showBuildInformation.
        setOnClickListener(new BuildInformationClickListener(this));
    }

    final void showBuildInformation() {
        Context context = getContext();
        String versionName = null;
        // If the package lookup fails, the dialog is still shown, with a null version name and
        // version code 0.
        int versionCode;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            timber.log.Timber.e(e, "Failed to retrieve version name");
            versionCode = 0;
        }

        // Only the host part of the configured base URL is shown, parsed with the
        // google-http-client GenericUrl.
        String host = new GenericUrl(serverUrls.baseUrl).getHost();
        String template = context.getString(R.string.build_information_message);
        String envName = context.getString(R.string.lr_env_name);
        // loadOverrides is called before overrides is read.
        AppFeatures.loadOverrides();
        boolean featuresLoaded = AppFeatures.overrides != null;
        // The template's placeholders must follow this argument order: environment, host,
        // overrides flag, version name, version code, device description.
        String message = String.format(template, envName, host, featuresLoaded, versionName, versionCode,
                DeviceInfo.describe(context));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.build_information_title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.general_ok, null);
        AlertDialog dialog = builder.create();
        // With outside taps disabled, the dialog closes through the OK button, whose null listener
        // simply dismisses it, or through the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
