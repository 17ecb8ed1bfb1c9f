/*
 * Models the registration promotion parsed from a response, with three Message parts under the
 * keys "Hook", "Register" and "RegistrationConfirmation", and presents it as a Hook. The hook part
 * supplies the displayed text and disclaimer. The action intent is built from this object, and no
 * image URL is given. The other methods dereference all three parts, so they rely on isValid
 * having passed.
 */
package com.bridetia.data.promotions;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.google.api.client.util.Key;
import com.bridetia.R;
import com.bridetia.app.accounts.RegisterActivity;
import com.bridetia.data.net.ResponseData;
import com.bridetia.data.net.ValidatableResponseData;
import com.bridetia.domain.promotion.Hook;

import java.io.Serializable;

public class RegistrationPromotion implements ValidatableResponseData, Hook, Serializable {
	@Key(value = "Hook") @VisibleForTesting
	public Message hook;

	@Key(value = "Register") @VisibleForTesting
	public Message register;

	@Key(value = "RegistrationConfirmation")
	public Message registrationConfirmation;

	@Override
	public boolean isValid(Context context) {
		// Valid only when all three parts exist and each has both a message and a disclaimer.
		return hook != null && hook.isValid() && register != null && register.isValid() && registrationConfirmation != null && registrationConfirmation.isValid();
	}

	@NonNull
	@Override
	public String getHookText() {
		return hook.message;
	}

	@Nullable
	@Override
	public String getDisclaimerText() {
		return hook.disclaimer;
	}

	@NonNull
	@Override
	public String getAnalyticsId() {
		// A fixed id, so every registration promotion reports under the same analytics name.
		return "registration";
	}

	@NonNull
	@Override
	public Intent getActionIntent(@NonNull Context context) {
		// Hands this object itself to RegisterActivity.createPromotionIntent.
		return RegisterActivity.createPromotionIntent(context, this);
	}

	@Override
	public boolean hasExpired() {
		return false;
	}

	@DrawableRes
	@Override
	public int getDefaultImageResId() {
		return R.drawable.promotion_background;
	}

	@Nullable
	@Override
	public String getImageUrl(@Nullable Context context) {
		return null;
	}

	@SuppressWarnings("SimplifiableIfStatement")
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		RegistrationPromotion that = (RegistrationPromotion) o;

		// Compares the three parts without null guards, which holds for instances that passed
		// isValid.
		if (!hook.equals(that.hook)) return false;
		if (!register.equals(that.register)) return false;
		return registrationConfirmation.equals(that.registrationConfirmation);

	}

	@Override
	public int hashCode() {
		int result = hook.hashCode();
		result = 31 * result + register.hashCode();
		result = 31 * result + registrationConfirmation.hashCode();
		return result;
	}

	@SuppressWarnings("unused")
	public static class Message implements ResponseData, Serializable {
		@Key("Message")
		public String message;

		@Key("Disclaimer")
		public String disclaimer;

		/**
		 * Both fields must be present; empty strings still count as valid.
		 */
		public boolean isValid() {
			return message != null && disclaimer != null;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			Message message1 = (Message) o;

			if (!message.equals(message1.message)) return false;
			return disclaimer.equals(message1.disclaimer);

		}

		@Override
		public int hashCode() {
			int result = message.hashCode();
			result = 31 * result + disclaimer.hashCode();
			return result;
		}
	}
}
