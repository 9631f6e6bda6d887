/*
 * Shows a profile's shows as grid items and supplies section letters for a fast-scroll bar. Each
 * ProfileShowsAdapter.Entry becomes a ProfileShowItemView. The adapter listens on the Otto bus
 * from injection until onDestroy and, when the bound user is the signed-in user, removes the show
 * named by a ShowEvent.
 */
package com.lantatia.tvshowtime.adapter;

import androidx.annotation.NonNull;
import android.view.ViewGroup;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.ProfileShowItemView;
import com.lantatia.tvshowtime.view.ProfileShowItemView_;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class ShowsGridAdapter extends TZRecyclerAdapter<ProfileShowsAdapter.Entry, ProfileShowItemView> implements FastScrollRecyclerView.SectionedAdapter {

    @App
    TVShowTimeApplication app;
    @Bean
    OttoBus bus;

    /**
     * The profile owner; until bind is called, show events are ignored.
     */
    private RestUser user;

    public void bind(RestUser user) {
        this.user = user;
    }

    @AfterInject
    void init() {
        bus.register(this);
    }

    @Override
    protected ProfileShowItemView onCreateItemView(ViewGroup parent, int viewType) {
        // Every view type gets the same item view.
        return ProfileShowItemView_.build(context);
    }

    @NonNull
    @Override
    public String getSectionName(int position) {
        ProfileShowsAdapter.Entry entry = getItem(position);
        if (entry == null)
            return "";

        RestShow show = entry.getShow();
        if (show == null || StringUtils.isNullOrEmpty(show.getStrippedName()))
            return "";

        return String.valueOf(show.getStrippedName().charAt(0));
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onShowEvent(ShowEvent event) {
        RestShow show = event.getShow();
        // Acts only on the signed-in user's own profile, comparing the bound user's id with the
        // application's user id as ints.
        if (show != null && user != null && user.getId() == app.getUserId().intValue()) {
            ProfileShowsAdapter.Entry removeEntry = null;
            for (int i = 0; i < getItemCount(); i++) {
                ProfileShowsAdapter.Entry entry = getItem(i);
                if (entry == null)
                    continue;

                RestShow currentShow = entry.getShow();
                if (currentShow == null)
                    continue;

                // The search stops at the first equal show, so at most one entry is removed per
                // event.
                if (currentShow.equals(show)) {
                    removeEntry = entry;
                    break;
                }

            }
            remove(removeEntry);
        }
    }
}
