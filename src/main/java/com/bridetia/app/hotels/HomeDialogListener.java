/*
 * Leaves the hotel screen from the promotion dialog by starting HomeActivity with NEW_TASK and
 * CLEAR_TASK, which together clear the current task so back does not return to it.
 */
package com.bridetia.app.hotels;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridetia.app.search.HomeActivity;

final class HomeDialogListener implements DialogInterface.OnClickListener
{
  final CriteriaClickListener parent;

  HomeDialogListener(CriteriaClickListener parent)
  {
    this.parent = parent;
  }

  @Override public void onClick(DialogInterface dialog, int which)
  {
    final Intent intent = HomeActivity.createIntent(parent.activity.context);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
    parent.activity.startActivity(intent);
  }
}
