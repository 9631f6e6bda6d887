/*
 * Shows the referees that getReferees returns for the app's user id, in at least 12 slots. init
 * fills 12 null placeholders, load fetches the referees on a background thread, and updateUsers
 * puts real entries in their place on the UI thread, padding with nulls when fewer than 12 arrive.
 * getNbReferees counts only the real entries.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.RefereeItemView;
import com.lantatia.tvshowtime.view.RefereeItemView_;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class RefereesAdapter extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestUser>, RefereeItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;

    @Override
    public int getItemViewType(int position) {
        Entry<RestUser> entry = getItem(position);
        // Null placeholder slots report view type -1.
        if(entry == null)
            return -1;
        return entry.getType();
    }

    @Override
    protected RefereeItemView onCreateItemView(ViewGroup parent, int type) {
        return RefereeItemView_.build(context);
    }

    @AfterInject
    void init() {
        // empty slots shown until the referees are loaded
        for(int i=0; i<12; i++) {
            add(null);
        }
    }

    @Background
    public void load(int page) {
        // Ignored while isLoading() is true; page only reaches the notices and updateUsers, since
        // getReferees takes no page.
        if (isLoading())
            return;
        notifyDataLoading(0, page);
        try {
            List<RestUser> users = app.getRestClient().getReferees(app.getUserId());
            updateUsers(users, page);
        } catch (Exception e) {
            notifyDataError(0, page, 0, e);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateUsers(List<RestUser> users, int page) {
        if(users == null)
            return;
        if (page == 0) {
            // On page 0 the placeholders go away before real entries are added; any other page
            // appends after the rows already there.
            clear();
        }
        int count = users.size();
        // position is read after the clear, so the insert notice covers exactly the rows added
        // below.
        int position = getItemCount();
        for (RestUser user : users) {
            add(new Entry<RestUser>(user), false);
        }
        // For example, 5 referees get 7 nulls, making 12 rows, while 15 referees get none, making
        // 15 rows.
        if(users.size()<12) {
            for(int i=0; i<12-users.size(); i++) {
                add(null, false);
            }
        }
        notifyItemRangeInserted(position, getItemCount() - position);
        // count is the number of referees, not rows, so the padding slots are not reported as
        // loaded.
        notifyDataLoaded(0, page, count);
    }

    public int getNbReferees() {
        // Null slots are skipped, so 5 referees padded to 12 rows give 5.
        int count = 0;
        for(int i = 0; i<getItemCount(); i++) {
            Entry<RestUser> entry = getItem(i);
            if(entry == null)
                continue;
            count++;
        }
        return count;
    }
}
