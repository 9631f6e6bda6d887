/*
 * Translucent dialog fragment that shows one episode in an EpisodeCardView and lets the user share
 * it or close. The episode arrives as a Parcelable fragment argument that is also kept in saved
 * state. init() unwraps it once after injection and registers with the bus. initViews() binds the
 * card once views exist, and onDestroy unregisters. Sharing hands the card view to tzIntent,
 * records on the application that the preview was used, then dismisses.
 */
package com.lantatia.tvshowtime.dialogs;

import android.os.Parcelable;

import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestEpisode;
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
import org.parceler.Parcels;

@EFragment(R.layout.dialog_fragment_share_vote)
public class ShareVoteDialogFragment
    extends TranslucentDialogFragment
{

    @FragmentArg
    @InstanceState
    Parcelable episodeParcel;
    @App
    TVShowTimeApplication app;
    @Bean
    OttoBus bus;
    @Bean
    TZIntent tzIntent;
    @ViewById
    EpisodeCardView episodeCard;
    private RestEpisode episode;

    @AfterInject
    void init() {
        // The null check keeps an episode that is already unwrapped. If no parcel was given,
        // episode stays null, and that null is what initViews binds.
        if (episode == null && episodeParcel != null)
            episode = Parcels.unwrap(episodeParcel);
        bus.register(this);
    }

    @AfterViews
    void initViews() {
        episodeCard.bind(episode, null);
    }

    @Click
    void btShare() {
        final HashMap<String, String> event = new HashMap<>();
        event.put("View", "EpisodeCardPopup");
        tzIntent.shareEpisodeCard(activity, event, episode, episodeCard, null);
        app.saveNoCardPreview();
        dismiss();
    }

    @Click
    void btClose() {
        dismiss();
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

}
