/*
 * Lets the user search for shows or movies and mark which ones are selected. The `type` extra
 * decides which of the two search adapters is shown. Typed text is debounced and then handed to
 * that adapter. The adapter reports back through the OnLoadListener callbacks, which toggle the
 * loading indicator and the empty view and reapply the selected ids. Selection changes edit the
 * `initiallySelected…` lists in place and post a `KSetupSearchEvent` on the bus. Adapters are
 * attached in `onResume`, detached in `onPause` and released in `onDestroy`.
 */
package com.lantatia.tvshowtime.activity;

import android.app.SearchManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.SearchEntityAdapter;
import com.lantatia.tvshowtime.adapter.SearchMovieAdapter;
import com.lantatia.tvshowtime.adapter.SearchShowAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.constant.KSetupEntities;
import com.lantatia.tvshowtime.event.KSetupSearchEvent;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.AccessibilityUtils;
import com.lantatia.tvshowtime.util.ImeUtils;
import com.lantatia.tvshowtime.util.StringUtils;

import java.util.ArrayList;

import kotlin.Unit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_setup_search)
public class SetupSearchActivity extends TZSupportActivity implements TZRecyclerAdapter.OnLoadListener {

    /**
     * Picks the adapter. `SHOWS` uses `showsAdapter`; `MOVIES_WATCHED` and `MOVIES_TO_WATCH` both
     * use `moviesAdapter`. It is saved and restored with instance state.
     */
    @Extra
    @InstanceState
    public KSetupEntities.TYPE type;

    /**
     * Show ids currently selected. Both listener callbacks read it, and `onLoaded` reads it on
     * each load. `onSelected` adds to and removes from this same list, so it must be non-null
     * before any show is loaded or selected.
     */
    @Extra
    @InstanceState
    public ArrayList<Integer> initiallySelectedShows;

    /**
     * Movie uuids currently selected. It plays the same role as the show list, keyed by uuid
     * strings instead of integer ids.
     */
    @Extra
    @InstanceState
    public ArrayList<String> initiallySelectedMovies;

    @ViewById
    public RecyclerView searchList;

    @ViewById
    public SearchView toolbarSearchView;

    @ViewById
    public View layout;

    @ViewById
    public TextView emptyText;

    @ViewById
    public ViewGroup emptyView;

    @ViewById
    public View loading;

    @SystemService
    public SearchManager searchManager;

    @SystemService
    public InputMethodManager imm;

    @EventBusGreenRobot
    public EventBus bus;

    @Bean
    public SearchShowAdapter showsAdapter;

    @Bean
    public SearchMovieAdapter moviesAdapter;

    /**
     * Holds the pending delayed search, and is replaced on every call to `search`.
     */
    private Handler handler;
    /**
     * The query most recently sent to an adapter. It is used to skip repeated searches, to decide
     * whether `onLoading` shows the spinner, and as the query for next-page requests.
     */
    private String lastQuery = "";

    //region Private Methods
    // Debounces the query: only the last input within 500 ms is searched
    private void search(final SearchEntityAdapter adapter, final String query) {
        // Dropping the earlier pending task is what makes the debounce work. If "a" and then "ab"
        // arrive within 500 ms, only the task for "ab" runs.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler();
        handler.postDelayed(() -> {
            // Skips work when the text equals the last query run, for example a submit of text
            // that a change event already searched. A null query is always treated as new.
            if (query == null || !query.equals(lastQuery)) {
                adapter.reset();
                // An empty query does not search. It clears both adapters and reloads the
                // adapter's default content.
                if (StringUtils.isNullOrEmpty(query)) {
                    clearSearch();
                    adapter.load();
                } else {
                    adapter.search(query, 0, 0, true);
                }
                // Recorded only after the adapter is called, so the paging listener and
                // `onLoading` see the new query.
                lastQuery = query;
            }
        }, 500);
    }

