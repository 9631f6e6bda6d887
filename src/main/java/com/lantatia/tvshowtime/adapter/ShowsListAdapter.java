/*
 * Lists the user's followed shows so a chosen list can be edited by ticking them. bind sets the
 * edit fragment and the list being edited; load fetches every followed show off the UI thread and
 * hands the result to updateShows, which sorts it, marks the shows already in the list as selected
 * and fills the adapter on the UI thread. A click flips a show's selection and asks the fragment
 * to save. The selection getters then read the flags back in adapter order.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.ViewGroup;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.fragment.ShowsListEditFragment;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.ShowListItemView;
import com.lantatia.tvshowtime.view.ShowListItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class ShowsListAdapter extends TZRecyclerAdapter<RestShow, ShowListItemView> implements FastScrollRecyclerView.SectionedAdapter {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;

    private ShowsListEditFragment fragment;
    private RestList list;

    @Override
    protected ShowListItemView onCreateItemView(ViewGroup parent, int viewType) {
        return ShowListItemView_.build(context);
    }

    @NonNull
    @Override
    public String getSectionName(int position) {
        RestShow item = getItem(position);
        if (item == null || StringUtils.isNullOrEmpty(item.getStrippedName()))
            return "";
        return String.valueOf(item.getStrippedName().charAt(0));
    }

    /**
     * Returns the adapter itself so the call can be chained right after it is obtained.
     */
    public ShowsListAdapter bind(ShowsListEditFragment fragment, RestList list) {
        this.fragment = fragment;
        this.list = list;
        return this;
    }

    @Background
    public void load() {
        // Returns at once while a load is in progress, as reported by isLoading.
        if (isLoading())
            return;
        notifyDataLoading(0, 0);
        try {
            // Page 0 and size 0 are passed for the one request, so the adapter holds one full
            // result, not pages.
            List<RestShow> result = app.getRestClient().getFollowedShows(app.getUserId(), 0, 0);
            updateShows(result);
        } catch (Exception e) {
            // Failures are reported for page 0 instead of being thrown.
            notifyDataError(0, 0, 0, e);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateShows(List<RestShow> result) {
        if (result == null)
            return;
        // Sorting happens before the adapter is cleared, so the shows are added already in order.
        TZUtils.sortShows(result);
        clear();
        // Without a bound list nothing is added, so the adapter stays empty while the load is
        // still reported with the full result count.
        if (list != null) {
            for (RestShow show : result) {
                // Membership uses contains on the list's shows, so selection depends on how
                // RestShow defines equality.
                if (list.getShows().contains(show))
                    show.setSelected(true);
                else
                    show.setSelected(false);
                add(show, false);
            }
        }
        // One full refresh covers every show added above without its own notification.
        notifyDataSetChanged();
        notifyDataLoaded(0, 0,
                result.size());
    }

    /**
     * Collects the selected shows in their sorted adapter order.
     */
    public List<RestShow> getSelectedShows() {
        List<RestShow> shows = new ArrayList<RestShow>();
        for (int i = 0; i < getItemCount(); i++) {
            RestShow show = getItem(i);
            if (show.isSelected())
                shows.add(show);
        }
        return shows;
    }

    public List<Integer> getSelectedShowIds() {
        List<RestShow> selected = getSelectedShows();
        List<Integer> ids = new ArrayList<Integer>();
        for (RestShow s : selected)
            ids.add(s.getId());
        return ids;
    }

    @Override
    public void onClick(RestShow item) {
        // The parent click handling runs first, then the selection is flipped, saved through the
        // fragment and the whole list redrawn.
        super.onClick(item);
        if (item.isSelected()) {
            item.setSelected(false);
            fragment.saveShows();
            notifyDataSetChanged();
        } else {
            item.setSelected(true);
            fragment.saveShows();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, matching onCreateItemView, which ignores viewType.
        return 1;
    }
}
