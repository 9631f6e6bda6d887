/*
 * Shows one actor of an episode's cast with role, poster and vote count, and lets the user vote
 * for one actor per episode. bind(RestEpisode) must run before the adapter bind, which reads
 * episode to decide whether this row is the voted one. A tap updates the actor and the episode at
 * once. vote or unvote then sends the request on a background thread, and characterChanged posts
 * an ActorVoteEvent on the main thread when the server answers OK.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.ActorVoteEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestActor;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestResponse;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.item_character)
public class CharacterItemView extends TZItemView<RestActor> {

    public CharacterItemView(Context context) {
        super(context);
    }

    public CharacterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CharacterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @ViewById ImageView characterPoster;
    @ViewById TextView characterName;
    @ViewById TextView votesCount;

    @EventBusGreenRobot EventBus bus;

    /**
     * Set only by bind(RestEpisode). setVotedActor changes this object itself, so rows sharing the
     * same episode see the vote when they are rebound.
     */
    private RestEpisode episode;
    private RestActor character;

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, RestActor character) {
        super.bind(adapter, position, character);
        if(character == null)
            return;
        this.character = character;
        // When images or the poster are missing, the load is skipped and the image from an
        // earlier bind of a recycled view is cleared.
        if(character.getImages() != null && character.getImages().getPoster() != null) {
            // The medium poster is center-cropped, then given corners rounded by the
            // episode_character_pic_radius dimension.
            GlideApp.with(getContext()).load(character.getImages().getPoster().getMedium()).actor()
                    .transforms(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.episode_character_pic_radius))).into(characterPoster);
        } else {
            GlideApp.with(getContext()).clear(characterPoster);
            characterPoster.setImageDrawable(null);
        }
        characterName.setText(TZUtils.string(getContext(), character.getOneWordRole()));
        votesCount.setText(TZUtils.formatNumberWithSuffix(character.getNbVotes()));
        // Example: with actor 7 voted, row 7 is activated, shows its count and its tap unvotes.
        // Row 9 is not activated but still shows its count because a vote exists, and its tap
        // votes. With no voted actor, every row hides its count.
        if(episode.getVotedActor() != null && episode.getVotedActor().getId() == character.getId()) {
            setActivated(true);
            votesCount.setVisibility(VISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.reset();
                    episode.setVotedActor(null);
                    // Rebinding after the voted actor is cleared sends this row through the else
                    // branch: it is deactivated, its count hidden and its tap switched to voting.
                    bind(adapter, position, character);
                    unvote(character, episode);
                }
            });
        } else {
            setActivated(false);
            if(episode.getVotedActor() == null)
                votesCount.setVisibility(GONE);
            else
                votesCount.setVisibility(VISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The local count and voted actor change before the request is sent, so the
                    // row shows the vote at once.
                    character.vote();
                    episode.setVotedActor(character);
                    vote(character, episode);
                }
            });
        }
    }

    public void bind(RestEpisode episode) {
        this.episode = episode;
    }

    @Background
    void vote(RestActor actor, RestEpisode episode) {
        try {
            ResponseEntity<RestResponse> response = app.getRestClient().voteActor(app.getUserId(), actor.getId(), episode.getId());
            // Both the HTTP status and the body's own OK flag must hold. A null body throws and
            // lands in the catch below like any other failure.
            if(response.getStatusCode() == HttpStatus.OK && response.getBody().isOK()) {
                characterChanged(episode, actor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Background
    void unvote(RestActor actor, RestEpisode episode) {
        try {
            ResponseEntity<RestResponse> response = app.getRestClient().unvoteActor(app.getUserId(), actor.getId(), episode.getId());
            if(response.getStatusCode() == HttpStatus.OK && response.getBody().isOK()) {
                characterChanged(episode, actor);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The tap's adapter reset took one vote off this actor, so the count is restored too.
            actor.vote();
            episode.setVotedActor(actor);
            characterChanged(episode, actor);
        }
    }

    /**
     * Called from the background methods; the subclass moves the post onto the main thread.
     */
    @UiThread
    void characterChanged(RestEpisode episode, RestActor actor) {
        bus.post(new ActorVoteEvent(episode, actor));
    }

    /**
     * Last actor given to the adapter bind; null until a non-null actor is bound.
     */
    public RestActor getCharacter() {
        return character;
    }
}
