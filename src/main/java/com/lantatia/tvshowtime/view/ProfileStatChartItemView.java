/*
 * Shows a profile statistic card: a row of header tiles, one per stat, above a pager of charts for
 * the selected tile. bind draws from data already cached on the adapter entry, or else shows a
 * loading view and calls fetchStats. fetchStats stores its result on the entry and hands it to
 * statsFetched to draw. The entry also keeps the selected header index and pager page, which init
 * writes and the private bind reads, so a recycled card restores its selection.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProfileStatPagerAdapter;
import com.lantatia.tvshowtime.adapter.ProfileStatsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.LangHelper;
import com.lantatia.tvshowtime.model.RestStat;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_profile_chart_stat)
public class ProfileStatChartItemView extends ProfileStatItemView {

    @Bean
    public LangHelper langHelper;

    @ViewById
    public LinearLayout headers;
    @ViewById
    public LinearLayout layout;
    @ViewById
    public View loading;
    @ViewById
    public ViewPager viewPager;
    @ViewById
    public DotsIndicator viewPagerIndicator;

    /**
     * The entry this card currently shows. statsFetched compares against it to drop results that
     * arrive after the card was rebound to another entry.
     */
    private ProfileStatsAdapter.Entry boundEntry;

    public ProfileStatChartItemView(Context context) {
        super(context);
    }

    public ProfileStatChartItemView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ProfileStatChartItemView(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }

    private void bindOnClick(final ProfileStatsAdapter.Entry data, final ProfileStatPagerAdapter statPagerAdapter, final int position, final View view, final boolean activate) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                init(data, statPagerAdapter, position, view, activate);
            }
        });
    }

    /**
     * Selects a header: it records the index on the entry, deactivates every header and activates
     * this one only when several exist, points the pager at this stat's adapter, and reopens the
     * page saved on the entry.
     */
    private void init(final ProfileStatsAdapter.Entry data, ProfileStatPagerAdapter adapter, int position, View view, boolean activate) {
        if (view == null)
            return;
        data.setPosition(position);
        for (int i = 0; i < headers.getChildCount(); i++) {
            headers.getChildAt(i).setActivated(false);
        }
        if (activate)
            view.setActivated(true);
        viewPager.setAdapter(adapter);
        // Without this, listeners from an earlier selection would keep writing pages into an
        // entry; after clearing, only the listener added below records the page.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                data.setPage(position);
            }
        });
        viewPagerIndicator.setVisibility(adapter.getCount() <= 1 ? View.INVISIBLE : View.VISIBLE);
        viewPagerIndicator.setViewPager(viewPager);
        viewPager.setCurrentItem(data.getPage());
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, final ProfileStatsAdapter.Entry data) {
        super.bind(adapter, position, data);
        boundEntry = data;
        if (data == null)
            return;
        List<RestStat> viewData = (List<RestStat>) data.getData();
        // A null list means stats were never fetched for this entry, so the card shows only the
        // loading view until fetchStats fills it.
        boolean hasData = viewData != null;
        headers.setVisibility(hasData ? View.VISIBLE : View.INVISIBLE);
        if (!hasData)
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        else
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        viewPager.setVisibility(hasData ? View.VISIBLE : View.INVISIBLE);
        viewPagerIndicator.setVisibility(hasData ? View.VISIBLE : View.INVISIBLE);
        loading.setVisibility(hasData ? View.GONE : View.VISIBLE);
        if (!hasData) {
            fetchStats(data);
        } else {
            bind(data, viewData);
        }

    }

    @Background
    public void fetchStats(final ProfileStatsAdapter.Entry data) {
        try {
            // Runs on a background thread and asks for the entry's user and stat, the signed-in
            // user id and the system language. A null reply or an exception leaves the entry
            // without data, so the card keeps showing its loading view.
            List<RestStat> dataStat = app.getRestClient().getUserStatistics(data.getUser().getId(), data.getStat(), app.getUserId(), langHelper.getSystemLanguage(false));
            if (dataStat == null)
                return;
            data.setData(dataStat);
            statsFetched(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    public void statsFetched(final ProfileStatsAdapter.Entry data) {
        if (data != boundEntry)
            return;
        List<RestStat> viewData = (List<RestStat>) data.getData();
        bind(data, viewData);
    }

    private void bind(final ProfileStatsAdapter.Entry data, List<RestStat> viewData) {
        headers.setVisibility(View.VISIBLE);
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        viewPager.setVisibility(View.VISIBLE);
        viewPagerIndicator.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        headers.removeAllViews();

        for (int i = 0; i < viewData.size(); i++) {
            RestStat stat = viewData.get(i);
            ProfileStatPagerAdapter statPagerAdapter = new ProfileStatPagerAdapter(stat);
            // The weights give the first header 2 parts and each later one 3, so with three stats
            // the widths split 2/8, 3/8 and 3/8.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, (i == 0 ? 2f : 3f));
            if (stat.getValue() != null) {
                ProfileStatChartNumberItemView view = ProfileStatChartNumberItemView_.build(getContext());
                view.bind(stat);
                // A lone header is disabled and never marked active, since there is nothing to
                // switch to.
                view.setEnabled(viewData.size() > 1);
                bindOnClick(data, statPagerAdapter, i, view, viewData.size() > 1);
                headers.addView(view, layoutParams);
            } else {
                ProfileStatChartTimeItemView view = ProfileStatChartTimeItemView_.build(getContext());
                view.bind(stat);
                view.setEnabled(viewData.size() > 1);
                bindOnClick(data, statPagerAdapter, i, view, viewData.size() > 1);
                headers.addView(view, layoutParams);
            }
            // Only the header at the saved position opens its pager; if that position is past the
            // last stat, no pager adapter is set.
            if (i == data.getPosition()) {
                init(data, statPagerAdapter, i, headers.getChildAt(data.getPosition()), viewData.size() > 1);
            }
        }
    }

    @AfterViews
    public void initViews() {

    }

}
