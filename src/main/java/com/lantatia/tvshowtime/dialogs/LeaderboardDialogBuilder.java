/*
 * Builds a dialog of a show's best commentators: the show name is formatted into the title string,
 * and a leaderboard view bound to the show id becomes the body.
 */
package com.lantatia.tvshowtime.dialogs;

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

    public MaterialDialog build(String showName, Integer showId) {
        title(getContext().getString(R.string.BestCommentatorsOfShow, showName));
        // Passing true wraps the leaderboard view in a scroll view inside the dialog.
        customView(LeaderboardView_.build(getContext()).bind(showId), true);
        return super.build();
    }

}
