/*
 * Searches by a keyword id while keeping the keyword's display text. The id builds the request URL
 * and decides matches against other keyword parameters. The text serves the descriptions and
 * analytics, and decides matches against text and autocomplete parameters.
 */
package com.bridetia.app.search.query;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.google.api.client.util.Key;
import com.bridetia.R;
import com.bridetia.data.net.ServerUrls;

import java.io.Serializable;

public class KeywordSearchParameter extends SearchParameter implements Serializable {
	private static final String ANALYTICS_CATEGORY_SEARCH_KEYWORD = "search_keyword";

	@Key("KeywordId")
	@VisibleForTesting
	public String mKeywordId;

	@Key("Text")
	@VisibleForTesting
	public String mText;

	@Deprecated
	public KeywordSearchParameter() { }

	/**
	 * Both arguments are trimmed, so surrounding whitespace never reaches the URL or comparisons;
	 * a null argument makes trim throw NullPointerException.
	 */
	public KeywordSearchParameter(@NonNull String keywordId, @NonNull String text) {
		mKeywordId = keywordId.trim();
		mText = text.trim();
	}

	/**
	 * True only when both fields are non-null and non-empty. A keyword id of "  " trims to empty
	 * and fails, as does an instance from the no-argument constructor, whose fields stay null.
	 */
	public boolean isValid() {
		return mKeywordId != null && mKeywordId.length() > 0 && mText != null && mText.length() > 0;
	}

	public String getText() {
		return mText;
	}

	@Override
	public String getTextDescription(Context context) {
		return mText;
	}

	@Override public String getDistanceDescription(float distance, Context context) {
		return context.getString(distance == 1f ? R.string.search_mile_from : R.string.search_miles_from, distance, mText);
	}

	@Override public GenericUrl getUrl(ServerUrls serverUrls) {
		return serverUrls.searchKeywordUrl(mKeywordId);
	}

	/**
	 * Two keyword parameters match on id ignoring case, even when their texts differ; text and
	 * autocomplete parameters match on text; anything else does not match.
	 */
	@Override public boolean isMatch(SearchParameter parameter) {
		if (parameter instanceof KeywordSearchParameter) {
			KeywordSearchParameter otherKeyword = (KeywordSearchParameter) parameter;
			return mKeywordId.equalsIgnoreCase(otherKeyword.mKeywordId);
		}
		else if (parameter instanceof TextSearchParameter) {
			TextSearchParameter otherText = (TextSearchParameter) parameter;
			return mText.equalsIgnoreCase(otherText.getText());
		}
		else if (parameter instanceof AutocompleteSearchParameter) {
			AutocompleteSearchParameter autocompleteSearchParameter = (AutocompleteSearchParameter) parameter;
			return mText.equalsIgnoreCase(autocompleteSearchParameter.getSuggestion().text);
		}

		return false;
	}

	@Override public String getAnalyticsCategory() {
		return ANALYTICS_CATEGORY_SEARCH_KEYWORD;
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

		KeywordSearchParameter that = (KeywordSearchParameter) o;

		if (mKeywordId != null ? !mKeywordId.equals(that.mKeywordId) : that.mKeywordId != null) {
			return false;
		}
		return mText != null ? mText.equals(that.mText) : that.mText == null;
	}

	@Override
	public int hashCode() {
		// Combines the field hashes as 31 * hash(id) + hash(text), using 0 for a null field, so
		// equal objects always get equal hashes.
		int result = mKeywordId != null ? mKeywordId.hashCode() : 0;
		result = 31 * result + (mText != null ? mText.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "KeywordSearchParameter{" +
				"mKeywordId='" + mKeywordId + '\'' +
				", mText='" + mText + '\'' +
				'}';
	}
}
