/*
 * Dagger factory that builds a PromotionPreferencesLoader from two providers, asking each provider
 * anew on every get call.
 */
package com.bridetia.data.promotions;

import android.content.Context;

public final class PromotionPreferencesLoaderFactory implements dagger.internal.Factory<PromotionPreferencesLoader> {

	private final javax.inject.Provider<Context> contextProvider;

	private final javax.inject.Provider<DateParser> dateParserProvider;

	private PromotionPreferencesLoaderFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DateParser> dateParserProvider) {
		// assert runs only when Java assertions are enabled; otherwise a null provider is stored
		// and only fails later in get.
		assert contextProvider != null;
		this.contextProvider = contextProvider;
		assert dateParserProvider != null;
		this.dateParserProvider = dateParserProvider;
	}

	@Override
	public PromotionPreferencesLoader get() {
		// Builds a new loader on every call; no instance is cached.
		return new PromotionPreferencesLoader(contextProvider.get(), dateParserProvider.get());
	}

	public static dagger.internal.Factory<PromotionPreferencesLoader> create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DateParser> dateParserProvider) {
		return new PromotionPreferencesLoaderFactory(contextProvider, dateParserProvider);
	}
}
