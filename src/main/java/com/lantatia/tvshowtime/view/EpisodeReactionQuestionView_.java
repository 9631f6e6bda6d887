/*
 * Subclass that fills the annotated parent's fields: the constructors set the app and register
 * this view for view binding, and onFinishInflate inflates the reaction question layout once and
 * then binds the three views by id. onViewChanged also attaches the button's click handler. The
 * build factories call onFinishInflate themselves because a view made in code gets no inflation
 * callback.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EpisodeReactionQuestionView_
    extends EpisodeReactionQuestionView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps repeated onFinishInflate calls from inflating the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EpisodeReactionQuestionView_(Context context) {
        super(context);
        init_();
    }

    public EpisodeReactionQuestionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EpisodeReactionQuestionView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static EpisodeReactionQuestionView build(Context context) {
        EpisodeReactionQuestionView_ instance = new EpisodeReactionQuestionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_episode_reaction_question, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * This instance's notifier is current only during setup, so listeners registered now go to
     * this view, and the previous notifier is restored afterwards.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; a missing id returns null.
        return ((T) super.findViewById(id));
    }

    public static EpisodeReactionQuestionView build(Context context, AttributeSet attrs) {
        EpisodeReactionQuestionView_ instance = new EpisodeReactionQuestionView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EpisodeReactionQuestionView build(Context context, AttributeSet attrs, int defStyleAttr) {
        EpisodeReactionQuestionView_ instance = new EpisodeReactionQuestionView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        reactionSection = hasViews.internalFindViewById(R.id.reactionSection);
        reactionQuestion = ((android.widget.TextView) hasViews.internalFindViewById(R.id.reactionQuestion));
        btReaction = ((android.widget.TextView) hasViews.internalFindViewById(R.id.btReaction));
        // The click listener is attached only when the layout contains btReaction; without it,
        // nothing here calls the button method.
        if (btReaction!= null) {
            btReaction.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Delegates to the parent's click method, which returns early when no episode
                    // is bound.
                    EpisodeReactionQuestionView_.this.btReaction();
                }

            });
        }
    }

}
