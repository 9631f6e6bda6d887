/*
 * Header for a user's show lists whose all-time-favorites control opens the user screen for the
 * user given to bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.UserActivity_;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.parceler.Parcels;

@EViewGroup(R.layout.header_show_lists)
public class ShowListsHeaderView extends TZView {

    private RestUser user;

    public ShowListsHeaderView(Context context) {
        super(context);
    }

    public ShowListsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowListsHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the user that the click handler later wraps, and returns this so the call can be
     * chained after building the view.
     */
    public ShowListsHeaderView bind(RestUser user) {
        this.user = user;
        return this;
    }

    @Click
    void allTimeFavorites() {
        // Starts UserActivity from the view's context with the bound user parcelled and the
        // favorites flag set.
        UserActivity_.intent(getContext())
                .userParcel(Parcels.wrap(user))
                .allTimeFavorites(true)
                .start();
    }

}
