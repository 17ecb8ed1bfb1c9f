/*
 * Push action that leads to the home screen. Its type is the fixed string "Home" and its back
 * stack holds only the home intent. It carries no data, so its builder takes no settings.
 */
package com.bridetia.domain.notification2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.TaskStackBuilder;

public abstract class HomePageAction extends PushNotification {
	@Override
	@NonNull
	public final String getType() {
		return "Home";
	}

	@Override
	protected final void buildStack(@NonNull TaskStackBuilder ntsb, @NonNull Context appContext) {
		ntsb.addNextIntent(homeIntent(appContext));
	}

	public static Builder builder() {
		return new HomePageActionValue.Builder();
	}

	public static abstract class Builder {
		public abstract HomePageAction build();
	}
}
