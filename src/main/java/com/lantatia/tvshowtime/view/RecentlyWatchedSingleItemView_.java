/*
 * Concrete RecentlyWatchedSingleItemView that loads its two animations, app and the default
 * EventBus in the constructor. It inflates item_feed_recently_watched_episode once on
 * onFinishInflate and assigns every child view in onViewChanged. Bus registration is tied to
 * window attachment, so a card receives IdleScrollEvent only while it is attached and detached
 * views do not respond.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class RecentlyWatchedSingleItemView_
    extends RecentlyWatchedSingleItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflate when build has already called onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RecentlyWatchedSingleItemView_(Context context) {
        super(context);
        init_();
    }

    public static RecentlyWatchedSingleItemView build(Context context) {
        RecentlyWatchedSingleItemView_ instance = new RecentlyWatchedSingleItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_feed_recently_watched_episode, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each instance loads its own Animation objects, so listeners set in animateNew affect
        // only this card.
        pushFadeUpIn = AnimationUtils.loadAnimation(getContext(), R.anim.new_reaction_in);
        pushFadeUpOut = AnimationUtils.loadAnimation(getContext(), R.anim.new_reaction_out);
        app = TVShowTimeApplication_.getInstance();
        // Same default bus that RecentlyWatchedItemView_ posts to.
        bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        episodeInfo = ((RelativeLayout) hasViews.internalFindViewById(R.id.episodeInfo));
        showName = ((TextView) hasViews.internalFindViewById(R.id.showName));
        reactions = ((View) hasViews.internalFindViewById(R.id.reactions));
        newReactionsDot = ((ImageView) hasViews.internalFindViewById(R.id.newReactionsDot));
        nbReactions = ((TextView) hasViews.internalFindViewById(R.id.nbReactions));
        newReactions = ((View) hasViews.internalFindViewById(R.id.newReactions));
        newReactionsImage = ((ImageView) hasViews.internalFindViewById(R.id.newReactionsImage));
        nbNewReactions = ((TextView) hasViews.internalFindViewById(R.id.nbNewReactions));
        // Every child field of the parent is assigned here; an id missing from the layout leaves
        // that field null, since findViewById returns null for it.
        followingCommentators = ((UsersMedalsView) hasViews.internalFindViewById(R.id.followingCommentators));
    }

    /**
     * Registers after super so events arrive only once the view is attached; onIdleScrollEvent is
     * the subscriber method, inherited from the parent class.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters before super detaches, pairing with the attach registration so the bus keeps
        // no reference to a detached card.
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

}
