/*
 * Action bar search field that debounces typed text into autocomplete requests and keeps
 * selection, keyboard, clear button, background and a current-location placeholder in step. Each
 * text change reaches scheduleAutocomplete through SearchTextWatcher, which cancels the pending
 * AutocompleteTask and schedules a new one on the Timer. That task enqueues an
 * AutocompleteRequest, and the reply goes through AutocompleteResponseListener to the availability
 * listener. The touch, focus, editor and clear listeners all work through setSelected, which moves
 * focus, keyboard, background and clear button together.
 */
package com.bridetia.app.widgets.actionbar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.bridetia.R;
import com.bridetia.app.BrideTiaActivity;
import com.bridetia.app.search.criteria.SearchCriteriaIconView;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.data.search.AutocompleteResponse;
import com.bridetia.util.KeyboardUtils;
import com.bridetia.util.Visibility;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.joda.time.LocalDate;
import org.json.JSONException;

public class ActionBarSearchView extends ActionBarCustomView {
    /**
     * At most one debounce task is kept, because scheduleAutocomplete cancels it before scheduling
     * the next one.
     */
    public TimerTask pendingAutocompleteTask;
    public Timer timer;
    private View clearButton;
    /**
     * When false, typed text schedules no request. setAutocompleteEnabled sets this flag, and
     * clearSearch resets it to true.
     */
    private boolean autocompleteEnabled = true;
    /**
     * Drawable shown while the field is unselected, switched by setActionBarStyleAsHome; the
     * selected state uses the focused drawable instead.
     */
    private int backgroundResId = R.drawable.search_field_default;
    private View searchContainer;
    private View progressView;
    private View searchIconView;
    ActionBarSearchListener actionBarSearchListener;
    AutocompleteAvailabilityListener autocompleteAvailabilityListener;
    EditText searchEditText;
    /**
     * Debounce wait in milliseconds, as Timer.schedule reads it.
     */
    @Inject int debounceDelay;
    @Inject TaskExecutor requestExecutor;
    @Inject ServerUrls apiConfig;

    /* SearchCriteriaIconView */
    private SearchCriteriaIconView criteriaIconView;

    /**
     * The context must be a BrideTiaActivity. Injecting here sets debounceDelay, requestExecutor
     * and apiConfig before onFinishInflate. The Timer's single thread runs every AutocompleteTask.
     */
    public ActionBarSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ((BrideTiaActivity) context).component.inject(this);
        timer = new Timer();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        searchEditText = (EditText) findViewById(R.id.action_bar_search_edittext_search);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.setOnTouchListener(new SearchTouchListener(this));
        searchEditText.setOnFocusChangeListener(new SearchFocusChangeListener(this));

        searchContainer = findViewById(R.id.action_bar_search_viewgroup_search);
        searchIconView = findViewById(R.id.action_bar_search_imageview_search_icon);
        progressView = findViewById(R.id.action_bar_search_progressbar);

        clearButton = findViewById(R.id.action_bar_search_imagebutton_clear);
        clearButton.setOnClickListener(new SearchClearClickListener(this));

