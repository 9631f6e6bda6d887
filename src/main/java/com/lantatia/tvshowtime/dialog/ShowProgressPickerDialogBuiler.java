/*
 * Builds a MaterialDialog where the user picks the last season and episode watched for a show, and
 * passes the result to attached listeners. bind(show) must run before build(), since build reads
 * show for the title, the picker and the callbacks. Listeners are added and removed through attach
 * and detach, and notifyDataChanged calls each of them.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestSeason;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.ShowProgressPickerView;
import com.lantatia.tvshowtime.view.ShowProgressPickerView_;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.androidannotations.annotations.EBean;

@EBean
public class ShowProgressPickerDialogBuiler extends TZDialogBuilder {

    private RestShow show;
    /**
     * A concurrent queue lets listeners be attached or detached while notifyDataChanged iterates,
     * without a ConcurrentModificationException.
     */
    private ConcurrentLinkedQueue<OnDataChangeListener> listeners = new ConcurrentLinkedQueue<OnDataChangeListener>();

    public ShowProgressPickerDialogBuiler(@NonNull Context context) {
        super(context);
    }

    public void attach(OnDataChangeListener listener) {
        listeners.add(listener);
    }

    public ShowProgressPickerDialogBuiler bind(RestShow show) {
        this.show = show;
        return this;
    }

    @Override
    public MaterialDialog build() {
        title(getContext().getString(R.string.ChooseLastSeasonEpisodeFor, show.getStrippedName()));
        final ShowProgressPickerView view = ShowProgressPickerView_.build(getContext());
        view.bind(show);
        customView(view, false);
        positiveText(R.string.OK);
        neutralText(R.string.UpToDateShowsListLbl);
        negativeText(R.string.Cancel);
        // With auto-dismiss off, each callback dismisses the dialog itself; when there are no
        // seasons, the neutral button leaves it open.
        autoDismiss(false);
        // Captured before the user changes anything, so Cancel can restore them.
        final int lastSeason = show.getLastSeasonWatched();
        final int lastEpisode = show.getLastEpisodeWatched();
        this.callback(new MaterialDialog.ButtonCallback() {

            @Override
            public void onPositive(MaterialDialog dialog) {
                show.setLastSeasonWatched(view.getSeasonPickerValue());
                show.setLastEpisodeWatched(view.getEpisodePickerValue());
                notifyDataChanged(show);
                dialog.dismiss();
            }

            @Override
            public void onNeutral(MaterialDialog dialog) {
                // Marks the show up to date using the last entry of its season list; for example,
                // with 3 seasons it reads index 2 and sets that season's number and its episode
                // count.
                int nbSeason = show.getSeasons().size();
                if (nbSeason == 0) {
                    return;
                }
                RestSeason season = show.getSeasons().get(nbSeason - 1);
                show.setLastSeasonWatched(season.getNumber());
                show.setLastEpisodeWatched(season.getNbEpisodes());
                notifyDataChanged(show);
                dialog.dismiss();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                // Restores the captured values and tells no listener.
                show.setLastSeasonWatched(lastSeason);
                show.setLastEpisodeWatched(lastEpisode);
                dialog.dismiss();
            }

        });
        return super.build();
    }

    public void detach(OnDataChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifyDataChanged(RestShow show) {
        // Listeners are called in the order they were attached.
        for (OnDataChangeListener listener : listeners) {
            listener.onDataChanged(show);
        }
    }

    public interface OnDataChangeListener {
        void onDataChanged(RestShow show);
    }

}
