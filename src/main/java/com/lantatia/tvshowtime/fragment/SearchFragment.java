/*
 * Hosts a tabbed search screen where a toolbar SearchView feeds queries to result pages in a
 * ViewPager kept in step with a TabLayout. Each text change, submit or tab switch stores the query
 * and posts a SearchTabEvent carrying the selected tab position. The page fragments listening on
 * the Otto bus use that position to decide whether the query is theirs. The show, user and product
 * flags choose the screen name, the first hint and the first selected tab. SearchEvents from the
 * bus are replayed into the SearchView as submitted queries, and the bus registration made in init
 * is released in onDestroy.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.SearchManager;
import com.google.android.material.tabs.TabLayout;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.SearchPagerAdapter;
import com.lantatia.tvshowtime.event.SearchEvent;
import com.lantatia.tvshowtime.event.SearchTabEvent;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_tabs_pager)
@OptionsMenu(R.menu.search)
public class SearchFragment extends TZSupportFragment {

    @SystemService
    InputMethodManager imm;
    @SystemService
    SearchManager searchManager;
    @Bean
    OttoBus bus;
    @ViewById
    TabLayout tabs;
    @ViewById
    ViewPager pager;
    @OptionsMenuItem
    MenuItem menuSearch;
    /**
     * Query text last sent to the tabs; it is seeded from the fragment arguments, kept across
     * recreation and overwritten by each call to the private search.
     */
    @FragmentArg
    @InstanceState
    String query;
    /**
     * When several mode flags are true, the hint and screen name take the first of show, user and
     * product in that order.
     */
    @FragmentArg
    @InstanceState
    Boolean show = false;
    @FragmentArg
    @InstanceState
    Boolean user = false;
    @FragmentArg
    @InstanceState
    Boolean product = false;
    /**
     * Created in onCreateOptionsMenu and null before that, which is why hideKeyboard and the tab
     * listener check it.
     */
    private SearchView searchView;
    private SearchPagerAdapter adapter;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // menuSearch has to be bound from the inflated menu before this line runs.
        searchView = (SearchView) MenuItemCompat.getActionView(menuSearch);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        if (show)
            searchView.setQueryHint(getString(R.string.SearchShowPlaceholder));
        else if (user)
            searchView.setQueryHint(getString(R.string.SearchUserPlaceholder));
        else if (product)
            searchView.setQueryHint(getString(R.string.SearchProductPlaceholder));
        else
            searchView.setQueryHint(getString(R.string.SearchHint));
        // Adds a search action key and stops the keyboard from switching to extracted or
        // full-screen editing.
        searchView.setImeOptions(searchView.getImeOptions() | EditorInfo.IME_ACTION_SEARCH
                | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconifiedByDefault(true);
        // Expands the view at once so the field is open without tapping the icon.
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting forces a reload on the selected tab even when the text equals the
                // last query, then hides the keyboard without clearing focus.
                search(tabs.getSelectedTabPosition(), query, true);
                hideKeyboard(false);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Keystrokes go out unforced, so a receiver can skip a query equal to the one it
                // already holds.
                search(tabs.getSelectedTabPosition(), newText, false);
                return true;
            }
        });
        // Puts back the stored query without submitting it.
        searchView.setQuery(query, false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @AfterInject
    void init() {
        // Registered here so onSearchEvent receives bus events; the matching unregister is in
        // onDestroy.
        bus.register(this);
        if (show)
            setScreenName("/search/show");
        else if (user)
            setScreenName("/search/user");
        else if (product)
            setScreenName("/search/product");
        else
            setScreenName("/search");
        // Built before the views exist; initViews attaches it to the pager.
        adapter = new SearchPagerAdapter(getChildFragmentManager(), getContext());
    }

    @AfterViews
    void initViews() {
        // Keeps two pages on each side of the current one alive, so a page two positions away is
        // not destroyed when switching.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(adapter);
        // Removes earlier listeners so each page selection is reported once.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0, 1 and 2 map to the show, user and product modes; any other position
                // sends no event.
                String action = null;
                switch (position) {
                    case 0:
                        action = "search_mode_show";
                        break;
                    case 1:
                        action = "search_mode_user";
                        break;
                    case 2:
                        action = "search_mode_product";
                        break;
                }
                if (action != null)
                    app.sendFAEvent("click", action);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabs.setupWithViewPager(pager);
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Once searchView exists, the hint follows the tab and the current text is re-sent
                // as a forced search. For example, typing "lost" on tab 0 and then picking tab 2
                // posts SearchTabEvent(2, "lost", true).
                if (searchView != null) {
                    switch (tab.getPosition()) {
                        case 0:
                            searchView.setQueryHint(getString(R.string.SearchShowPlaceholder));
                            break;
                        case 1:
                            searchView.setQueryHint(getString(R.string.SearchUserPlaceholder));
                            break;
                        case 2:
                            searchView.setQueryHint(getString(R.string.SearchProductPlaceholder));
                            break;
                        default:
                            searchView.setQueryHint(getString(R.string.SearchHint));
                            break;
                    }
                    search(tab.getPosition(), searchView.getQuery().toString(), true);
                }
                // Keeps the pager on the same page as the selected tab.
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the tab that is already selected scrolls its page back to the top.
                adapter.scrollToTop(tab.getPosition());
            }
        });
        // Gives each tab the adapter's view for its position; tabs returned as null are skipped.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab != null)
                tab.setCustomView(adapter.getTabView(i));
        }
        // show selects tab 0, otherwise user selects tab 1. product is tested on its own, so
        // product=true moves to tab 2 even when show is also set.
        if (show && tabs.getTabAt(0) != null)
            tabs.getTabAt(0).select();
        else if (user && tabs.getTabAt(1) != null)
            tabs.getTabAt(1).select();
        if (product && tabs.getTabAt(2) != null)
            tabs.getTabAt(2).select();
    }

    @Override
    public void initToolbar() {
        updateToolbarTransparency(false);
        updateToolbarVisibility(View.VISIBLE);
    }

    @UiThread
    public void search(String query) {
        if (isResumed()) {
            searchView.setQuery(query, true);
            searchView.clearFocus();
        }
    }

    private void search(int position, String query, boolean force) {
        // Stores the text so getQuery and saved state reflect it; only the tab whose position
        // matches the event acts on it.
        this.query = query;
        bus.post(new SearchTabEvent(position, query, force));
    }

    public String getQuery() {
        return query;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any loading state this fragment shows before it leaves the screen.
        loaded();
        hideKeyboard(false);
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // Scrolls this fragment and also the pages held by the adapter.
        adapter.scrollToTop();
    }

    public void hideKeyboard(boolean clearFocus) {
        if (searchView != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (clearFocus)
                searchView.clearFocus();
        }
    }

    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        String query = event.getQuery();
        // Events without a query are ignored.
        if (query != null)
            search(query);
    }
}
