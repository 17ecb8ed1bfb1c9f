/*
 * Wraps one autocomplete suggestion as a search parameter. The suggestion's text feeds the
 * descriptions, the analytics action and matching, and its search type and id choose the request
 * URL. The descriptions, URL and analytics action all read the suggestion's fields, so the
 * suggestion must be non-null before those run.
 */
package com.bridetia.app.search.query;

import android.content.Context;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.util.Key;
import com.bridetia.R;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.search.AutocompleteResponse;

import java.io.Serializable;

public class AutocompleteSearchParameter extends SearchParameter implements Serializable {
	private static final String ANALYTICS_CATEGORY_SEARCH_AUTOCOMPLETE = "search_autocomplete";

	@Key("Suggestion")
	private AutocompleteResponse.AutocompleteSuggestion mSuggestion;

	/**
	 * Leaves mSuggestion null, so it must be filled before any method that reads the suggestion.
	 */
	@Deprecated
	public AutocompleteSearchParameter() { }

	public AutocompleteSearchParameter(AutocompleteResponse.AutocompleteSuggestion suggestion) {
		mSuggestion = suggestion;
	}

	public AutocompleteResponse.AutocompleteSuggestion getSuggestion() {
		return mSuggestion;
	}

	@Override
	public String getTextDescription(Context context) {
		return mSuggestion.text;
	}

	/**
	 * Picks the singular string only when distance is exactly 1f, so 1.0 gives the mile form while
	 * 1.5 or 0.5 gives the miles form; the suggestion text fills the place name.
	 */
	@Override public String getDistanceDescription(float distance, Context context) {
		return context
				.getString(distance == 1f ? R.string.search_mile_from : R.string.search_miles_from,
						distance,
						mSuggestion.text);
	}

	@Override public GenericUrl getUrl(ServerUrls serverUrls) {
		// The search type is compared ignoring case, so "keyword" and "KEYWORD" both take the
		// keyword URL built from the id.
		if (mSuggestion.searchType.equalsIgnoreCase("Keyword")) {
			return serverUrls.searchKeywordUrl(String.valueOf(mSuggestion.id));
		}
		else if (mSuggestion.searchType.equalsIgnoreCase("Area")) {
			// For example, an Area suggestion with id 42 yields the base URL followed by
			// v1/mobile/search/v2/area/42.
			return new GenericUrl(serverUrls.baseUrl + "v1/mobile/search/v2/area/" + mSuggestion.id);
		}

		// Default to treating it as a text search
		return serverUrls.searchTextUrl(mSuggestion.text);
	}

	@Override public boolean isMatch(SearchParameter parameter) {
		if (parameter instanceof AutocompleteSearchParameter) {
			return mSuggestion.areSuggestionsEqual(((AutocompleteSearchParameter) parameter).mSuggestion);
		}
		else if (parameter instanceof TextSearchParameter) {
			return mSuggestion.text.equalsIgnoreCase(((TextSearchParameter) parameter).getText());
		}
		else if (parameter instanceof KeywordSearchParameter) {
			return mSuggestion.text.equalsIgnoreCase(((KeywordSearchParameter) parameter).getText());
		}

		return false;
	}

	@Override public String getAnalyticsCategory() {
		return ANALYTICS_CATEGORY_SEARCH_AUTOCOMPLETE;
	}

	@Override public String getAnalyticsAction() {
		return mSuggestion.text;
	}

	@SuppressWarnings("SimplifiableIfStatement")
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		AutocompleteSearchParameter that = (AutocompleteSearchParameter) o;

		if (mSuggestion != null) {
			return mSuggestion.equals(that.mSuggestion);
		}
		else {
			return that.mSuggestion == null;
		}
	}

	@Override
	public int hashCode() {
		return mSuggestion != null ? mSuggestion.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "AutocompleteSearchParameter{" +
				"mSuggestion=" + mSuggestion +
				'}';
	}
}
