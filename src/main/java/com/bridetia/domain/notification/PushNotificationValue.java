/*
 * Immutable implementation behind PushNotification.builder(). The builder collects both fields,
 * and build() reports every missing one at once. The private constructor null-checks them again,
 * so no instance ever holds a null.
 */
package com.bridetia.domain.notification;

import android.support.annotation.NonNull;


final class PushNotificationValue extends PushNotification {
	private final String message;
	private final com.bridetia.domain.notification2.PushNotification action;

	private PushNotificationValue(String message, com.bridetia.domain.notification2.PushNotification action) {
		if (message == null) {
			throw new NullPointerException("Null message");
		}
		this.message = message;
		if (action == null) {
			throw new NullPointerException("Null action");
		}
		this.action = action;
	}

	@Override
	@NonNull
	public String getMessage() {
		return message;
	}
	@Override @NonNull
	public com.bridetia.domain.notification2.PushNotification getAction() {
		return action;
	}

	@Override
	public String toString() {
		return "PushNotification{message=" + message + ", action=" + action + "}";
	}

	/**
	 * Any PushNotification with an equal message and action compares equal, not just this class,
	 * because the check goes through the abstract type and its getters.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof PushNotification) {
			PushNotification that = (PushNotification) o;
			return message.equals(that.getMessage()) && action.equals(that.getAction());
		}
		return false;
	}

	/**
	 * Each field is mixed in by multiply-then-xor, and int overflow wraps silently. Equal objects
	 * get equal hashes because the same two fields feed both equals and this method.
	 */
	@Override
	public int hashCode() {
		int h = 1;
		h *= 1000003;
		h ^= message.hashCode();
		h *= 1000003;
		h ^= action.hashCode();
		return h;
	}

	static final class Builder extends PushNotification.Builder {
		private String message;
		private com.bridetia.domain.notification2.PushNotification action;

		@Override
		public PushNotification.Builder setMessage(String message) {
			this.message = message;
			return this;
		}
		@Override
		public PushNotification.Builder setAction(com.bridetia.domain.notification2.PushNotification action) {
			this.action = action;
			return this;
		}

		/**
		 * Collects the names of all unset fields so that one exception lists them together. For
		 * example, with neither field set the message is "Missing required properties: message
		 * action".
		 */
		@Override
		public PushNotification build() {
			String missing = "";
			if (message == null) {
				missing += " message";
			}
			if (action == null) {
				missing += " action";
			}
			if (!missing.isEmpty()) {
				throw new IllegalStateException("Missing required properties:" + missing);
			}
			return new PushNotificationValue(message, action);
		}
	}
}
