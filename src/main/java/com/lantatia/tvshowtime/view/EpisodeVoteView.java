/*
 * Shows an episode's voting area as a recycler item. It holds a horizontal list of emotions and a
 * horizontal list of characters, the second shown only for a seen episode with at least two cast
 * members. init sets both adapters horizontal before initViews attaches them with their layout
 * managers and spacing decorations. bind fills both adapters from the inherited episode and
 * scrolls to the current choices. onActorVoteEvent re-sorts the characters by score when an actor
 * vote arrives on the EventBus, fading the list only while anim is still true.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.github.magiepooh.recycleritemdecoration.HorizontalItemDecoration;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.CharactersAdapter;
import com.lantatia.tvshowtime.adapter.EmotionsAdapter;
import com.lantatia.tvshowtime.adapter.EpisodeAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.ActorVoteEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EViewGroup(R.layout.layout_episode_vote)
public class EpisodeVoteView extends EpisodeItemView {

    @ViewById
    View voteLayout;
    @ViewById
    TZTextView voteEmotionTitle;
    @ViewById
    RecyclerView emotionsList;
    @ViewById
    RecyclerView charactersList;
    @Bean
    EmotionsAdapter emotionsAdapter;
    @Bean
    CharactersAdapter charactersAdapter;
    @EventBusGreenRobot
    EventBus bus;
    @Bean
    TZIntent tzIntent;

    public EpisodeVoteView(Context context) {
        super(context);
    }

    public EpisodeVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpisodeVoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs in the generated subclass's constructor, before inflation, so both adapters are already
     * horizontal when initViews hands them to the lists.
     */
    @AfterInject
    void init() {
        emotionsAdapter.setHorizontal(true);
        charactersAdapter.setHorizontal(true);
    }

    @AfterViews
    void initViews() {
        // Each list needs its own LinearLayoutManager, because a RecyclerView layout manager can
        // be attached to only one RecyclerView at a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        emotionsList.setLayoutManager(layoutManager);
        HorizontalItemDecoration emotionsItemDecoration = ItemDecorations.horizontal(getContext()).
                first(R.drawable.item_decoration_big_horizontal_spacing).
                last(R.drawable.item_decoration_big_horizontal_spacing).
                create();
        emotionsList.addItemDecoration(emotionsItemDecoration);

        emotionsList.setAdapter(emotionsAdapter);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        charactersList.setLayoutManager(layoutManager);
        // Like the emotions list, this puts the big spacing drawable before the first and after
        // the last item, and also registers it for view type 0.
        HorizontalItemDecoration itemDecoration = ItemDecorations.horizontal(getContext()).
                first(R.drawable.item_decoration_big_horizontal_spacing).
                type(0, R.drawable.item_decoration_big_horizontal_spacing).
                last(R.drawable.item_decoration_big_horizontal_spacing).
                create();
        charactersList.addItemDecoration(itemDecoration);

        charactersList.setAdapter(charactersAdapter);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, EpisodeAdapter.Entry dateEntry) {
        super.bind(adapter, position, dateEntry);
        // Votes are offered only for a complete episode. Any other case hides both the vote area
        // and the characters list, so a recycled view does not keep showing the previous episode's
        // lists.
        if (episode != null && episode.isComplete()) {
            emotionsAdapter.bind(episode);
            emotionsAdapter.notifyDataSetChanged();
            if(episode.getEmotion() != null) {
                // The chosen emotion's position in getFilteredEmotions is used as the scroll
                // target.
                int index = episode.getFilteredEmotions().indexOf(episode.getEmotion());
                emotionsList.smoothScrollToPosition(index);
            }
            charactersAdapter.bind(episode);
            charactersAdapter.notifyDataSetChanged();
            if(episode.getVotedActor() != null) {
                scrollToVotedActor();
            }
            // Example: a seen episode with a cast of 1 hides the list and a cast of 2 shows it; an
            // unseen episode hides it whatever the cast size.
            boolean shouldDisplayCharactersList = episode.isSeen() && episode.getCast().size() >= 2;
            charactersList.setVisibility(shouldDisplayCharactersList ? VISIBLE : GONE);
            voteLayout.setVisibility(VISIBLE);
        } else {
            voteLayout.setVisibility(GONE);
            charactersList.setVisibility(GONE);
        }
    }

    /**
     * True until the first scrollToVotedActor call, whether that comes from bind or from the end
     * of the fade-in. While it is true, a vote event animates the re-sort; afterwards the list is
     * re-sorted at once.
     */
    private boolean anim = true;

    private void scrollToVotedActor() {
        // A voted actor who is not in the cast gives index -1, so there is no scroll, but anim is
        // still cleared.
        int index = episode.getCast().indexOf(episode.getVotedActor());
        if (index >= 0) {
            charactersList.smoothScrollToPosition(index);
        }
        anim = false;
    }

    /**
     * Delivered only while the view is attached, because the generated subclass registers with the
     * bus on attach and unregisters on detach.
     */
    @Subscribe
    public void onActorVoteEvent(ActorVoteEvent event) {
        if (event.getEpisode() == null) {
            return;
        }
        if(event.getEpisode().getVotedActor() != null) {
            // The list fades out over 1000 ms and is re-sorted only once fully faded. It then
            // fades back in over 1000 ms and scrolls to the voted actor, so the reordering happens
            // while the list is invisible.
            if (anim) {
                final AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
                final AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
                fadeOut.setDuration(1000);
                fadeIn.setDuration(1000);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        charactersAdapter.sortByScore(true);
                        fadeIn.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                scrollToVotedActor();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        charactersList.startAnimation(fadeIn);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                charactersList.startAnimation(fadeOut);
            } else {
                charactersAdapter.sortByScore(true);
            }
        }
    }
}
