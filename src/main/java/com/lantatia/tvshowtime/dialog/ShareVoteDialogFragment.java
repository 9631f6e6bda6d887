/*
 * Shows one episode in a card and offers share and close buttons. The episode arrives as a
 * Parcelable that is kept as a fragment argument and as instance state; init unwraps it into a
 * RestEpisode once, initViews binds it to the card, and btShare hands it to the sharing helper
 * before saving a preference and dismissing the dialog.
 */
package com.lantatia.tvshowtime.dialog;

import android.os.Parcelable;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.view.EpisodeCardView;

import java.util.HashMap;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

@EFragment(R.layout.dialog_fragment_share_vote)
public class ShareVoteDialogFragment extends TranslucentDialogFragment {

    /**
     * Being both argument and instance state, the parcel survives recreation even when no new
     * arguments are given.
     */
    @FragmentArg
    @InstanceState
    Parcelable episodeParcel;
    @ViewById
    EpisodeCardView episodeCard;
    @App
    TVShowTimeApplication app;
    @EventBusGreenRobot
    EventBus bus;
    @Bean
    TZIntent tzIntent;

    private RestEpisode episode;

    @AfterInject
    void init() {
        // The guard unwraps only once per instance and skips the unwrap when no parcel was
        // supplied, in which case episode stays null.
        if(episode == null && episodeParcel != null)
            episode = Parcels.unwrap(episodeParcel);
    }

    @AfterViews
    void initViews() {
        // Needs init to have set episode; the second argument is passed as null.
        episodeCard.bind(episode, null);
    }

    @Click
    void btShare() {
        // The map carries one key, View set to EpisodeCardPopup, alongside the share call.
        HashMap<String, String> test = new HashMap<>();
        test.put("View", "EpisodeCardPopup");
        tzIntent.shareEpisode(activity, test, new RestNewEpisode(episode), null);
        // The preference is saved only on the share path; btClose dismisses without saving it.
        app.saveNoCardPreview();
        dismiss();
    }

    @Click
    void btClose() {
        dismiss();
    }
}
