/*
 * Searches by free text. The trimmed text is the URL argument, the description and the analytics
 * action. It is also the value compared when matching text, autocomplete and keyword parameters.
 */
package com.bridetia.app.search.query;

import android.content.Context;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.util.Key;
import com.bridetia.R;
import com.bridetia.data.net.ServerUrls;

import java.io.Serializable;

public class TextSearchParameter extends SearchParameter implements Serializable {
	private static final String ANALYTICS_CATEGORY_SEARCH_TEXT = "search_text";

	@Key("Text")
	private String mText;

	/**
	 * Leaves mText null; isMatch dereferences it, so text must be set before that call.
	 */
	@Deprecated
	public TextSearchParameter() { }

	/**
	 * text must be non-null, since trim throws NullPointerException on null; trimming makes "
	 * hotel " and "hotel" equal.
	 */
	public TextSearchParameter(String text) {
		mText = text.trim();
	}

	public String getText() {
		return mText;
	}

	@Override
	public String getTextDescription(Context context) {
		return mText;
	}

	@Override public String getDistanceDescription(float distance, Context context) {
		// Exactly 1f picks the singular string and 2.5 the plural, with the text as the place
		// name.
		return context.getString(distance == 1f ? R.string.search_mile_from : R.string.search_miles_from, distance, mText);
	}

	@Override public GenericUrl getUrl(ServerUrls serverUrls) {
		return serverUrls.searchTextUrl(mText);
	}

	@Override public boolean isMatch(SearchParameter parameter) {
		// Stays null for parameter types not handled below, and equalsIgnoreCase(null) returns
		// false, so those never match.
		String otherText = null;
		if (parameter instanceof TextSearchParameter) {
			TextSearchParameter otherText1 = (TextSearchParameter) parameter;
			otherText = otherText1.mText;
		}
		else if (parameter instanceof AutocompleteSearchParameter) {
			AutocompleteSearchParameter otherText1 = (AutocompleteSearchParameter) parameter;
			otherText = otherText1.getSuggestion().text;
		}
		else if (parameter instanceof KeywordSearchParameter) {
			KeywordSearchParameter keyword = (KeywordSearchParameter) parameter;
			otherText = keyword.getText();
		}

		// Case is ignored here, whereas equals compares text case-sensitively, so "Paris" matches
		// "paris" but is not equal to it.
		return mText.equalsIgnoreCase(otherText);
	}

	@Override public String getAnalyticsCategory() {
		return ANALYTICS_CATEGORY_SEARCH_TEXT;
	}

	@Override public String getAnalyticsAction() {
		return mText;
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

		TextSearchParameter that = (TextSearchParameter) o;

		if (mText != null) {
			return mText.equals(that.mText);
		}
		else {
			return that.mText == null;
		}
	}

	@Override
	public int hashCode() {
		return mText != null ? mText.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "TextSearchParameter{" +
				"mText='" + mText + '\'' +
				'}';
	}
}
