/*
 * Pairs the text shown to the user with the notification2 action it opens. Instances are immutable
 * and come only from builder(), whose build() rejects a missing message or action.
 */
package com.bridetia.domain.notification;

import android.support.annotation.NonNull;


import java.io.Serializable;

public abstract class PushNotification implements Serializable {
	@NonNull
	public abstract String getMessage();
	@NonNull
	public abstract com.bridetia.domain.notification2.PushNotification getAction();

	public static Builder builder() {
		return new PushNotificationValue.Builder();
	}

	public static abstract class Builder {
		public abstract Builder setMessage(String message);
		public abstract Builder setAction(com.bridetia.domain.notification2.PushNotification action);

		public abstract PushNotification build();
	}
}
