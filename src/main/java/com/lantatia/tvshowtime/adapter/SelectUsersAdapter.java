/*
 * Recycler adapter that lists friends following a show and tracks which of them the user has
 * picked. loadFriendsFollowingShow fetches one page through the application's REST client and
 * hands it to updateUsers, which replaces the rows for page 0 and appends them for later pages.
 * onClick mirrors each user's selection flag into an ordered list plus an id-keyed SparseArray and
 * tells an optional listener about each real change. The annotations mark which methods run in the
 * background and which run on the UI thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.SelectUserItemView;
import com.lantatia.tvshowtime.view.SelectUserItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class SelectUsersAdapter extends TZRecyclerAdapter<RestUser, SelectUserItemView> {
    @RootContext
    public Context context;
    @App
    public TVShowTimeApplication app;

    /**
     * Keeps the order of selection for getSelected; selectedArray holds the same users keyed by id
     * for the membership test.
     */
    private List<RestUser> selected = new ArrayList<RestUser>();
    private SparseArray<RestUser> selectedArray = new SparseArray<RestUser>();

    private OnSelectListener listener;

    /**
     * Returns the live list, so later clicks change what a caller already holds.
     */
    public List<RestUser> getSelected() {
        return selected;
    }

    public interface OnSelectListener {
        void added(RestUser user);
        void removed(RestUser user);
    }

    @Background
    public void loadFriendsFollowingShow(int showId, int page) {
        // A page requested while another load is running is dropped, not queued.
        if (isLoading())
            return;
        notifyDataLoading(0, page);
        try {
            List<RestUser> users = app.getRestClient()
                    .getFriendsFollowingShow(app.getUserId(), showId, page, 12, 0);
            updateUsers(users, page);
        } catch (Exception e) {
            // Any failure of the request is reported as an error for this page instead of
            // propagating.
            notifyDataError(0, page, 0, e);
        }
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateUsers(List<RestUser> users, int page) {
        // A null result leaves the rows as they are.
        if (users == null)
            return;
        if (page == 0)
            clear();
        // Sorting is done in place on the fetched page only, so rows from earlier pages are not
        // re-sorted together with it.
        TZUtils.sortUsers(users);
        addAll(users);
        notifyDataSetChanged();
        notifyDataLoaded(0, page, users.size());
    }

    @Override
    public SelectUserItemView onCreateItemView(ViewGroup parent, int viewType) {
        return SelectUserItemView_.build(context);
    }

    @Override
    public void onClick(RestUser user) {
        // The checks below read isSelected() after super.onClick has run.
        super.onClick(user);
        if (user.isSelected()) {
            // The id check stops duplicates: if user 7 is already stored, another click that
            // leaves it selected adds nothing and fires no added callback.
            if (selectedArray.indexOfKey(user.getId()) < 0) {
                selected.add(user);
                selectedArray.put(user.getId(), user);
                if (listener != null) {
                    listener.added(user);
                }
            }
        } else {
            if (selectedArray.indexOfKey(user.getId()) >= 0) {
                // List removal goes by RestUser equality, while the array is keyed by id.
                selected.remove(user);
                selectedArray.remove(user.getId());
                if (listener != null) {
                    listener.removed(user);
                }
            }
        }
    }

}
