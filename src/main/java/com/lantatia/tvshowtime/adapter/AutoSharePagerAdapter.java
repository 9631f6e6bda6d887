/*
 * Pages through three slides, built in instantiateItem, each showing an auto-share caption string
 * with its illustration. Each page object is the view itself, added to and removed from the
 * container by the pager.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.view.AutoShareView;
import com.lantatia.tvshowtime.view.AutoShareView_;

public class AutoSharePagerAdapter
        extends
        PagerAdapter {

    private Context context;

    public AutoSharePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        AutoShareView autoShareView = AutoShareView_.build(context);
        switch (position) {
            case 0:
                autoShareView.bind(R.string.AutoShareWatchedEpisodes,
                        R.drawable.autoshare_slide_watched);
                view = autoShareView;
                break;

            case 1:
                autoShareView.bind(R.string.AutoShareShowsFollowed,
                        R.drawable.autoshare_slide_followed);
                view = autoShareView;
                break;

            case 2:
                autoShareView.bind(R.string.AutoShareUnlockedBadges,
                        R.drawable.autoshare_slide_badges);
                view = autoShareView;
                break;

            default:
                return super.instantiateItem(container, position);
        }
        // Slides fill the pager's width and take only the height their content needs.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
