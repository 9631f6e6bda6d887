/*
 * Concrete character row. On the first onFinishInflate it inflates R.layout.item_character into
 * itself, and onViewChanged looks up the poster, name and vote-count views. Each constructor runs
 * init_, which sets app and sets bus to the default EventBus. vote and unvote are overridden to
 * run the parent's network code on BackgroundExecutor. characterChanged is overridden to run the
 * parent's post on the main thread through UiThreadExecutor, so tap handlers can call all three
 * straight from the main thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestActor;
import com.lantatia.tvshowtime.model.RestEpisode;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class CharacterItemView_
    extends CharacterItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops build's explicit onFinishInflate and any later call from inflating the layout twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CharacterItemView_(Context context) {
        super(context);
        init_();
    }

    public CharacterItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CharacterItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CharacterItemView build(Context context) {
        CharacterItemView_ instance = new CharacterItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_character, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // The bus is the process-wide default EventBus, so ActorVoteEvent reaches any subscriber
        // registered on it.
        bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static CharacterItemView build(Context context, AttributeSet attrs) {
        CharacterItemView_ instance = new CharacterItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CharacterItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CharacterItemView_ instance = new CharacterItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field stays null if item_character has no view with the matching id.
        characterPoster = ((ImageView) hasViews.internalFindViewById(R.id.characterPoster));
        characterName = ((TextView) hasViews.internalFindViewById(R.id.characterName));
        votesCount = ((TextView) hasViews.internalFindViewById(R.id.votesCount));
    }

    @Override
    void characterChanged(final RestEpisode episode, final RestActor actor) {
        // With zero delay, the parent's post is handed to the main thread right away; the
        // background caller does not wait for it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CharacterItemView_.super.characterChanged(episode, actor);
            }
        }, 0L);
    }

    @Override
    void vote(final RestActor actor, final RestEpisode episode) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The parent already catches Exception, so only an Error or another
                    // non-Exception Throwable gets here.
                    CharacterItemView_.super.vote(actor, episode);
                } catch (Throwable e) {
                    // The throwable goes to the process-wide default uncaught-exception handler,
                    // with the worker thread, rather than being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void unvote(final RestActor actor, final RestEpisode episode) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Runs the parent's unvote off the main thread, including its restore of the
                    // vote when the request fails.
                    CharacterItemView_.super.unvote(actor, episode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
