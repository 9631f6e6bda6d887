/*
 * Row of a show-lists screen that names a list, opens its editor when tapped and deletes it after
 * confirmation. Deletion is optimistic: the confirmed list is removed from the adapter at once,
 * and deleteList asks the server on a background thread. The result comes back on the UI thread,
 * either to drop the list from the user's lists and announce it on the bus, or to put it back in
 * the adapter.
 */
package com.lantatia.tvshowtime.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ShowsListsAdapter;
import com.lantatia.tvshowtime.event.ShowListsEvent;
import com.lantatia.tvshowtime.fragment.ShowsListEditFragment;
import com.lantatia.tvshowtime.fragment.ShowsListEditFragment_;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.item_shows_list)
public class ShowsListItemView extends TZView {

    @ViewById
    ImageView btDelete;

    @ViewById
    TextView listName;

    @Bean
    OttoBus bus;

    public ShowsListItemView(Context context) {
        super(context);
    }

    public ShowsListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowsListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * btDelete and listName must already be bound, so this needs an instance whose layout has been
     * inflated. Each call replaces both click listeners with ones closed over the new arguments.
     */
    public ShowsListItemView bind(final ShowsListsAdapter adapter, final RestUser user, List<RestShow> shows, final RestList list) {
        btDelete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                new MaterialDialog.Builder(getContext())
                        .title(getResources().getString(R.string.AreYouSureYouWantToDeleteList, list.getName()))
                        .positiveText(R.string.Yes)
                        .negativeText(R.string.No)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // Removing before the server call makes the row vanish
                                // immediately; deletionFailed undoes this if the request fails.
                                adapter.remove(list);
                                deleteList(adapter, user, list);
                            }
                        })
                        .show();

            }
        });
        listName.setText(list.getName());
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the list's editor with the list parcelled as its argument.
                final ShowsListEditFragment fragment = ShowsListEditFragment_.builder()
                        .listParcel(Parcels.wrap(list))
                        .build();
                activity.loadFragment(fragment, true);
            }
        });
        return this;
    }

    @Background
    void deleteList(ShowsListsAdapter adapter, RestUser user, RestList list) {
        try {
            ResponseEntity<RestResponse> response = app.getRestClient().deleteList(app.getUserId(), list.getId());
            // Success needs both a 200 status and a body that reports OK. Any other status, a body
            // saying otherwise, or an exception (including one from a missing body) goes to
            // deletionFailed.
            if (response.getStatusCode() == HttpStatus.OK && response.getBody().isOK())
                listDeleted(user, list);
            else
                deletionFailed(adapter, list);
        } catch (Exception e) {
            e.printStackTrace();
            deletionFailed(adapter, list);
        }
    }

    @UiThread
    void listDeleted(RestUser user, RestList list) {
        // Keeps the user model in step with the adapter, which already dropped the list, before
        // listeners receive the updated user through ShowListsEvent.
        user.getLists().remove(list);
        bus.post(new ShowListsEvent(user));
        // Reports RESULT_OK to whoever started the hosting activity once a list is really gone.
        activity.setResult(Activity.RESULT_OK);
    }

    @UiThread
    void deletionFailed(ShowsListsAdapter adapter, RestList list) {
        // Re-adds the list removed when the deletion was confirmed and refreshes the adapter so
        // the row shows again.
        adapter.add(list);
        adapter.notifyDataSetChanged();
    }
}
