/*
 * Keyword search link that starts the home screen with a search intent built from the stored
 * parameter, today's date and two nights. Equality and hash code delegate to the parameter and
 * treat two null parameters as equal.
 */
package com.bridetia.app.launch.deeplink;

import android.app.Activity;

import com.bridetia.app.search.HomeActivity;
import com.bridetia.app.search.query.KeywordSearchParameter;

import org.joda.time.LocalDate;

public final class KeywordSearchDeepLink implements DeepLink {

    private final KeywordSearchParameter searchParameter;

    public KeywordSearchDeepLink(KeywordSearchParameter keywordSearchParameter) {
        this.searchParameter = keywordSearchParameter;
    }

    @Override public void open(Activity activity) {
        // The date is taken when open() runs, not when the link was parsed.
        activity.startActivity(HomeActivity.createSearchIntent(activity.getApplicationContext(), searchParameter, LocalDate.now(), 2));
    }

    @Override public boolean equals(Object o) {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;

        KeywordSearchDeepLink that = (KeywordSearchDeepLink) o;
        return searchParameter != null ? searchParameter.equals(that.searchParameter) : that.searchParameter == null;
    }

    @Override public int hashCode() {
        return searchParameter != null ? searchParameter.hashCode() : 0;
    }

    @Override public String toString() {
        return "KeywordSearchDeepLink{" +
                "mKeywordSearchParameter=" + searchParameter +
                '}';
    }
}
