/*
 * Runs a two-tab search screen in which each keystroke or submit in the toolbar SearchView is
 * posted on the event bus as a SearchTabEvent carrying the selected tab position, the text and
 * whether it was submitted. The show and user flags pick the first tab and hint, and tab changes
 * swap the hint and repost the current text as a submitted search. load() handles either a Twitter
 * OAuth callback URI or a system ACTION_SEARCH intent, then starts a background fetch that fills
 * the app's show list when it is empty. The query field is shared by every path: extras, typing,
 * restored state and getQuery.
 */
package com.lantatia.tvshowtime.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.SearchPagerAdapter;
import com.lantatia.tvshowtime.event.SearchEvent;
import com.lantatia.tvshowtime.event.SearchTabEvent;
import com.lantatia.tvshowtime.helper.TwitterUtil;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EActivity(R.layout.activity_search)
@OptionsMenu(R.menu.search)
public class SearchActivity extends TZChildSupportActivity {

    /**
     * Only show and user are read here; show wins when both are true, and they must not be null
     * because they are auto-unboxed in if tests.
     */
    @Extra
    @InstanceState
    Boolean show = false;

    @Extra
    @InstanceState
    Boolean product = false;
    @Extra
    @InstanceState
    Boolean user = false;
    @Extra
    @InstanceState
    Boolean twitter = false;
    @ViewById
    TabLayout tabLayout;
    @ViewById
    ViewPager pager;
    @ViewById
    CoordinatorLayout coordinatorLayout;
    @OptionsMenuItem
    MenuItem menuSearch;
    @SystemService
    InputMethodManager imm;
    @SystemService
    SearchManager searchManager;
    /**
     * Holds the last text seen; it is reapplied to the SearchView when the menu is built, so a
     * restored or passed-in query reappears.
     */
    @Extra
    @InstanceState
    String query;
    @Bean
    TwitterUtil twUtil;
    @EventBusGreenRobot
    EventBus bus;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why every method touching it checks for
     * null first.
     */
    private SearchView searchView;
    private SearchPagerAdapter adapter;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When the menu item has no action view this returns null and the whole SearchView setup
        // below is skipped.
        searchView = (SearchView) MenuItemCompat.getActionView(menuSearch);
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            if (show)
                searchView.setQueryHint(getString(R.string.SearchShowPlaceholder));
            else if (user)
                searchView.setQueryHint(getString(R.string.SearchUserPlaceholder));
            else
                searchView.setQueryHint(getString(R.string.SearchHint));
            // OR-ing keeps the view's existing IME flags while adding the search action and
            // preventing the fullscreen extract editor in landscape.
            searchView.setImeOptions(
                    searchView.getImeOptions() | EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI
                            | EditorInfo.IME_FLAG_NO_FULLSCREEN);
            searchView.setSubmitButtonEnabled(false);
            searchView.setIconifiedByDefault(true);
            // Expands the field immediately even though it is iconified by default.
            searchView.onActionViewExpanded();
            // Every text change posts a non-submit event for the selected tab; a submit posts
            // submit=true and hides the keyboard without clearing focus.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                                  @Override
                                                  public boolean onQueryTextSubmit(String query) {
                                                      search(tabLayout.getSelectedTabPosition(), query, true);
                                                      hideKeyboard(false);
                                                      return true;
                                                  }

