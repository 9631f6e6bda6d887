/*
 * Lets the user pick shows during a get-started flow: a tabbed pager of show lists, a search list
 * opened from the action bar, and a grid of the shows picked so far. The picked shows live in the
 * host GetStartedActivity, and every add or remove goes through its onShowSelected before the
 * grid, help text, continue button and pager lists are refreshed. Typing in the search field is
 * debounced through a one-thread scheduled executor, and scrolling near the end of the results
 * loads the next page. The adapters report each load through onLoading, onLoaded and onError,
 * tagged with a key, and the fragment uses these to show or hide the spinner and the list footers.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SearchView.OnQueryTextListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.GetStartedActivity;
import com.lantatia.tvshowtime.adapter.GetStartedAddLimitedShowsPagerAdapter;
import com.lantatia.tvshowtime.adapter.GetStartedSelectedShowAdapter;
import com.lantatia.tvshowtime.adapter.SearchShowAdapter;
import com.lantatia.tvshowtime.adapter.SearchShowAdapter.OnSearchShowListener;
import com.lantatia.tvshowtime.adapter.TZArrayAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_get_started_add)
@OptionsMenu(2131820553)
public class GetStartedAddLimitedShowsFragment extends Fragment implements TZArrayAdapter.OnLoadListener,
        TZRecyclerAdapter.OnLoadListener {

    /**
     * These keys tag load callbacks: ADD_SHOW_KEY drives footerView and SEARCH_KEY drives
     * searchFooterView and the search paging state.
     */
    private static final int ADD_SHOW_KEY = 1;
    private static final int SEARCH_KEY = 2;
    private static final String TAG = GetStartedAddLimitedShowsFragment.class.getSimpleName();

    @ViewById
    ViewPager pager;
    @ViewById
    PagerSlidingTabStrip tabs;
    @ViewById
    ListView searchShowList;
    @ViewById
    GridView selectedShowGrid;
    @ViewById
    TextView handleText;
    @ViewById
    Button btContinue;
    @ViewById
    View loading;
    @OptionsMenuItem(R.id.search_menu)
    MenuItem searchMenu;
    @App
    TVShowTimeApplication app;
    @Bean
    SearchShowAdapter searchAdapter;
    @Bean
    GetStartedSelectedShowAdapter selectedAdapter;

    /**
     * Stays null when the host is not a GetStartedActivity, yet init, onDataChange and the click
     * handlers call it without a check.
     */
    GetStartedActivity activity;
    private GetStartedAddLimitedShowsPagerAdapter adapter;
    View footerView;
    View searchFooterView;
    String query;    
    /**
     * Used only as a debounce queue, so scheduled searches run one at a time, off the UI thread.
     */
    private ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(1);
    /**
     * Counts search pages loaded after page 0; onLoaded advances it, and a new query resets it.
     */
    int currentSearchPage = 0;
    /**
     * Set to false once a search page returns fewer than 12 results, which stops the scroll
     * listener from requesting more pages.
     */
    boolean hasMoreSearch = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof GetStartedActivity) {
            this.activity = (GetStartedActivity) activity;
        }
    }

    private void initActionBar() {
        if (activity != null) {
            activity.setTitle(getString(2131690760));
        }
    }

    /**
     * Runs after injection but before the views exist, and relies on onAttach having already
     * stored the activity.
     */
    @AfterInject
    void init() {
        adapter = new GetStartedAddLimitedShowsPagerAdapter(this,
                getChildFragmentManager(), getActivity());
        selectedAdapter.bind(this);
        selectedAdapter.addAll(activity.getSelectedShows());
    }

    @AfterViews
    void initViews() {
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        tabs.setTextColorResource(2131361988);

        // Inflated without a parent; onLoading and onLoaded only toggle its visibility for
        // ADD_SHOW_KEY loads.
        footerView = ((LayoutInflater) getActivity().getLayoutInflater())
                .inflate(R.layout.footer_get_started_shows, null);
        searchFooterView = ((LayoutInflater) getActivity().getLayoutInflater())
                .inflate(R.layout.footer_get_started_shows, null);
        // The footer is added before setAdapter so the ListView wraps the adapter with footer
        // support from the start.
        searchShowList.addFooterView(searchFooterView);
        searchAdapter.setListener(new OnSearchShowListener() {

            @Override
            public void onClick(RestShow e) {
                addShowListItemClicked(e);
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFollow(RestShow e) {
                addShowListItemClicked(e);
                searchAdapter.notifyDataSetChanged();
            }

            // Lets each search row show whether the host activity already holds that show.
            @Override
            public boolean containsSelectedShows(RestShow e) {
                return activity.containsSelectedShows(e.getId());
            }

        });
        searchShowList.setAdapter(searchAdapter.asListAdapter());
        searchShowList.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    // getCount includes the footer view, so with 24 rows plus the footer (count
                    // 25) the next page is requested once the last visible position reaches 15.
                    if (searchShowList.getLastVisiblePosition() >= searchShowList.getCount() - 10
                            && hasMoreSearch) {
                        searchAdapter.search(query, SEARCH_KEY, currentSearchPage + 1);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
            }
        });
        selectedShowGrid.setAdapter(selectedAdapter);
        // Sets the help text and the continue button from the shows that were already selected
        // before this screen opened.
        onDataChange();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        final SearchManager searchManager = (SearchManager) getActivity()
                .getSystemService(Context.SEARCH_SERVICE);

        final SearchView searchView = (SearchView) MenuItemCompat
                .getActionView(searchMenu);
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getActivity().getComponentName()));

        searchView.setQueryHint(getString(2131690726));
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconifiedByDefault(false);

        // Every keystroke starts a debounced search; returning false on submit leaves submit
        // handling to the SearchView.
        searchView.setOnQueryTextListener(new OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search(newText);
                return true;
            }
        });

        // Expanding the search item shows the result list; collapsing it clears the results and
        // hides the list again.
        MenuItemCompat.setOnActionExpandListener(searchMenu,
                new MenuItemCompat.OnActionExpandListener() {

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        searchShowList.setVisibility(View.VISIBLE);
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        searchAdapter.clear();
                        searchShowList.setVisibility(View.GONE);
                        return true;
                    }
                });
    }

    /**
     * Clearing the executor queue drops searches that are scheduled but not yet run, so only the
     * last text fires 1000 ms after the last change. For example, typing "a", "ab" and "abc"
     * within a second runs just "abc". A search that has already started is not cancelled.
     */
    @Background
    void search(final String newText) {
        query = newText;
        // Drop any pending search so only the latest text is searched after the delay
        pool.getQueue().clear();
        // This method runs off the UI thread, so the footer and the results are reset through the
        // @UiThread methods below.
        if (TZUtils.isNullOrEmpty(newText)) {
            removeSearchFooter();
            clearSearch();
        } else {
            // A new query restarts paging at page 0 and reopens loading of further pages.
            hasMoreSearch = true;
            currentSearchPage = 0;
            pool.schedule(new Runnable() {
                @Override
                public void run() {
                    searchAdapter.search(newText, SEARCH_KEY, 0);
                }
            }, 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * REUSE runs the body at once when already on the UI thread, and otherwise posts it there.
     */
    @UiThread(propagation = Propagation.REUSE)
    void clearSearch() {
        if (searchAdapter != null) {
            searchAdapter.clear();
        }
    }

    @UiThread(propagation = Propagation.REUSE)
    void initSearchFooter() {
        // The isResumed check skips view work when a callback arrives while the fragment is not
        // resumed. Removing and then re-adding the footer leaves exactly one copy of it at the end
        // of the list.
        if (isResumed()) {
            searchShowList.setFooterDividersEnabled(false);
            searchShowList.removeFooterView(searchFooterView);
            searchShowList.addFooterView(searchFooterView);
        }
    }

    @UiThread(propagation = Propagation.REUSE)
    void removeSearchFooter() {
        if (isResumed()) {
            searchShowList.removeFooterView(searchFooterView);
            searchShowList.setFooterDividersEnabled(false);
        }
    }

    /**
     * Unlike addShowListItemClicked, this does not toggle the show's followed flag or update
     * selectedAdapter; it only notifies the activity, the counts and the pager lists.
     */
    public void removeShow(RestShow show) {
        if (show != null) {
            activity.onShowSelected(show);
            onDataChange();
            adapter.update(show);
        }
    }

    public void addShowListItemClicked(RestShow show) {
        if (show != null) {
            // The flag is toggled first so that the activity and both adapters see the new
            // followed state.
            show.toggleFollowed();
            activity.onShowSelected(show);
            selectedAdapter.update(show);
            onDataChange();
            adapter.update(show);
        }
    }

    public void onDataChange() {
        int selectedShowsCount = activity.getSelectedShowsCount();
        // A count of 0 or 1 picks the first string and 2 or more picks the second; in both cases
        // the count is formatted into the text.
        int helpText = selectedShowsCount < 2 ? 2131690381
                : 2131690380;
        handleText.setText(String.format(getString(helpText),
                selectedShowsCount));
        // Continuing is allowed only once at least one show is selected.
        btContinue.setEnabled(selectedShowsCount > 0);
        selectedAdapter.notifyDataSetChanged();
    }

    @Click(R.id.bt_continue)
    public void next() {
        activity.onNextStep();
    }

    @UiThread(propagation = Propagation.REUSE)
    @Override
    public void onLoading(int key, int currentPage) {
        if(isResumed()) {
            if (currentPage == 0) {
                loading.setVisibility(View.VISIBLE);
            } else if (key == ADD_SHOW_KEY) {
                footerView.setVisibility(View.VISIBLE);
            } else if (key == SEARCH_KEY) {
                searchShowList.setFooterDividersEnabled(true);
                searchFooterView.setVisibility(View.VISIBLE);
            }
        }
    }

    @UiThread(propagation = Propagation.REUSE)
    @Override
    public void onLoaded(int key, int currentPage, int resultSize) {
        if(isResumed()) {
            if (currentPage == 0) {
                loading.setVisibility(View.INVISIBLE);
                if (key == SEARCH_KEY) {
                    initSearchFooter();
                }
            } else {
                if (key == SEARCH_KEY) {
                    currentSearchPage++;
                }
                footerView.setVisibility(View.INVISIBLE);
                searchFooterView.setVisibility(View.INVISIBLE);
            }
            if (resultSize < 12 && key == SEARCH_KEY) {
                if (resultSize < 12) {
                    hasMoreSearch = false;
                }
                removeSearchFooter();
            }
        }
    }

    @UiThread(propagation = Propagation.REUSE)
    @Override
    public void onError(int key, int currentPage, int resultSize, Exception e) {
        if(isResumed()) {
            onLoaded(key, currentPage, resultSize);
            TZUtils.networkError(getActivity(), e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The title is set both here and whenever the fragment becomes visible again, because a
        // fragment that is shown again does not recreate its view.
        initActionBar();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            initActionBar();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment with the search adapter so that its load callbacks reach this
        // fragment.
        searchAdapter.attach(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        searchAdapter.attach(this);
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // shutdownNow discards any debounced search that is still waiting, so none runs after the
        // fragment is gone.
        pool.shutdownNow();
        super.onDestroy();
    }

	@Override
	public void onStart() {
		super.onStart();
        // Passes this screen's path to app.sendFA each time the fragment starts.
        app.sendFA(getActivity(), "/tutorial/add_shows");
	}

}
