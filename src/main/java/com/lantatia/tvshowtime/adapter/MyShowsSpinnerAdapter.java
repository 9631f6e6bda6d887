/*
 * Drives the profile's shows-list spinner. Positions run through the built-in names from
 * R.array.showsType, then a For Later row, then the user's custom lists, then a Manage lists row.
 * getItemViewType places a position in that layout, and getItem, both view methods and
 * onItemSelected branch on the result. Picking a built-in or custom list posts a
 * ShowsListSelectedEvent on the bus, while the For Later and Manage rows start other activities
 * instead.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeRequestCodes;
import com.lantatia.tvshowtime.activity.ManageShowsListActivity_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.activity.UserActivity_;
import com.lantatia.tvshowtime.event.ShowsListSelectedEvent;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.ProfileDropdownSpinnerItemView;
import com.lantatia.tvshowtime.view.ProfileDropdownSpinnerItemView_;
import com.lantatia.tvshowtime.view.ProfileSpinnerView;
import com.lantatia.tvshowtime.view.ProfileSpinnerView_;
import com.lantatia.tvshowtime.view.SelectShowsListItemView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.parceler.Parcels;

@EBean
public class MyShowsSpinnerAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener, SpinnerAdapter {
    @Bean
    OttoBus bus;
    @RootContext
    Context context;
    @RootContext
    TZSupportActivity activity;

    /**
     * Set by bind. getCount, getItem and the Manage lists intent all dereference it, so it must be
     * non-null before the spinner asks for a count.
     */
    private RestUser user;
    private String[] showsType;
    /**
     * Last position handled by onItemSelected; -1 means no callback has arrived yet.
     */
    private int currentSelection = -1;

    /**
     * Position categories; getItemViewType returns their ordinals.
     */
    public enum TYPE {
        DEFAULT_LIST,
        CUSTOM_LIST,
        FOR_LATER,
        MANAGE_LISTS
    }

    public void bind(RestUser user) {
        this.user = user;
    }

    @AfterInject
    void init() {
        showsType = context.getResources().getStringArray(R.array.showsType);
    }

    public MyShowsSpinnerAdapter() {
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public int getCount() {
        // The extra 2 are the For Later and Manage lists rows. With 3 built-in names and 2 custom
        // lists the count is 7.
        return showsType.length + user.getLists().size() + 2;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 names and 2 lists: positions 0-2 are DEFAULT_LIST and 3 is FOR_LATER.
        // Positions 4 and 5 give list offsets 0 and 1, so they are CUSTOM_LIST. Position 6 gives
        // offset 2, fails the size test and becomes MANAGE_LISTS.
        return position < showsType.length ? TYPE.DEFAULT_LIST.ordinal() :
                position == showsType.length ? TYPE.FOR_LATER.ordinal()
                        : (position - showsType.length - 1) < user.getLists().size() ? TYPE.CUSTOM_LIST.ordinal()
                        : TYPE.MANAGE_LISTS.ordinal();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        int type = getItemViewType(position);
        // Custom rows return the RestList itself, and every other row returns a String, so callers
        // turn the result into text with toString. Subtracting showsType.length + 1 removes the
        // offset of the names and the For Later row.
        return type == TYPE.DEFAULT_LIST.ordinal() ? showsType[position] :
                type == TYPE.FOR_LATER.ordinal() ? context.getString(R.string.ForLaterShowsListLbl)
                        : type == TYPE.CUSTOM_LIST.ordinal() ? user.getLists().get(position - showsType.length - 1)
                        : type == TYPE.MANAGE_LISTS.ordinal() ? context.getString(R.string.ManageCustomLists)
                        : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProfileSpinnerView v = null;
        if (convertView == null) {
            v = ProfileSpinnerView_.build(context);
        } else {
            v = (ProfileSpinnerView) convertView;
        }
        v.bind(getItem(position).toString());
        return v;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        ProfileDropdownSpinnerItemView v = null;
        if (convertView == null) {
            v = ProfileDropdownSpinnerItemView_.build(context);
        } else {
            v = (ProfileDropdownSpinnerItemView) convertView;
        }
        int type = getItemViewType(position);
        boolean shouldUsePlusSign = type == TYPE.MANAGE_LISTS.ordinal();
        v.bind(getItem(position).toString(), shouldUsePlusSign);
        // The listener is set again on every call because convertView may have been set up for a
        // row of another type.
        if (type == TYPE.FOR_LATER.ordinal()) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is started while the row view is activated.
                    if (!v.isActivated())
                        UserActivity_.intent(context).forLater(true).start();
                }
            });
        } else if (type == TYPE.MANAGE_LISTS.ordinal()) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!v.isActivated())
                        ManageShowsListActivity_.intent(context)
                                .userParcel(Parcels.wrap(user)).startForResult(TVShowTimeRequestCodes.EDIT_LISTS);
                }
            });
        } else {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ordinary rows go through onItemSelected with a null parent. The same
                    // currentSelection check and the same event posting therefore apply as for a
                    // spinner selection.
                    onItemSelected(null, v, position, 2131886761);
                }
            });
        }
        return v;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The first call and reselections of the current item only record the position
        if (currentSelection < 0 || currentSelection == position) {
            currentSelection = position;
            return;
        }
        currentSelection = position;
        int type = getItemViewType(position);
        if (type == TYPE.DEFAULT_LIST.ordinal()) {
            // Relies on SelectShowsListItemView.TYPE listing its constants in the same order as
            // R.array.showsType; an enum with fewer constants throws
            // ArrayIndexOutOfBoundsException. Built-in lists carry list id 0.
            bus.post(new ShowsListSelectedEvent(position, SelectShowsListItemView.TYPE.values()[position], getItem(position).toString(), 0));
        } else if (type == TYPE.CUSTOM_LIST.ordinal()) {
            // Custom lists post the CUSTOM type along with the list's own id.
            bus.post(new ShowsListSelectedEvent(position, SelectShowsListItemView.TYPE.CUSTOM,
                    getItem(position).toString(), ((RestList) getItem(position)).getId()));
        } else if (type == TYPE.FOR_LATER.ordinal()) {
            UserActivity_.intent(context).forLater(true).start();
        } else if (type == TYPE.MANAGE_LISTS.ordinal()) {
            ManageShowsListActivity_.intent(context)
                    .userParcel(Parcels.wrap(user)).startForResult(TVShowTimeRequestCodes.EDIT_LISTS);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
