/*
 * Dagger factory for DateParser, held as a single enum constant; each get call builds a fresh
 * parser.
 */
package com.bridetia.data.promotions;

public enum DateParserFactory implements dagger.internal.Factory<DateParser> {
	INSTANCE;

	public static dagger.internal.Factory<DateParser> create() {
		return INSTANCE;
	}

	@Override
	public DateParser get() {
		return new DateParser();
	}
}
