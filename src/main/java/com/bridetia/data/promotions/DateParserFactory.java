package com.bridetia.data.promotions;

/**
 * The enum gives a single factory instance.
 */
public enum DateParserFactory implements b.a.b_2<DateParser> {
	INSTANCE;

	public static b.a.b_2<DateParser> create() {
		return INSTANCE;
	}

	@Override
	public DateParser a() {
		return new DateParser();
	}
}
