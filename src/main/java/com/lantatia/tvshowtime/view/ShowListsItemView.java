/*
 * Fills one list row through bind and decides where a tap leads only when the tap happens. It
 * compares the owner's id with app.getUserId() and uses the inherited activity to host the editor.
 * The text fields are found by ShowListsItemView_ after it inflates the layout, so bind needs a
 * built instance.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KFlutterActivity_;
import com.lantatia.tvshowtime.adapter.ShowListsAdapter;
import com.lantatia.tvshowtime.fragment.ShowsListEditFragment;
import com.lantatia.tvshowtime.fragment.ShowsListEditFragment_;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestUser;

import io.flutter.embedding.android.TransparencyMode;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

/**
 * One custom list of a user: its name and number of shows. The owner's own lists open in the list
 * editor; anyone else's open on the owner's profile.
 */
@EViewGroup(R.layout.item_show_lists)
public class ShowListsItemView extends TZView {

    /**
     * Looked up by id in ShowListsItemView_.onViewChanged once the layout is inflated, and null
     * before that.
     */
    @ViewById
    TextView listName;
    @ViewById
    TextView listCount;

    public ShowListsItemView(Context context) {
        super(context);
    }

    public ShowListsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowListsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null list leaves the row as it was.
     */
    public ShowListsItemView bind(ShowListsAdapter adapter, final RestUser user, final RestList list) {
        // Returning early keeps the old text and the old click listener, so a reused row still
        // opens the list it showed before.
        if (list == null)
            return this;
        listName.setText(list.getName());
        // The count is the size of the list's shows, so a list holding 3 shows reads "3".
        listCount.setText(String.valueOf(list.getShows().size()));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null user gives a null id, and equals returns false for a null argument, so
                // that tap takes the Flutter route.
                Integer userId = user != null ? user.getId() : null;
                // Checked at tap time, so the id of the user signed in at that moment decides.
                // Without a host activity, even the owner's own list goes to the Flutter route.
                if (app.getUserId().equals(userId) && activity != null) {
                    // The list travels to the editor wrapped by Parcels as the fragment's
                    // argument.
                    ShowsListEditFragment fragment = ShowsListEditFragment_.builder().listParcel(Parcels.wrap(list)).build();
                    activity.loadFragment(fragment, true);
                } else {
                    // For user 42 and list 7, the query string is "userId=42&listId=7".
                    KFlutterActivity_.intent(getContext()).route("/lists/detail").params("userId=" + userId + "&listId=" + list.getId())
                            .transparencyMode(TransparencyMode.opaque).start();
                }
            }
        });
        // Returning this lets the adapter bind the row and hand it back in one expression.
        return this;
    }
}
