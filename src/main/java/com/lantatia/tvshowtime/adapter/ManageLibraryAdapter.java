/*
 * Backs a reorderable, swipe-to-delete list of the user's library categories. A drag starts when a
 * row's handle is touched. Each accepted move saves the whole order to the server in the
 * background, and on an OK response posts a ProfileEvent with the returned user on the UI thread.
 * A swipe removes the row locally first, then asks the server to delete that list. The adapter
 * registers on the event bus after injection and must get onDestroy to unregister; while
 * registered it appends categories announced by ShowListsEvent.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.event.ProfileEvent;
import com.lantatia.tvshowtime.event.ShowListsEvent;
import com.lantatia.tvshowtime.helper.ItemTouchHelperAdapter;
import com.lantatia.tvshowtime.model.RestCategory;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostCategory;
import com.lantatia.tvshowtime.rest.PostParameters;
import com.lantatia.tvshowtime.view.ManageLibraryItemView;
import com.lantatia.tvshowtime.view.ManageLibraryItemView_;
import com.lantatia.tvshowtime.view.TZViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EBean
public class ManageLibraryAdapter extends TZSwipeRecyclerAdapter<RestCategory, ManageLibraryItemView> implements
        ItemTouchHelperAdapter {

    @RootContext
    Context context;
    @App
    TVShowTimeApplication app;

    @EventBusGreenRobot
    EventBus bus;

    /**
     * Set by the hosting screen; while it is null, touching the handle never starts a drag.
     */
    private TZRecyclerAdapter.OnStartDragListener mDragStartListener;

    public void setDragStartListener(TZRecyclerAdapter.OnStartDragListener dragStartListener) {
        mDragStartListener = dragStartListener;
    }

    @AfterInject
    void init() {
        bus.register(this);
    }

    @Override
    protected ManageLibraryItemView onCreateItemView(ViewGroup parent, int viewType) {
        return ManageLibraryItemView_.build(context);
    }

    @Override
    public void onBindViewHolder(final TZViewHolder<RestCategory, ManageLibraryItemView> holder, int position) {
        super.onBindViewHolder(holder, position);
        // Start a drag whenever the handle view is touched
        holder.getView().findViewById(R.id.dragHandle).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN starts a drag, and any swiped-open rows are closed first so no
                // row stays revealed while the list is reordered.
                if (mDragStartListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    mItemManger.closeAllItems();
                    mDragStartListener.onStartDrag(holder);
                }
                // Returning false leaves the touch unconsumed, so other handlers on the handle
                // still receive it.
                return false;
            }
        });
        try {
            // Syncs the recycled row's swipe open/closed state with its new position; a failure is
            // only printed and binding still completes.
            mItemManger.updateConvertView(holder.getView(), position);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Clearing first makes bind a full replacement, so calling it twice with the same list does
     * not double the rows.
     */
    public void bind(List<RestCategory> lists) {
        clear();
        addAll(lists);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Position 0 is pinned as a target: dragging row 3 onto 0 returns false and nothing is
        // saved.
        if (toPosition == 0) return false;
        move(fromPosition, toPosition, true);
        // Each accepted step saves, so one drag across several rows sends one order request per
        // step.
        saveOrder();
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // The item is read before removal because afterwards the position no longer refers to it;
        // a null item is removed locally without any server call.
        RestCategory cat = getItem(position);
        remove(position, true);
        notifyDataSetChanged();
        if (cat == null) return;
        deleteList(cat);
    }

    @Background
    public void saveOrder() {
        // Builds the payload from the items in their current list order, one PostCategory per row.
        List<PostCategory> cats = new ArrayList<>();
        for (RestCategory catInt : items)
            cats.add(new PostCategory(catInt));
        PostParameters pp = new PostParameters();
        pp.addProfileCategoriesOrder(cats);
        try {
            ResponseEntity<RestUser> response = app.getRestClient().setUserParameters(app.getUserId(), pp);
            // Only an OK status notifies listeners; other statuses are ignored and exceptions are
            // only printed.
            if (response.getStatusCode() == HttpStatus.OK)
                orderSaved(response.getBody());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @UiThread
    void orderSaved(RestUser user) {
        bus.post(new ProfileEvent(user));
    }

    @Background
    void deleteList(RestCategory cat) {
        try {
            // The id is held as a string and must parse as an integer; a non-numeric id throws
            // here, is caught, and no delete request is sent although the row is already gone
            // locally.
            int idcat = Integer.parseInt(cat.getId());
            if (app.getRestClient().deleteList(app.getUserId(), idcat).getStatusCode() == HttpStatus.OK)
                listDeleted(cat);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @UiThread
    void listDeleted(RestCategory cat) {
        // Posts the user currently held by the application rather than a server response.
        bus.post(new ProfileEvent(app.getUser()));
    }

    @Override
    public void onDestroy() {
        // Unregisters before the parent teardown so no further bus events reach this adapter.
        bus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onShowListsEvent(ShowListsEvent event) {
        RestCategory cat = event.getCategory();
        // A null category is ignored, and one that contains() already matches is not added again.
        if (cat == null) return;
        if (!contains(cat))
            add(cat);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, so all rows use one view kind.
        return 1;
    }
}
