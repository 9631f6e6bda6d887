/*
 * Shows a list of shows with one row view type, section letters for fast scrolling, and status
 * updates from the event bus. addAll keeps only shows known to the application and stores the
 * application's own instances, so a later ShowEvent can update the matching row. Registration on
 * the bus happens in init and ends in onDestroy.
 */
package com.lantatia.tvshowtime.adapter;

import androidx.annotation.NonNull;
import android.view.ViewGroup;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.ForLaterItemView;
import com.lantatia.tvshowtime.view.ForLaterItemView_;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EBean
public class ForLaterAdapter extends TZRecyclerAdapter<RestShow, ForLaterItemView> implements FastScrollRecyclerView.SectionedAdapter {

    @App
    TVShowTimeApplication app;
    @EventBusGreenRobot
    EventBus bus;

    public ForLaterAdapter() {
    }

    @AfterInject
    void init() {
        bus.register(this);
    }

    @Override
    protected ForLaterItemView onCreateItemView(ViewGroup parent, int viewType) {
        return ForLaterItemView_.build(context);
    }

    @NonNull
    @Override
    public String getSectionName(int position) {
        RestShow show = getItem(position);
        // The section name is the first character of the stripped name, so "Dexter" gives "D"; a
        // missing show or an empty name gives an empty string.
        if (show != null && !StringUtils.isNullOrEmpty(show.getStrippedName()))
            return String.valueOf(show.getStrippedName().charAt(0));
        return "";
    }

    @Override
    public void addAll(Collection<RestShow> entities) {
        List<RestShow> shows = new ArrayList<>();
        for (RestShow existingShow : entities) {
            // Shows not found in app.getShows() by equality are dropped, and each kept show is
            // replaced by the application's instance; repeats in the input are added once, in
            // first-seen order.
            int index = app.getShows().indexOf(existingShow);
            if (index >= 0 && !shows.contains(existingShow))
                shows.add(app.getShows().get(index));
        }
        super.addAll(shows);
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onShowEvent(ShowEvent event) {
        RestShow show = event.getShow();
        if (show == null)
            return;
        // Linear scan for the first equal show. The row is redrawn only when updateStatus reports
        // a change, and the scan stops at that match either way.
        for (int position = 0; position < getItemCount(); position++) {
            RestShow existingShow = getItem(position);
            if (!show.equals(existingShow))
                continue;
            if (existingShow.updateStatus(show))
                notifyItemChanged(position);
            break;
        }
    }

}
