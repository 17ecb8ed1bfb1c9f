/*
 * Base activity for booking flow screens that listens for booking push notifications and asks the
 * user before acting on one. onCreate registers a receiver filtered by the subclass's flow type.
 * When a notification arrives, the receiver relaunches the same activity intent with the action
 * attached, and onNewIntent stores it through readPendingAction. onResume then shows a cancel
 * confirmation once for that action and clears it. The dialog field is shared with helper listener
 * classes, which clear it through clearDialog.
 */
package com.bridetia.app.booking;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.pushnotifications.PushNotificationBroadcastReceiver;
import com.bridetia.domain.notification2.PushNotification;

public abstract class BookingFlowActivity extends NetworkActivity {

	AlertDialog dialog;
	private final int flowType;
	private PushNotification pendingAction;
	private BookingNotificationReceiver receiver;
	private boolean menuSuppressed;

	protected BookingFlowActivity(int flowType) {
		this.flowType = flowType;
	}

	/**
	 * Returns true even when the extra is absent, leaving subclasses to add their own required
	 * checks.
	 */
	public boolean readPendingAction(Intent intent) {
		pendingAction = (PushNotification)intent.getSerializableExtra("extra_push_notification_action");
		return true;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		receiver = new BookingNotificationReceiver(intent);
		IntentFilter filter = BookingNotificationReceiver.createFilter(flowType);
		registerReceiver(receiver, filter);
	}

	public void onResume() {
		super.onResume();

		if (pendingAction != null) {
			confirmBeforeAction(pendingAction);
			// Cleared after use so a later resume does not ask again for the same notification.
			pendingAction = null;
		}
	}

	protected void confirmBeforeAction(PushNotification pendingAction) {
		Runnable positiveAction = new BookingFlowCompleteRunnable(this, pendingAction);
		Runnable negativeAction = new BookingFlowEventRunnable(this, pendingAction);
		// positiveAction is wired to the cancel-booking button and negativeAction to the
		// continue-booking button inside showCancelConfirmation.
		showCancelConfirmation(positiveAction, negativeAction);
	}

	protected void onDestroy() {
		super.onDestroy();
		// The receiver registered in onCreate is unregistered on every destroy, finishing or not.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		readPendingAction(intent);
	}

	/**
	 * Records whether the booking menu is held back; subclasses rebuild their menu from it.
	 */
	public void confirmBeforeAction(boolean suppressed) {
		menuSuppressed = suppressed;
	}

	public final boolean isMenuSuppressed() {
		return menuSuppressed;
	}

	protected void navigateBack() {
		finish();
	}

	static void clearDialog(BookingFlowActivity activity) {
		activity.dialog = null;
	}

	public void confirmCancel() {
		// null is passed as the continue-booking action, so only the cancel choice has work
		// attached.
		showCancelConfirmation(new BookingFlowRoomsListRunnable(this), null);
	}

	private void showCancelConfirmation(Runnable fromClickRunnable, Runnable fromDismissRunnable) {

		// An earlier dialog is dismissed before the new one is built, so this method keeps only
		// one confirmation on screen.
		if (dialog != null) {
			dialog.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.booking_cancel_title);
		builder.setMessage(R.string.booking_cancel_message);
		builder.setCancelable(true);
		builder.setNegativeButton(R.string.booking_cancel_booking, new BookingFlowDialogRunnableClickListener(this, fromClickRunnable));
		builder.setPositiveButton(R.string.booking_continue_booking, new BookingFlowDialogDismissClickListener(this, fromDismissRunnable));
		dialog = builder.show();
	}

	private static final class BookingNotificationReceiver extends PushNotificationBroadcastReceiver {

		private final Intent intent;

		public BookingNotificationReceiver(Intent parentIntent) {
			// Copies the parent intent so the flags and extra set in handleAction do not change
			// the activity's own intent.
			this.intent = new Intent(parentIntent);
		}

		@Override
		public final void handleAction(Context context, PushNotification action) {
			// CLEAR_TOP with SINGLE_TOP brings an existing instance forward and delivers the
			// intent to onNewIntent; NEW_TASK is needed because the receiver's context need not be
			// an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("extra_push_notification_action", action);
			context.startActivity(intent);
		}
	}
}
