/*
 * Shows a voucher promotion and its terms and conditions page in a WebView, with an accept button,
 * a network error view and a dialog for missing or expired promotions. onCreate loads the stored
 * promotion; when it is absent or expired it builds the dialog, which onResume shows and onPause
 * dismisses, otherwise it fills the PromotionView. loadTermsAndConditions then requests the
 * promotion's terms URL through WebViewContentLoader, reporting to statusListener, while touches
 * are blocked and progress is shown. Back first walks the WebView history and only then finishes
 * with a tracking event.
 */
package com.bridetia.app.promotions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.config.ConfigLoader;
import com.bridetia.app.widgets.NetworkErrorView;
import com.bridetia.app.widgets.WebViewContentLoader;
import com.bridetia.data.config.ConfigurationURLs;
import com.bridetia.data.promotions.PromotionPreferencesLoader;
import com.bridetia.domain.notification2.VoucherPromotion;
import com.bridetia.external.analytics.EventParamsBuilder;
import com.bridetia.util.NetworkUtils;

public class VoucherPromotionTAndCsActivity extends NetworkActivity {

  /**
   * One callback instance reused for every terms load, including retries.
   */
  private final WebViewContentLoader.LoadCallback statusListener = new VoucherPromotionStatusListener(this);
  private ViewGroup contentView;
  private PromotionView promotionView;
  private WebView webView;
  private WebViewContentLoader contentLoader;
  private AlertDialog expiredDialog;
  NetworkErrorView errorView;
  /**
   * While true, dispatchTouchEvent swallows every touch; set when a load starts and cleared by
   * showContent and resetViews.
   */
  private boolean touchBlocked;
  @Nullable private VoucherPromotion voucherPromotion;
  PromotionPreferencesLoader promotionLoader;
  private ConfigurationURLs configurationUrls;

  /**
   * Recoverable errors show the error view's retry state, others a fixed message. Either way,
   * resetViews shows the content and the error view and unblocks touches.
   */
  static void showLoadError(VoucherPromotionTAndCsActivity activity, boolean recoverable) {
    if (recoverable) {
      activity.errorView.showRecoverableError();
    } else {
      activity.errorView.showError(R.string.network_error_title_oops,
          R.string.terms_and_conditions_error_message_non_recoverable);
    }
    activity.resetViews();
  }

  public static Intent createIntent(Context context) {
    return new Intent(context, VoucherPromotionTAndCsActivity.class);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.voucher_promotion_tandcs);
    contentView = (ViewGroup) findViewById(R.id.voucher_promotion_tandcs_viewgroup_content);
    hideActionBar();

    promotionView = (PromotionView) findViewById(R.id.voucher_promotion_tandcs_promotionview);
    webView = (WebView) findViewById(R.id.voucher_promotion_tandcs_webview);
    contentLoader = new WebViewContentLoader(webView, networkClient);
    errorView = (NetworkErrorView) findViewById(R.id.voucher_promotion_tandcs_networkerrorview);
    errorView.setOnRetryListener(new VoucherPromotionNetworkErrorListener(this));
    findViewById(R.id.voucher_promotion_tandcs_button_accept).setOnClickListener(new VoucherPromotionRetryListener(this));

    configurationUrls = ConfigLoader.loadConfig(context).configurationURLs;

    voucherPromotion = promotionLoader.loadPromotion();
    // A missing promotion and an expired one both get the expired dialog, but only an existing one
    // is tracked, since the tracking label needs its code.
    if (voucherPromotion == null || voucherPromotion.hasExpired()) {
      expiredDialog = new AlertDialog.Builder(this)
          .setTitle(R.string.voucher_promotion_tandcs_expired_dialog_title)
          .setMessage(R.string.voucher_promotion_tandcs_expired_dialog_message)
          .setPositiveButton(R.string.voucher_promotion_tandcs_expired_dialog_button, new VoucherPromotionDismissListener(this))
          .create();
      if (voucherPromotion != null) {
        tracker.trackEventWithLabel("promotion", "promotion_expired", voucherPromotion.getCode());
      }
    } else {
      promotionView.setPromotionData(voucherPromotion);
    }

    // Runs in both cases; without a promotion it returns early when online but still shows the
    // offline error when not.
    loadTermsAndConditions();
  }

  @Override public final void injectMembers(final ActivityInjector injector) {
    injector.inject(this);
  }

  /**
   * Shown in onResume and dismissed in onPause, so the dialog reappears each time the screen
   * returns to the front.
   */
  @Override public void onResume() {
    super.onResume();
    if (expiredDialog != null) expiredDialog.show();
  }

  @Override protected void onPause() {
    super.onPause();
    if (expiredDialog != null) expiredDialog.dismiss();
  }

  final void finishWithTracking() {
    if (voucherPromotion != null) {
      tracker.trackEventWithLabel("promotion", "promotion_dismissed",
          new EventParamsBuilder().put("type", voucherPromotion.getCode()).build());
    }
    finish();
  }

  /**
   * When blocked, the short-circuit returns true without dispatching, so the event counts as
   * consumed and no view sees it.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    return touchBlocked || super.dispatchTouchEvent(ev);
  }

  final void loadTermsAndConditions() {
    if (NetworkUtils.isNetworkAvailable(context)) {
      // Without a promotion there are no terms to load; the expired dialog is shown instead
      if (voucherPromotion == null) {
        return;
      }
      // Progress is shown, content hidden, the error view removed and touches blocked before the
      // load starts, so nothing can be tapped until showContent or resetViews unblocks it.
      showProgress(true);
      contentView.setVisibility(View.INVISIBLE);
      errorView.setVisibility(View.GONE);
      touchBlocked = true;
      contentLoader.load(configurationUrls.getVoucherPromotionTAndCsUri(voucherPromotion.getCode()), statusListener);
    } else {
      // No network shows the no-internet error whether or not a promotion exists.
      showError();
    }
  }

  final void showContent() {
    contentView.setVisibility(View.VISIBLE);
    showProgress(false);
    touchBlocked = false;
  }

  final void showError() {
    errorView.showNoInternetError();
    resetViews();
  }

  /**
   * Leaves the content visible with the error view shown alongside it; repeating the progress and
   * touch steps already done by showContent changes nothing.
   */
  final void resetViews() {
    showContent();
    errorView.setVisibility(View.VISIBLE);
    showProgress(false);
    touchBlocked = false;
  }

  /**
   * Back first steps through the terms page's history. Only when no history is left does it
   * finish, tracking the dismissal if a promotion is loaded.
   */
  @Override public void onBackPressed() {
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      finishWithTracking();
    }
  }
}
