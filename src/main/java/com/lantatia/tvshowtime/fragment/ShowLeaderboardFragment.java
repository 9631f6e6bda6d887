/*
 * Shows a show's leaderboard as tabs in a ViewPager. init() takes the show from showParcel when
 * one is given. With only showId, it fetches the show in the background and builds the pager
 * adapter on the UI thread afterwards; otherwise it builds the adapter at once. initViews binds
 * the adapter and reopens the last saved tab, and the toolbar tabs save and report each tab
 * change.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ShowLeaderboardPagerAdapter;
import com.lantatia.tvshowtime.helper.LangHelper;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_pager)
public class ShowLeaderboardFragment extends TZSupportFragment {

    @FragmentArg
    @InstanceState
    public Integer showId;
    @FragmentArg
    @InstanceState
    public Parcelable showParcel;
    @ViewById
    public ViewPager pager;
    @Bean
    public LangHelper langHelper;

    private RestShow show;
    private ShowLeaderboardPagerAdapter adapter;

    @AfterInject
    public void init() {
        // Unwrapping also resets showId to the show's own id, so the two fields always agree.
        if (show == null && showParcel != null) {
            show = Parcels.unwrap(showParcel);
            showId = show.getId();
        }
        setScreenName("/leaderboards/show");
        // A fetch happens only when an id is known but no show is. Otherwise the adapter is built
        // now, even if showId is null because neither argument was given.
        if (showId != null && show == null) {
            fetchShow();
        } else {
            adapter = new ShowLeaderboardPagerAdapter(getChildFragmentManager(), getActivity(),
                    showId, showParcel, langHelper.getSystemLanguage(false));
        }
    }

    @Background
    public void fetchShow() {
        if (showId == null)
            return;
        try {
            // Requests the show in the user's language for the current user.
            ResponseEntity<RestShow> resp = app.getRestClient().getShowData(showId,
                    langHelper.getUserLanguage(), app.getUserId().intValue());
            // Only an OK response continues. Any other status, or an exception, shows an error,
            // with show still null.
            if (resp.getStatusCode() == HttpStatus.OK) {
                show = resp.getBody();
                // Wraps the show again so that showParcel, which is saved as instance state, holds
                // the fetched show.
                showParcel = Parcels.wrap(show);
                showFetched();
            } else
                errorOccured(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            errorOccured(getActivity());
        }
    }

    @UiThread
    public void showFetched() {
        // When the fragment is not resumed, adapter stays null, and onResume calls this again
        // because show is now set.
        if (!isResumed())
            return;
        adapter = new ShowLeaderboardPagerAdapter(getChildFragmentManager(), getActivity(),
                showId, showParcel, langHelper.getSystemLanguage(false));
        initViews();
        initToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A show fetched while the fragment was not resumed gets its adapter here.
        if (adapter == null && show != null)
            showFetched();
    }

    @Override
    public void initToolbar() {
        updateToolbarTransparency(false);
        updateToolbarVisibility(View.VISIBLE);
        // Links the pager to the toolbar tabs, and each selection saves its position for initViews
        // to reopen.
        activity.setToolbarTabs(pager, new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                app.saveLeaderboardTab(position);
                String interactionName = null;
                // Positions 0, 1 and 2 map to the friends, language and all filters. Any other
                // position still saves the tab but sends no event.
                switch (position) {
                    case 0:
                        interactionName = "show_leaderboard_filter_friends";
                        break;
                    case 1:
                        interactionName = "show_leaderboard_filter_lang";
                        break;
                    case 2:
                        interactionName = "show_leaderboard_filter_all";
                        break;
                }
                if (interactionName != null)
                    app.sendFAEvent("click", interactionName);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @AfterViews
    public void initViews() {
        // Runs when the view is ready and again after a fetch. Until showFetched builds the
        // adapter, this sets a null adapter.
        pager.setAdapter(adapter);
        pager.setCurrentItem(app.getLeaderboardTab());
    }

    @Click
    public void btBack() {
        activity.onBackPressed();
    }

}
