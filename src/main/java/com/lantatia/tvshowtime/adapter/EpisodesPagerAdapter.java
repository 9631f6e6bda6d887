/*
 * Pages a list of EpisodeView instances in a ViewPager; the list owns the views, so
 * instantiateItem only attaches the stored view and destroyItem detaches it. A page's position is
 * its list index, and a view no longer listed reports POSITION_NONE so the pager drops it. addView
 * notifies the pager, while addViewWithoutNotifiy leaves that to the caller. Removal resets the
 * pager's adapter, and destroy calls onDestroy on each view, then empties the list and clears
 * context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.view.EpisodeView;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class EpisodesPagerAdapter extends PagerAdapter {

    private ArrayList<EpisodeView> views = new ArrayList<EpisodeView>();

    @RootContext
    Context context;

    public EpisodesPagerAdapter() {
        super();
    }

    @Override
    public int getItemPosition(Object object) {
        // A view that is no longer in the list reports POSITION_NONE, so the pager discards its
        // page.
        int index = views.indexOf(object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view still attached elsewhere is detached first, because addView throws for a child
        // that already has a parent.
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes from the episode's name, or is empty when the view holds no episode.
        RestEpisode episode = views.get(position).getEpisode();
        return episode != null ? TZUtils.string(context,episode.getName()) : "";
    }

    public int addView(EpisodeView view) {
        return addView(view, views.size());
    }

    public int addView(EpisodeView view, int index) {
        views.add(index, view);
        notifyDataSetChanged();
        return index;
    }

    /**
     * The caller must call notifyDataSetChanged before the pager next lays out, since ViewPager
     * throws when the count changes unannounced.
     */
    public int addViewWithoutNotifiy(EpisodeView view, int index) {
        views.add(index, view);
        return index;
    }

    public int removeView(ViewPager pager, View view) {
        // The view must be in the list; otherwise indexOf gives -1 and the remove throws.
        return removeView(pager, views.indexOf(view));
    }

    public int removeView(ViewPager pager, int index) {
        // Detaching and reattaching the adapter makes the pager rebuild every page from the
        // shortened list.
        pager.setAdapter(null);
        views.remove(index);
        pager.setAdapter(this);
        return index;
    }

    public View getView(int index) {
        return views.get(index);
    }

    private void clear() {
        views.clear();
        // After this context is null, so getPageTitle has no context to pass.
        this.context = null;
    }

    public void destroy() {
        for (EpisodeView child : views)
            child.onDestroy();
        clear();
    }

    @Override
    public void notifyDataSetChanged() {
        // Each child is invalidated after the pager update so it redraws.
        super.notifyDataSetChanged();
        for (EpisodeView child : views)
            child.invalidate();
    }
}
