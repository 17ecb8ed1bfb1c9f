/*
 * Wraps a search's criteria and parameter as a timestamped record that can be shown as a
 * suggestion and compared with other records; the public @Key fields are the ones the Google API
 * client's JSON mapping reads and writes.
 */
package com.bridetia.data.search.recent;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.api.client.util.Key;
import com.bridetia.app.search.SearchSuggestion;
import com.bridetia.app.search.query.SearchParameter;
import com.bridetia.app.search.query.SearchQueryHolder;
import com.bridetia.domain.search.SearchCriteria;

public class HistoricSearchQuery implements SearchSuggestion {
    @Key(value = "Criteria")
    public SearchCriteria mCriteria;

    @Key(value = "Parameter")
    public SearchParameter mParameter;

    @Deprecated
    public HistoricSearchQuery() {
    }

    /**
     * Rejects a holder that lacks either part, then stamps the creation time in epoch
     * milliseconds; setHistoric acts on the holder's own parameter object, because the field keeps
     * that same reference.
     */
    public HistoricSearchQuery(@NonNull SearchQueryHolder query) {
        if (query.parameter == null) {
            throw new IllegalArgumentException("query has no Parameter");
        }
        if (query.criteria == null) {
            throw new IllegalArgumentException("query has no Criteria");
        }
        mTimeCreated = System.currentTimeMillis();
        mParameter = query.parameter;
        mParameter.setHistoric(true);
        mCriteria = query.criteria;
    }

    @Key(value = "TimeCreated")
    public long mTimeCreated;

    /**
     * Parameters must match; then either isSameAs holds, or both criteria are past with equal
     * adult and child counts. For example, two past searches for 2 adults and 1 child match even
     * when isSameAs is false.
     */
    public final boolean matches(@Nullable HistoricSearchQuery other) {
        if (other == null) return false;
        return mParameter.isMatch(other.mParameter) && (mCriteria.isSameAs(other.mCriteria) || ((mCriteria.isPast() && other.mCriteria.isPast())
                && (mCriteria.mAdults == other.mCriteria.mAdults && mCriteria.mChildren == other.mCriteria.mChildren)));
    }

    @Override
    public String getText(@NonNull Context context) {
        return mParameter.getTextDescription(context);
    }
}
