/*
 * Builds a MaterialDialog for picking the last season and episode watched of one show, with a
 * ShowProgressPickerView as content. Call bind(show) before build(), which reads the show's name
 * and current progress. The positive button writes the picker values into the show, the neutral
 * button marks the last season fully watched, and the negative button restores the values captured
 * at build time. The first two notify every attached OnDataChangeListener. With autoDismiss off,
 * each button dismisses explicitly.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestSeason;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.ShowProgressPickerView;
import com.lantatia.tvshowtime.view.ShowProgressPickerView_;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.androidannotations.annotations.EBean;

@EBean
public class ShowProgressPickerDialogBuiler
    extends TZDialogBuilder
{

    private RestShow show;
    /**
     * The concurrent queue lets listeners be attached or detached while notifyDataChanged
     * iterates, without a ConcurrentModificationException.
     */
    private ConcurrentLinkedQueue<OnDataChangeListener> listeners = new ConcurrentLinkedQueue<>();

    public ShowProgressPickerDialogBuiler(@NonNull Context context) {
        super(context);
    }

    public ShowProgressPickerDialogBuiler bind(RestShow show) {
        this.show = show;
        return this;
    }

    @Override
    public MaterialDialog build() {
        title(getContext().getString(R.string.ChooseLastSeasonEpisodeFor, show.getName()));
        final ShowProgressPickerView view = ShowProgressPickerView_.build(getContext());
        view.bind(show);
        customView(view, false);
        positiveText(R.string.OK);
        neutralText(R.string.UpToDateShowsListLbl);
        negativeText(R.string.Cancel);
        autoDismiss(false);
        // Captured at build time so the negative button can put these values back on the show.
        final int lastSeason = show.getLastSeasonWatched();
        final int lastEpisode = show.getLastEpisodeWatched();
        callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                show.setLastSeasonWatched(view.getSeasonPickerValue());
                show.setLastEpisodeWatched(view.getEpisodePickerValue());
                notifyDataChanged(show);
                dialog.dismiss();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                show.setLastSeasonWatched(lastSeason);
                show.setLastEpisodeWatched(lastEpisode);
                dialog.dismiss();
            }

            @Override
            public void onNeutral(MaterialDialog dialog) {
                // With no seasons, nothing is set or notified and the dialog stays open. Otherwise
                // the last list entry is used: if it has number 5 and 10 episodes, progress
                // becomes season 5, episode 10.
                int nbSeasons = show.getSeasons().size();
                if (nbSeasons != 0) {
                    List<RestSeason> seasons = show.getSeasons();
                    RestSeason season = seasons.get(nbSeasons - 1);
                    show.setLastSeasonWatched(season.getNumber());
                    show.setLastEpisodeWatched(season.getNbEpisodes());
                    notifyDataChanged(show);
                    dialog.dismiss();
                }
            }

        });
        return super.build();
    }

    public interface OnDataChangeListener {
        void onDataChanged(RestShow show);
    }

    public void attach(OnDataChangeListener listener) {
        listeners.add(listener);
    }

    public void detach(OnDataChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners are called in the order they were attached, and a listener attached twice is
     * called twice.
     */
    public void notifyDataChanged(RestShow show) {
        for (OnDataChangeListener listener : listeners) {
            listener.onDataChanged(show);
        }
    }

}
