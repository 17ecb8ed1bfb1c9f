/*
 * Builds and shows a non-cancelable confirmation dialog for a campaign promotion's date and number
 * of nights, passing the caller's yes and no listeners to its two buttons.
 */
package com.bridetia.app.promotions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bridetia.R;

import org.joda.time.LocalDate;

/**
 * Dialog asking the user to confirm a campaign promotion's date and number of nights.
 */
public final class CampaignPromotionAlertDialog extends AlertDialog.Builder {

  public CampaignPromotionAlertDialog(Context context) {
    super(context);
  }

  /**
   * The context argument supplies the resources for the message, while the builder uses the
   * context given to its constructor.
   */
  public final AlertDialog buildAndShow(Context context, LocalDate date, int selectedNights,
                                        DialogInterface.OnClickListener onYesClicked,
                                        DialogInterface.OnClickListener onNoClicked) {
    setTitle(R.string.campaign_promotion_alert_dialog_title_text);

    // Joda pattern "d MMM" gives an unpadded day and a short month name, e.g. "5 Mar" in an
    // English locale.
    String dateFormatted = date.toString("d MMM");
    // The nights count both selects the plural form and fills its placeholder, e.g. 1 picks the
    // singular form and 3 the plural form with "3".
    String valueTemplate = context.getResources().getQuantityString(R.plurals.search_nights,
        selectedNights, selectedNights);
    setMessage(context.getResources().getString(R.string.campaign_promotion_alert_dialog_body_text,
        dateFormatted, valueTemplate));
    // With back and outside taps disabled, the dialog closes only through one of the two buttons.
    setCancelable(false);

    setPositiveButton(R.string.campaign_promotion_alert_dialog_positive_button_text, onYesClicked);

    setNegativeButton(R.string.campaign_promotion_alert_dialog_negative_button_text, onNoClicked);

    return super.show();
  }
}
