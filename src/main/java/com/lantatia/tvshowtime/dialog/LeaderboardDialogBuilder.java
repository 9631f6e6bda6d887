/*
 * Builds a dialog titled with a show name that holds the leaderboard view bound to the show's id,
 * wrapped in a scroll view.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;
import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.view.LeaderboardView_;

import org.androidannotations.annotations.EBean;

@EBean
public class LeaderboardDialogBuilder extends TZDialogBuilder {

    public LeaderboardDialogBuilder(@NonNull Context context) {
        super(context);
    }

    /**
     * The title and custom view must be set before super.build(), which creates the dialog from
     * them.
     */
    public MaterialDialog build(String showName, Integer showId) {
        title(getContext().getString(R.string.BestCommentatorsOfShow, showName));
        customView(LeaderboardView_.build(getContext()).bind(showId), true);
        return super.build();
    }
}
