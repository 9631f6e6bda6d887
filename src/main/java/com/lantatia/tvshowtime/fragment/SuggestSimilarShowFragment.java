/*
 * Lets the user search for shows and toggle whether each one is suggested as similar to a given
 * show. With an empty query the list shows the show's current suggestions; typing runs a search
 * through SearchShowAdapter, with paging as the list nears its end. Tapping follow on a row sends
 * an add or remove request on a background thread, updates the local show model on success, and
 * posts a ShowEvent that makes SimilarShowsFragment reload. The search view is created in the
 * options menu, and its keyboard is hidden when the list is scrolled or the fragment pauses.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.SearchManager;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KShowActivity_;
import com.lantatia.tvshowtime.adapter.SearchShowAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_suggest_similar_show)
@OptionsMenu(R.menu.suggest_similar)
public class SuggestSimilarShowFragment  extends TZSupportFragment implements TZRecyclerAdapter.OnLoadListener {

    @FragmentArg @InstanceState
    Integer showId;
    @FragmentArg @InstanceState
    Parcelable showParcel;
    @ViewById
    RecyclerView showsList;
    @EventBusGreenRobot
    EventBus bus;
    @SystemService
    SearchManager searchManager;
    @SystemService
    InputMethodManager imm;
    @Bean
    SearchShowAdapter adapter;
    @OptionsMenuItem
    MenuItem menuSearch;
    private LinearLayoutManager lm;
    /**
     * Set in onCreateOptionsMenu and null until then, which hideKeyboard checks.
     */
    private SearchView searchView;
    private RestShow show;
    /**
     * Holds the last query passed to search; null or empty means the suggestions list is shown.
     */
    private String query;

    @AfterInject
    void init() {
        // Unwraps the show the same way SimilarShowsFragment does; show must be non-null because
        // the listener methods and initViews dereference it.
        if (show == null && showParcel != null) {
            show = Parcels.unwrap(showParcel);
            showId = show.getId();
        }
        setScreenName("/similar_shows/submit");
        adapter.setShow(show);
        adapter.setListener(new SearchShowAdapter.OnSearchShowListener() {
            @Override
            public void onClick(RestShow selected) {
                // Opens the show screen for the tapped result, passing its id and a RestNewTvShow
                // built from it.
                KShowActivity_.intent(getContext()).showId(selected.getId()).newShow(new RestNewTvShow(selected)).start();
            }

            @Override
            public void onFollow(final RestShow selected) {
                // Ask for confirmation only until the user has suggested a show once
                if (selected.isSuggested() == false
                        && !app.isShowSuggested()) {
                    // The dialog appears only for additions while the app-level flag is unset;
                    // confirming stores the flag, so later additions and all removals go straight
                    // to suggestShow.
                    new MaterialDialog.Builder(getActivity())
                            .title(getString(R.string.ConfirmShowXSimilarToY,
                                    selected.getStrippedName(),
                                    show.getStrippedName()))
                            .positiveText(R.string.Yep)
                            .negativeText(R.string.Cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    app.saveShowSuggested();
                                    suggestShow(selected);
                                }
                            })
                            .show();
                } else {
                    suggestShow(selected);
                }
            }

            @Override
            public boolean containsSelectedShows(RestShow search) {
                // A search result counts as selected when the show's suggestion list contains it,
                // which relies on RestShow's equals.
                return show.getSuggestions().contains(search);
            }

            @Override
            public void onSelected(RestShow selected, int action) {
            }
        });
    }

    @AfterViews
    void initViews() {
        // Reuses the layout manager the RecyclerView already has instead of creating one.
        lm = (LinearLayoutManager) showsList.getLayoutManager();
        showsList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        showsList.setAdapter(adapter);
        // Marks every existing suggestion so that onFollow and suggestShow treat a tap on it as a
        // removal.
        for(RestShow restShow : show.getSuggestions()) {
            restShow.setSuggested(true);
        }
        showsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling while away from the top hides the keyboard and clears search focus; a
                // dy of zero is ignored.
                if (isListAtTop() == false
                        && dy != 0) {
                    hideKeyboard(true);
                }
                // Load the next page of results when the list nears its end
                if (adapter.hasMore()) {
                    int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                    // Reaching six items before the end fetches the next page of the current
                    // query, as in SimilarShowsFragment.
                    if (lastVisibleItemPosition >= lm.getItemCount() - 6) {
                        adapter.searchNextPage(query, 0);
                    }
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.SubmitSimilarShows));
        updateToolbarTransparency(false);
        updateToolbarVisibility(View.VISIBLE);
    }

    @Background
    void suggestShow(RestShow selected) {
        try {
            // The current suggested flag picks the request: a removal when it is set, an addition
            // otherwise.
            if (selected.isSuggested()) {
                ResponseEntity<RestResponse> response = app.getRestClient().removeSimilarShowSuggestion(showId, selected.getId());
                // The local show and flag change only when the HTTP status is 200 and the body
                // reports success; any other response leaves them unchanged and shows no message.
                if (response.getStatusCode() == HttpStatus.OK && response.getBody().isOK()) {
                    show.removeSuggestion(selected);
                    selected.setSuggested(false);
                    showSuggested(selected);
                }
            } else {
                ResponseEntity<RestResponse> response = app.getRestClient().suggestSimilarShow(showId, selected.getId());
                if (response.getStatusCode() == HttpStatus.OK && response.getBody().isOK()) {
                    show.addSuggestion(selected);
                    selected.setSuggested(true);
                    showSuggested(selected);
                }
            }
        } catch (Exception e) {
            // Any failure is printed and otherwise ignored, so the list and model stay as they
            // were.
            e.printStackTrace();
        }
    }

    @UiThread
    void showSuggested(RestShow selected) {
        // suggestShow has already flipped the flag, so true means an addition succeeded and false
        // means a removal succeeded.
        if (selected.isSuggested()) {
            TZUtils.showToast(getActivity(), getString(R.string.XShowSuggestedSuccess, selected.getStrippedName()));
        } else {
            TZUtils.showToast(getActivity(), getString(R.string.XShowRemovedFromSuggestionSuccess, selected.getStrippedName()));
        }
        adapter.notifyDataSetChanged();
        // SimilarShowsFragment.onShowEvent receives this event and resets and reloads its list.
        bus.post(new ShowEvent());
    }

    private void load() {
        // An adapter that is already loaded replays the callback with key -1, which clears loading
        // without scrolling to the top.
        if (adapter.isLoaded()) {
            onLoaded(-1, 0, adapter.getItemCount());
            return;
        }
        if (StringUtils.isNullOrEmpty(query) == false) {
            adapter.search(query, 0, 0);
        } else {
            // Without a query, the show's own suggestions fill the list, again with key -1.
            adapter.updateShows(null, show.getSuggestions(), -1, 0, true);
        }
    }

    @Background
    public void search(final String query, final boolean refresh) {
        // A repeated non-null query is skipped, while null always passes through and leads to
        // clearSearch; for example, typing "a" and then "a" again does nothing the second time.
        if (query != null && query.equals(this.query)) {
            return;
        }
        this.query = query;
        // Cancels background tasks with the id "search", interrupting any that are running, then
        // resets the adapter before the new query starts.
        BackgroundExecutor.cancelAll("search", true);
        adapter.reset();
        if (StringUtils.isNullOrEmpty(query)) {
            clearSearch();
        } else {
            adapter.search(query, 0, 0, refresh);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void clearSearch() {
        // Does nothing while the fragment is paused or before the adapter exists.
        if (isResumed() == false || adapter ==null) {
            return;
        }
        adapter.clear();
        // Drops the search results and refills the list with the current suggestions.
        adapter.updateShows(null, show.getSuggestions(), -1, 0, true);
    }

    private boolean isListAtTop() {
        // Returns false when no layout manager has been set yet.
        return lm != null && lm.findFirstVisibleItemPosition() == 0;
    }

    public void hideKeyboard(boolean hideKeyboard) {
        if (searchView != null) {
            // The keyboard is hidden whenever the search view exists, but focus is cleared only on
            // request: the scroll listener requests it and onPause does not.
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (hideKeyboard) {
                searchView.clearFocus();
            }
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int key, int page) {
        if (isResumed() == false) {
            return;
        }
        if (page == 0) {
            loading();
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int key, int page, int nb) {
        if (isResumed() == false) {
            return;
        }
        loaded();
        // Unlike SimilarShowsFragment, key 0 also scrolls to the top; the -1 replay keeps the
        // current position.
        if (page == 0 && key >= 0) {
            lm.scrollToPosition(0);
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int key, int page, int nb, Exception error) {
        if (isResumed() == false) {
            return;
        }
        // With an empty list, the error is treated as a finished load; both branches then report
        // the error to the activity.
        if (adapter.isEmpty()) {
            onLoaded(key, page, nb);
        } else {
            loaded();
        }
        activity.networkError(error);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached before load so that the callbacks it triggers arrive here.
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        if (showsList != null) {
            showsList.stopScroll();
        }
        // Clears the loading state and hides the keyboard but keeps search focus.
        loaded();
        hideKeyboard(false);
    }

    @Override
    public void onDestroy() {
        adapter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search view is expanded and focused as soon as the menu is built, so the screen
        // opens ready for typing.
        searchView = (SearchView) MenuItemCompat.getActionView(menuSearch);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setQueryHint(getString(R.string.SearchShowPlaceholder));
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconifiedByDefault(true);
        searchView.setImeOptions(searchView.getImeOptions() | EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        searchView.requestFocus();
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // Submitting is consumed and does nothing, because every text change already searches.
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke starts a background search, and search itself drops a repeated
                // query.
                search(newText, false);
                return true;
            }
        });
    }

}