        /* SearchCriteriaIconView */
        criteriaIconView = (SearchCriteriaIconView) findViewById(R.id.action_bar_search_searchcriteriaicon);
    }

    /**
     * One callback is shared by every request, so its comparison with lastAutocompleteResponse
     * covers all replies still in flight.
     */
    final ResultCallback<AutocompleteResponse> responseCallback = new AutocompleteResponseListener(this);

    /**
     * SearchTouchListener captures the field's text here when editing starts, so that
     * restoreSearchText can put it back.
     */
    public String previousSearchTerm;

    /**
     * Newest accepted reply, which AutocompleteResponseListener reads to drop replies that answer
     * an older, shorter query.
     */
    AutocompleteResponse lastAutocompleteResponse;

    /**
     * Runs after each text change. Typing l, lo, lon within debounceDelay cancels the lo task, so
     * only lon is requested; a lone l reports onAutocompleteQuery("l") at once and sends no
     * request. While autocomplete is disabled, nothing is scheduled or reported, but the clear
     * button still updates.
     */
    final void scheduleAutocomplete(String text) {

        if (pendingAutocompleteTask != null) {
            pendingAutocompleteTask.cancel();
            pendingAutocompleteTask = null;
        }

        if (autocompleteEnabled) {
            if (text.length() >= 2) {
                // de-bounce; request autocomplete after a delay, cancelling first
                pendingAutocompleteTask = new AutocompleteTask(this, text);
                timer.schedule(pendingAutocompleteTask, debounceDelay);
            } else if (autocompleteAvailabilityListener != null) {
                autocompleteAvailabilityListener.onAutocompleteQuery(text);
            }
        }

        updateClearButton();
    }

    public String getSearchText() {
        return searchEditText.getText().toString();
    }

    public void setActionBarSearchListener(ActionBarSearchListener listener) {
        actionBarSearchListener = listener;
    }

    public void setAutocompleteAvailabilityListener(AutocompleteAvailabilityListener listener) {
        autocompleteAvailabilityListener = listener;
    }

    @Override public void setProgressBarVisible(boolean visible) {
        searchIconView.setVisibility(visible ? View.GONE : View.VISIBLE);
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The clear button shows only while the field is selected and holds text.
     */
    private void updateClearButton() {
        boolean selected = searchEditText.isSelected();

        if (selected && getSearchText().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    /**
     * The cursor moves to the end, and text must be non-null because its length is read. The
     * field's watcher then runs scheduleAutocomplete for the new text.
     */
    public void setText(String text) {
        searchEditText.setText(text);
        searchEditText.setSelection(text.length());
    }

    /**
     * setText runs first, so its change event still sees the old flag; re-enabling afterwards
     * schedules nothing for the empty text.
     */
    public final void clearSearch() {
        setText("");
        autocompleteEnabled = true;
        updateClearButton();
    }

    /**
     * The current-location flag takes precedence over a saved term, and with neither set the field
     * is left as it is.
     */
    public final void restoreSearchText() {
        if (usingCurrentLocation) {
            setCurrentLocationVisible(true);
        } else if (previousSearchTerm != null) {
            setText(previousSearchTerm);
        }
    }

    public void setAutocompleteEnabled(boolean enabled) {
        autocompleteEnabled = enabled;

        // Enabling re-checks the current text at once, so a field that already holds two or more
        // characters gets a request.
        if (enabled) {
            scheduleAutocomplete(getSearchText());
        }
    }

    @Override public void setSelected(boolean selected) {
        // Acting only on a real change prevents re-entry. clearFocus below fires
        // SearchFocusChangeListener, which calls setSelected(false) again, and that call finds the
        // state already updated by super.setSelected.
        boolean changed = selected != isSelected();

        if (changed) {
            super.setSelected(selected);
            searchEditText.setSelected(selected);
            updateBackground();

            if (selected) {
                searchEditText.requestFocus();
                // The context must be an Activity for the keyboard calls here and in the else
                // branch.
                Activity activity = (Activity) getContext();
                InputMethodManager inputMethodManager =
                        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Before Honeycomb the keyboard is forced open with toggleSoftInput; on later
                // versions it is requested for this field.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                } else {
                    inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                }
                searchEditText.setCursorVisible(true);
            } else {
                searchEditText.clearFocus();
                KeyboardUtils.hideSoftKeyboard((Activity) getContext(), searchEditText);
            }

            updateClearButton();
        }
    }

    /**
     * Reads the EditText's selection, which setSelected keeps equal to this view's own.
     */
    private void updateBackground() {
        if (searchEditText.isSelected()) {
            searchContainer.setBackgroundResource(R.drawable.search_field_focused);
        } else {
            searchContainer.setBackgroundResource(backgroundResId);
        }
    }

    /* SearchCriteriaIconView */
    public void setCriteriaIconOnClickListener(OnClickListener listener) {
        criteriaIconView.setOnClickListener(listener);
    }

    public final void setCriteriaIconDimensions(int numberOfAdults, int numberOfRooms) {
        criteriaIconView.showOccupants(numberOfAdults, numberOfRooms);
    }

    public void setCriteriaIconDate(LocalDate date) {
        criteriaIconView.setDate(date);
    }

    public void setCriteriaIconVisibility(com.bridetia.util.Visibility visibility) {
        criteriaIconView.setVisibility(visibility.value);
    }

    public void setCriteriaIconSelected(boolean selected) {
        criteriaIconView.setSelected(selected);
    }

    /**
     * SearchTouchListener sets this when the placeholder was showing as editing began, so that
     * restoreSearchText shows the placeholder again.
     */
    public boolean usingCurrentLocation;

    public interface AutocompleteAvailabilityListener {
        void onAutocompleteQuery(String text);
        void onAutocompleteResponse(AutocompleteResponse response);
    }

    public interface ActionBarSearchListener {
        void onSearchSubmitted(String searchTerm);
        void onSearchCleared();
    }

    public String getPreviousSearchTerm() {
        return previousSearchTerm;
    }


    /**
     * True while the field shows the current-location placeholder string instead of user text.
     */
    public boolean currentLocationVisible = false;

    public void setCurrentLocationVisible(boolean showPlaceHolder) {
        currentLocationVisible = showPlaceHolder;
        // Autocomplete is disabled before the placeholder is written, so that its text change
        // schedules no request. When hiding, the text is cleared while autocomplete is still off,
        // and enabling then calls scheduleAutocomplete(""), which reports onAutocompleteQuery("").
        if (currentLocationVisible) {
            setAutocompleteEnabled(false);
            setText(getContext().getString(R.string.search_current_location));
        } else {
            searchEditText.setText("");
            setAutocompleteEnabled(true);
        }
    }

    public void setActionBarStyleAsHome(boolean styleAsHome) {
        if (styleAsHome) {
            backgroundResId = R.drawable.search_field_home_default;
        } else {
            backgroundResId = R.drawable.search_field_default;
        }

        // This may run before inflation, while the views are still null; the stored drawable is
        // then applied the next time setSelected calls updateBackground.
        if (searchEditText != null) {
            updateBackground();
        }
    }

    final class AutocompleteRequest extends ServerApiTask {
        private final String searchText;

        public AutocompleteRequest(ServerUrls urls, String searchText) {
            super(urls);
            this.searchText = searchText;
        }

        @Override public final HttpRequest buildRequest()
                throws IOException, JSONException {
            // Sends a GET to baseUrl plus the autocomplete path, with q set to the search text and
            // ps fixed at 5.
            String requestUrl = serverUrls.baseUrl + "v1/mobile/search/autocomplete";
            GenericUrl url = new GenericUrl(requestUrl);
            url.set("q", searchText);
            url.set("ps", 5);
            return HttpClientProvider.createJsonRequestFactory().buildGetRequest(url);
        }

        @Override public final Object parseResponse(HttpResponse response)
                throws Throwable {
            // A status outside 2xx becomes an ApiErrorException instead of a parsed reply.
            if (!response.isSuccessStatusCode()) {
                throw new ApiErrorException(response);
            }

            // The query text is stored on the reply, so the listener can match it against what the
            // field shows when the reply arrives.
            AutocompleteResponse data = new AutocompleteResponse(response);
            data.searchText = searchText;
            return data;
        }
    }
}
