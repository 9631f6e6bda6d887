/*
 * Lets the user search for shows during onboarding and tick the ones they want, reporting each
 * tick to other screens on the EventBus. Typing is debounced by 500 ms before the adapter either
 * searches or, for an empty query, loads its default list. The adapter reports progress through
 * onLoading, onLoaded and onError, which switch the spinner and the empty-text overlay and reapply
 * the initially selected shows. Leaving the screen hides the keyboard and posts a ShowSearchEvent
 * that marks the search as closed.
 */
package com.lantatia.tvshowtime.activity;

import android.content.Context;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.SearchShowAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.ShowSearchEvent;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.AccessibilityUtils;
import com.lantatia.tvshowtime.util.StringUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_get_started_show_search)
public class GetStartedShowSearchActivity extends TZSupportActivity implements
        TZRecyclerAdapter.OnLoadListener {

    @ViewById
    TextView emptyText;

    /**
     * Serves as a black backdrop behind the empty text when results are empty, and returns to the
     * previous screen when tapped.
     */
    @ViewById
    ViewGroup backView;

    @ViewById
    EditText searchEdit;

    @ViewById
    ViewGroup doneContainer;

    @ViewById
    RecyclerView searchList;

    @ViewById
    View btClear;

    @ViewById
    View loading;

    @Bean
    SearchShowAdapter adapter;
    /**
     * Starts empty, so a first empty query matches it and is skipped by search; the scroll pager
     * and onLoading both read it.
     */
    private String lastQuery = "";

    @EventBusGreenRobot
    EventBus bus;

    /**
     * Comes from the launch intent and is kept across recreation; it is applied to the adapter
     * after every load.
     */
    @InstanceState
    @Extra
    ArrayList<Integer> initiallySelectedShows;

    @AfterInject
    void init() {
        // The fade transition is set up before any view exists, and forceBack applies the same
        // fade on the way out.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * Left empty on purpose: the first load starts from initViews through adapter.load().
     */
    @Override
    protected void load() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        trackingHelper.sendApptimizeEvent("onboarding_search_for_shows");
    }

    @Override
    public void onDestroy() {
        // Pending debounced searches are dropped before the adapter is destroyed, so none can run
        // against it; handler stays null until the first text change.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        adapter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attach here pairs with detach in onPause, so the adapter is only attached while the
        // screen is in the foreground.
        adapter.attach(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
    }

    @AfterViews
    protected void initViews() {
        searchEdit.requestFocus();
        AccessibilityUtils.Companion.initViewContentDescriptionForAutomation(
                searchEdit, "searchInput");
        AccessibilityUtils.Companion.initViewContentDescriptionForAutomation(
                doneContainer, "searchButton");
        // The spinner is hidden until setup ends, when it is shown just before the first load.
        loading.setVisibility(View.GONE);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(
                getApplicationContext());
        searchList.setLayoutManager(layoutManager);
        DividerItemDecoration drawable = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        drawable.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.divider));
        searchList.addItemDecoration(drawable);
        // Removes any earlier listener, so a repeat of initViews cannot page twice per scroll.
        searchList.clearOnScrollListeners();
        searchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pages once the last visible row is within six rows of the end: with 20 rows,
                // position 14 or later asks for the next page of lastQuery.
                if (adapter.hasMore()
                        && layoutManager.findLastVisibleItemPosition() >=
                        layoutManager.getItemCount() - 6) {
                    adapter.searchNextPage(lastQuery, 0);
                }
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only selection does anything here; the tap and follow callbacks are empty and
        // containsSelectedShows always answers false.
        adapter.setListener(new SearchShowAdapter.OnSearchShowListener() {
            @Override
            public void onClick(RestShow show) {
            }

            @Override
            public void onFollow(RestShow show) {
            }

            @Override
            public void onSelected(RestShow show, int position) {
                // Each tick or untick goes out with the show's new state and its list position.
                bus.post(new ShowSearchEvent(show, show.isSelected(), position));
            }

            @Override
            public boolean containsSelectedShows(RestShow show) {
                return false;
            }
        });
        adapter.setIsOnboarding(true);
        searchList.setAdapter(adapter);
        btClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
        // The search key only closes the keyboard; the search itself is driven by the text
        // watcher.
        searchEdit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard();
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
                String query = s.toString();
                // The clear button is shown only while there is text to clear.
                if (StringUtils.isNullOrEmpty(query))
                    btClear.setVisibility(View.GONE);
                else
                    btClear.setVisibility(View.VISIBLE);
                search(query);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
                // nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // nothing
            }
        });
        doneContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });
        // Focus and keyboard are dropped after the earlier requestFocus, so the screen opens on
        // the default list with the spinner showing.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        searchEdit.clearFocus();
        clearSearch();
        loading.setVisibility(View.VISIBLE);
        adapter.load();
    }

    @Override
    public void onBackPressed() {
        // With a focused view the keyboard is closed first and leaving waits 300 ms; otherwise the
        // screen closes at once.
        if (getCurrentFocus() != null) {
            hideSoftKeyboard();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    forceBack();
                }
            }, 300);
        } else {
            forceBack();
        }
    }

    /**
     * Needs a focused view: getCurrentFocus() is dereferenced without a check, and both callers
     * call it only with focus present.
     */
    private void hideSoftKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                0);
    }

    @Override
    public void forceBack() {
        super.forceBack();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        // The true flag tells listeners the search screen closed, unlike the per-show events sent
        // on selection.
        bus.post(new ShowSearchEvent(true));
    }

    private Handler handler;

    /**
     * Each keystroke cancels the pending run and schedules a new one 500 ms later, so typing "abc"
     * quickly searches only for "abc".
     */
    private void search(final String query) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A query equal to the last one run does nothing, which also stops a cleared field
                // from reloading the default list twice.
                if (query != null && query.equals(lastQuery)) {
                    return;
                }
                // Paging state is reset before a new query, so results from the previous query are
                // not extended.
                adapter.reset();
                if (StringUtils.isNullOrEmpty(query)) {
                    clearSearch();
                    adapter.load();
                } else {
                    adapter.search(query, 0, 0, true);
                }
                // Updated only after the adapter call, so the scroll pager keeps using the old
                // query until this point.
                lastQuery = query;
            }
        }, 500);
    }

    /**
     * Runs directly when already on the main thread and is queued otherwise; the empty text is
     * hidden even when there is no adapter.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void clearSearch() {
        hideEmptyText();
        if (adapter == null) {
            return;
        }
        adapter.clear();
    }

    private void hideEmptyText() {
        backView.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        backView.setBackgroundColor(getResources().getColor(
                R.color.transparent));
    }

    private void showEmptyText() {
        backView.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.VISIBLE);
        backView.setBackgroundColor(getResources().getColor(R.color.black));
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int seen, int total) {
        hideEmptyText();
        // An empty query loads the default list without a spinner, so the spinner shown in
        // initViews is hidden again once loading starts.
        if (StringUtils.isNullOrEmpty(lastQuery)) {
            loading.setVisibility(View.GONE);
        } else {
            loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int page, int total, int seen) {
        loading.setVisibility(View.GONE);
        // Reapplied after every load, so the initially chosen shows appear ticked in each new page
        // or result set.
        adapter.selectIfNeeded(initiallySelectedShows);
        // Zero shows seen means no results, which brings up the dark overlay with the empty text.
        if (seen == 0) {
            showEmptyText();
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int page, int total, int seen, Exception e) {
        // A failed load also shows the empty overlay before the base class reports the network
        // error.
        loading.setVisibility(View.GONE);
        showEmptyText();
        networkError(e);
    }

}
