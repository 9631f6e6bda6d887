/*
 * Pages through the detailed statistics of one RestStat, building one chart view per entry. The
 * view class comes from the entry's kind flags, checked in the order bar diagram, value, table,
 * pie chart, so the first true flag wins. Each built view is bound to its entry and added to the
 * container. The view itself serves as the page key, which is why isViewFromObject compares by
 * identity and destroyItem casts the key back to a View.
 */
package com.lantatia.tvshowtime.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lantatia.tvshowtime.model.RestDetailedStat;
import com.lantatia.tvshowtime.model.RestStat;
import com.lantatia.tvshowtime.view.ProfileStatChartAbstractItemView;
import com.lantatia.tvshowtime.view.ProfileStatChartBarDiagramItemView;
import com.lantatia.tvshowtime.view.ProfileStatChartBarDiagramItemView_;
import com.lantatia.tvshowtime.view.ProfileStatChartPieChartItemView;
import com.lantatia.tvshowtime.view.ProfileStatChartPieChartItemView_;
import com.lantatia.tvshowtime.view.ProfileStatChartTableItemView;
import com.lantatia.tvshowtime.view.ProfileStatChartTableItemView_;
import com.lantatia.tvshowtime.view.ProfileStatChartValueItemView;
import com.lantatia.tvshowtime.view.ProfileStatChartValueItemView_;

public class ProfileStatPagerAdapter
		extends PagerAdapter
{
	/**
	 * Source of the pages. Its detailed statistics list must be non-null, because getCount and
	 * instantiateItem read it directly.
	 */
	private RestStat stat;
	
	public ProfileStatPagerAdapter(RestStat stat)
	{
		this.stat = stat;
	}
	
	@Override
	public void destroyItem(ViewGroup container,
			int position,
			Object object)
	{
		container.removeView((View) object);
	}
	
	@Override
	public int getCount()
	{
		return stat.getDetailedStatistics().size();
	}
	
	@Override
	public View instantiateItem(ViewGroup container,
			int position)
	{
		final RestDetailedStat dstat = stat.getDetailedStatistics().get(position);
		final ProfileStatChartAbstractItemView view;
		if (dstat.isBarDiagram())
		{
			ProfileStatChartBarDiagramItemView barView = ProfileStatChartBarDiagramItemView_.build(container.getContext());
			view = barView;
			barView.bind(dstat);
		}
		else if (dstat.isValue())
		{
			ProfileStatChartValueItemView valueView = ProfileStatChartValueItemView_.build(container.getContext());
			view = valueView;
			valueView.bind(dstat);
		}
		else if (dstat.isTable())
		{
			ProfileStatChartTableItemView tableView = ProfileStatChartTableItemView_.build(container.getContext());
			view = tableView;
			tableView.bind(dstat);
		}
		else if (dstat.isPieChart())
		{
			ProfileStatChartPieChartItemView pieView = ProfileStatChartPieChartItemView_.build(container.getContext());
			view = pieView;
			pieView.bind(dstat);
		}
		else
			view = null;
		// An entry with none of the four flags gets no view: nothing is added to the container and
		// null is returned as the page key.
		if (view != null)
			container.addView(view,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		return view;
	}
	
	@Override
	public boolean isViewFromObject(View view,
			Object object)
	{
		return view == object;
	}
	
}
