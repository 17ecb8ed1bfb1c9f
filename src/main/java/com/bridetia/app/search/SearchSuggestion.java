package com.bridetia.app.search;

import android.content.Context;

/**
 * Represents a suggestion for a user's search
 */
public interface SearchSuggestion {

    /**
     * Gets the text that should be displayed for this suggestion
     * @return Text to display for this suggestion.
     */
    String getText(Context context);
}
