/*
 * Closes the promotion dialog on click and clears the criteria icon selection that
 * CriteriaClickListener set before showing it, reaching the activity through its parent listener.
 */
package com.bridetia.app.hotels;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
  final CriteriaClickListener parent;

  DismissDialogListener(CriteriaClickListener parent)
  {
    this.parent = parent;
  }

  @Override public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    parent.activity.actionBarCriteriaView.setCriteriaIconSelected(false);
  }
}
