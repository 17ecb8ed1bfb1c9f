package com.bridetia.data.promotions;

import android.content.Context;

/**
 * Use create(). The constructor is private.
 */
public final class PromotionPreferencesLoaderFactory implements b.a.b_2<PromotionPreferencesLoader> {

	private final c.a.a_2<Context> contextProvider;

	private final c.a.a_2<DateParser> dateParserProvider;

	private PromotionPreferencesLoaderFactory(c.a.a_2<Context> contextProvider, c.a.a_2<DateParser> dateParserProvider) {
		// These asserts run only when assertions are enabled. Otherwise null providers are
		// accepted here.
		assert contextProvider != null;
		this.contextProvider = contextProvider;
		assert dateParserProvider != null;
		this.dateParserProvider = dateParserProvider;
	}

	@Override
	public PromotionPreferencesLoader a() {
		// Builds a new loader on every call, using the values the providers return at that moment.
		return new PromotionPreferencesLoader(contextProvider.a(), dateParserProvider.a());
	}

	public static b.a.b_2<PromotionPreferencesLoader> create(c.a.a_2<Context> contextProvider, c.a.a_2<DateParser> dateParserProvider) {
		return new PromotionPreferencesLoaderFactory(contextProvider, dateParserProvider);
	}
}
