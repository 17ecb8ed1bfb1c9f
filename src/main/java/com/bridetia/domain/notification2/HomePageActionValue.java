/*
 * HomePageAction with no fields, so all instances equal each other and any HomePageAction.
 * hashCode returns the constant 1 to stay consistent with that equals.
 */
package com.bridetia.domain.notification2;

final class HomePageActionValue extends HomePageAction {
	private HomePageActionValue() {
	}

	@Override
	public String toString() {
		return "HomePageAction{}";
	}

	@Override
	public boolean equals(Object o) {
		return o == this || o instanceof HomePageAction;
	}

	@Override
	public int hashCode() {
		return 1;
	}

	static final class Builder extends HomePageAction.Builder {
		@Override
		public HomePageAction build() {
			return new HomePageActionValue();
		}
	}
}