                                                  @Override
                                                  public boolean onQueryTextChange(String query) {
                                                      search(tabLayout.getSelectedTabPosition(), query, false);
                                                      return true;
                                                  }
                                              }

            );
            // Passing false means no submit is triggered from here.
            searchView.setQuery(query, false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs before views are bound, so only the screen name and adapter can be set up; initViews
     * later attaches this adapter to the pager.
     */
    @AfterInject
    void init() {
        if (show)
            setScreenName("/search/show");
        else if (user)
            setScreenName("/search/user");
        else
            setScreenName("/search");
        adapter = new SearchPagerAdapter(getSupportFragmentManager(), this);
    }

    @AfterViews
    void initViews() {
        // Keeps up to two pages on each side of the current one alive instead of recreating their
        // fragments.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(adapter);
        // Existing listeners are cleared before adding so a repeated initViews call does not stack
        // duplicates.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int page) {
                // Only pages 0 and 1 send an analytics click; any other page sends nothing.
                String label = null;
                switch (page) {
                    case 0:
                        label = "search_mode_show";
                        break;
                    case 1:
                        label = "search_mode_user";
                        break;
                }
                if (label != null)
                    app.sendFAEvent("click", label);
                appBarLayout.setExpanded(true);
            }

        });
        tabLayout.setupWithViewPager(pager);
        // Clearing also removes the tab-to-pager listener that setupWithViewPager registers, which
        // is why onTabSelected moves the pager itself.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (searchView != null) {
                    switch (tab.getPosition()) {
                        case 0:
                            searchView.setQueryHint(getString(R.string.SearchShowPlaceholder));
                            break;
                        case 1:
                            searchView.setQueryHint(getString(R.string.SearchUserPlaceholder));
                            break;
                        default:
                            searchView.setQueryHint(getString(R.string.SearchHint));
                            break;
                    }
                    // Reposts the current text as a submitted search for the newly chosen tab,
                    // e.g. typing "lost" on tab 0 then tapping tab 1 posts SearchTabEvent(1,
                    // "lost", true).
                    search(tab.getPosition(), searchView.getQuery().toString(), true);
                }
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the already selected tab scrolls that page back to the top.
                adapter.scrollToTop(tab.getPosition());
            }
        });
        // getTabAt can return null if the adapter yields fewer tabs, so the index is checked
        // before selecting.
        if (this.show && tabLayout.getTabAt(0) != null)
            tabLayout.getTabAt(0).select();
        else if (this.user && tabLayout.getTabAt(1) != null)
            tabLayout.getTabAt(1).select();
    }

    @Override
    protected void load() {
        Uri uri = getIntent().getData();
        // A Twitter OAuth callback: a non-empty denied parameter reports failure and shows a
        // toast, otherwise the verifier is handed to the connect flow; either way the flags switch
        // to user mode.
        if (uri != null
                && uri.toString().startsWith("oauth://com.lantatia.tvshowtime.oauth.twitter")) {
            String oauth_denied = uri.getQueryParameter("denied");
            if (!StringUtils.isNullOrEmpty(oauth_denied)) {
                twUtil.notifyFailure(getString(R.string.TwitterConnectFailed));
                Toast.makeText(this, getString(R.string.TwitterConnectFailed), Toast.LENGTH_SHORT)
                        .show();
            } else {
                final String verifier = uri.getQueryParameter("oauth_verifier");
                twUtil.doConnect(this, verifier, false, false);
            }
            this.show = false;
            this.user = true;
        } else if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
            query = getIntent().getStringExtra(SearchManager.QUERY);
            bus.post(new SearchEvent(query));
        }
        // Called on both branches and when neither matches.
        fetchProfileShows();
    }

    /**
     * Ignored while the activity is not resumed or before the menu exists; setQuery with true
     * fires onQueryTextSubmit, so it ends as a submitted SearchTabEvent.
     */
    @UiThread
    public void search(String query) {
        if (!isActivityResumed() || searchView == null)
            return;
        searchView.setQuery(query, true);
        searchView.clearFocus();
    }

    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        String searchQuery = event.getQuery();
        if (searchQuery != null)
            search(searchQuery);
    }

    /**
     * Stores the text before posting so getQuery returns it, including the empty string when the
     * field is cleared.
     */
    private void search(int tab, String query, boolean submit) {
        this.query = query;
        this.bus.post(new SearchTabEvent(tab, query, submit));
    }

    public String getQuery() {
        return query;
    }

    @Background
    void fetchProfileShows() {
        // Skipped when nobody is logged in or the show list is already filled, so it fetches only
        // while the list is empty.
        if (app.getUser() == null || !app.getShows().isEmpty())
            return;
        try {
            ResponseEntity<RestUser> responseEntity = app.getRestClient().getProfileForShowsAndFriends(
                    app.getUserId());
            // Any status other than OK leaves the show list unchanged; exceptions are only
            // printed.
            if (responseEntity.getStatusCode() == HttpStatus.OK) {
                RestUser user = responseEntity.getBody();
                app.setShows(user.getSortedShows());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when leaving the screen but keeps focus on the field.
        hideKeyboard(false);
    }

    public void scrollToTop() {
        adapter.scrollToTop();
    }

    /**
     * HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly; clearFocus true additionally
     * removes focus from the field.
     */
    public void hideKeyboard(boolean clearFocus) {
        if (searchView == null)
            return;
        imm.hideSoftInputFromWindow(searchView.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        if (clearFocus) {
            searchView.clearFocus();
        }
    }
}