    private void showEmptyView() {
        searchList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        searchList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void hideSoftKeyboard() {
        // Dereferences the focused view. `onBackPressed` checks that one exists before calling
        // this.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
    //endregion

    //region OnLoadListener Implementation
    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoaded(int key, int page, int nb) {
        // `REUSE` means this runs in place on the main thread and is posted there from other
        // threads. Selections are reapplied to both adapters after every load, so items chosen
        // earlier appear selected in new results.
        loading.setVisibility(View.GONE);
        showsAdapter.selectIfNeeded(initiallySelectedShows);
        moviesAdapter.selectIfNeeded(initiallySelectedMovies);
        // Only an empty first page shows the empty view. For example, `load()` on an already
        // loaded adapter with 0 items calls `onLoaded(0, 0, 0)`, and the empty view appears.
        if ((page == 0 && nb == 0))
            showEmptyView();
        else
            hideEmptyView();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoading(int key, int page) {
        // The spinner is shown only while a real query is active. Default loads, which run with an
        // empty `lastQuery`, stay silent.
        if (StringUtils.isNullOrEmpty(lastQuery))
            loading.setVisibility(View.GONE);
        else
            loading.setVisibility(View.VISIBLE);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int key, int page, int nb, Exception e) {
        loading.setVisibility(View.GONE);
        // The retry action reruns `load()`. The lambda returns `Unit.INSTANCE` because it
        // implements a Kotlin `Function0<Unit>`.
        networkError(e, () -> {
            load();
            return Unit.INSTANCE;
        });
    }
    //endregion

    //region Overrides
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-in transition. `finish` and `forceBack` play the reverse pair.
        overridePendingTransition(R.anim.push_end_in, R.anim.push_start_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_start_in, R.anim.push_end_out);
    }

    @Override
    public void forceBack() {
        super.forceBack();
        overridePendingTransition(R.anim.push_start_in, R.anim.push_end_out);
        // After leaving, posts an event for the current type with the flag set to true.
        bus.post(new KSetupSearchEvent(type, true));
    }

    @Override
    public void onDestroy() {
        // Cancels any debounced search still pending, so it cannot run after the views are torn
        // down.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        showsAdapter.onDestroy();
        moviesAdapter.onDestroy();
        super.onDestroy();
    }

    /**
     * Empties both adapters and hides both the list and the empty view. The screen stays blank
     * until the next `onLoaded` chooses one of them.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void clearSearch() {
        showsAdapter.clear();
        moviesAdapter.clear();
        searchList.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void load() {
        // An adapter that already holds data replays `onLoaded` with its item count instead of
        // fetching again. This restores the list or empty view when the screen resumes.
        switch (type) {
            case SHOWS: {
                if (showsAdapter.isLoaded())
                    onLoaded(0, 0, showsAdapter.getItemCount());
                else
                    showsAdapter.load();
                break;
            }
            case MOVIES_WATCHED:
            case MOVIES_TO_WATCH: {
                if (moviesAdapter.isLoaded())
                    onLoaded(0, 0, moviesAdapter.getItemCount());
                else
                    moviesAdapter.load();
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both adapters are attached before `load()` runs. The adapters' callbacks target this
        // activity.
        showsAdapter.attach(this);
        moviesAdapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        showsAdapter.detach(this);
        moviesAdapter.detach(this);
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard only when a view has focus, since `hideSoftKeyboard` needs one.
        if (getCurrentFocus() != null)
            hideSoftKeyboard();
        forceBack();
    }
    //endregion

    @AfterViews
    public void initViews() {

        AccessibilityUtils.Companion.initViewContentDescriptionForAutomation(toolbarSearchView, "searchInput");

        // Kept as a local final so the scroll listener can use it for its paging check.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        searchList.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.divider));
        searchList.addItemDecoration(dividerItemDecoration);

        // Chosen once from `type`. Any other value leaves it null, which the scroll listener
        // guards against.
        final SearchEntityAdapter adapter;
        switch (type) {
            case SHOWS: {
                adapter = showsAdapter;
                break;
            }
            case MOVIES_WATCHED:
            case MOVIES_TO_WATCH: {
                adapter = moviesAdapter;
                break;
            }
            default:
                adapter = null;
        }

        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Hide the magnifier icon of the search view
        int magId = getResources().getIdentifier("android:id/search_mag_icon", null, null);
        // The icon is shrunk to 0×0 rather than removed. The null check covers platforms where the
        // framework id is not found.
        ImageView magImage = (ImageView) toolbarSearchView.findViewById(magId);
        if (magImage != null) {
            magImage.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }

        // Looks up the framework submit area by name and clears its background to colour 0. The
        // null check again covers a missing view.
        int submitBtnId = getResources().getIdentifier("android:id/submit_area", null, null);
        LinearLayout submitButton = (LinearLayout) toolbarSearchView.findViewById(submitBtnId);
        if (submitButton != null) {
            submitButton.setBackgroundColor(0);
        }

        toolbarSearchView.setVisibility(View.VISIBLE);
        toolbarSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        toolbarSearchView.setQueryHint(getString(R.string.Search));
        toolbarSearchView.setSubmitButtonEnabled(false);
        toolbarSearchView.setIconifiedByDefault(false);
        // Keeps the keyboard out of fullscreen and extract mode and sets its action key to search.
        // The existing options are kept by OR-ing.
        toolbarSearchView.setImeOptions(toolbarSearchView.getImeOptions()
                | EditorInfo.IME_FLAG_NO_EXTRACT_UI
                | EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.IME_ACTION_SEARCH);
        // Focuses and expands the field so the user can type at once.
        toolbarSearchView.requestFocus();
        toolbarSearchView.onActionViewExpanded();
        toolbarSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit trims the text, goes through the same debounce, and also hides the
                // keyboard.
                search(adapter, query.trim());
                hideSoftKeyboard();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke is routed through the debounce, so only the settled text
                // triggers a search.
                search(adapter, newText.trim());
                return true;
            }
        });

        // Removing earlier listeners first prevents duplicate paging listeners if views are
        // initialised again.
        searchList.clearOnScrollListeners();
        searchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical scroll dismisses the keyboard.
                if (dy != 0) {
                    ImeUtils.hideIme(searchList);
                }
                // Requests the next page when the last visible row is within 6 of the end. With 20
                // items, a last visible index of 14 gives 14 ≥ 14, so it loads. It uses the
                // debounced `lastQuery`, not the text currently in the field.
                if (adapter != null && adapter.hasMore() && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 6)
                    adapter.searchNextPage(lastQuery, 0);
            }
        });

        searchList.setAdapter(adapter);
        // Both listeners are installed whatever the type, but only the adapter set on the list
        // receives user input.
        showsAdapter.setListener(new SearchEntityAdapter.OnSearchEntityListener<RestShow>() {
            @Override
            public boolean containsSelectedEntity(RestShow show) {
                return initiallySelectedShows.contains(show.getId());
            }

            @Override
            public void onSelected(RestShow show, int position) {
                // `Integer.valueOf` makes this call `remove(Object)`. A plain int would call
                // `remove(int)` and delete by index instead of by id.
                if (show.isSelected()) initiallySelectedShows.add(show.getId());
                else initiallySelectedShows.remove(Integer.valueOf(show.getId()));
                bus.post(new KSetupSearchEvent(type, show, show.isSelected(), position));
            }

            @Override
            public void onFollow(RestShow show) {

            }

            @Override
            public void onClick(RestShow selection) {

            }
        });

        showsAdapter.setIsOnboarding(true);
        moviesAdapter.setListener(new SearchEntityAdapter.OnSearchEntityListener<RestMovie>() {
            @Override
            public boolean containsSelectedEntity(RestMovie item) {
                return initiallySelectedMovies.contains(item.getUuid());
            }

            @Override
            public void onSelected(RestMovie item, int position) {
                // Uuids are strings, so `remove` already removes by value.
                if (item.is_selected()) initiallySelectedMovies.add(item.getUuid());
                else initiallySelectedMovies.remove(item.getUuid());
                bus.post(new KSetupSearchEvent(type, item, item.is_selected(), position));
            }

            @Override
            public void onFollow(RestMovie item) {

            }

            @Override
            public void onClick(RestMovie selection) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs a distinct screen-opened event for each type, passing a deep copy of the shared
        // event parameters.
        switch (type) {
            case SHOWS: {
                trackingHelper.track("onboarding_select_shows_search_screen_opened", getEventParam().deepCopy(), null, 0, null, false);
                break;
            }
            case MOVIES_WATCHED: {
                trackingHelper.track("onboarding_watched_movies_search_screen_opened", getEventParam().deepCopy(), null, 0, null, false);
                break;
            }
            case MOVIES_TO_WATCH: {
                trackingHelper.track("onboarding_added_movies_search_screen_opened", getEventParam().deepCopy(), null, 0, null, false);
                break;
            }
        }
    }
}
