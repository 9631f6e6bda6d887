/*
 * Builds a character card for an episode. Construction sets the application, a tracking helper and
 * the default EventBus, then runs initBaseView(); the first onFinishInflate() inflates
 * item_episode_character_card. No onViewChanged hook is registered here. Work is split by thread:
 * setCharacter and deleteCharacter run their parent logic on a background executor, while
 * characterChanged runs its parent logic through the main-thread executor.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestNewCharacter;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KEpisodeCharacterCardItemView_ extends KEpisodeCharacterCardItemView
    implements HasViews
{

    /**
     * Ensures item_episode_character_card is inflated only once per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEpisodeCharacterCardItemView_(Context context) {
        super(context);
        init_();
    }

    public static KEpisodeCharacterCardItemView build(Context context) {
        KEpisodeCharacterCardItemView_ instance = new KEpisodeCharacterCardItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_episode_character_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped and restored around initialisation, although this class
        // registers no listener itself.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void characterChanged(@NotNull final RestNewEpisode episode, @NotNull final RestNewCharacter character) {
        // Defers the parent's characterChanged to the main thread. The call returns at once, and
        // the arguments are captured as final values.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KEpisodeCharacterCardItemView_.super.characterChanged(episode, character);
            }

        }, 0L);
    }

    public void deleteCharacter(@NotNull final RestNewCharacter character) {
        // The parent deleteCharacter runs off the main thread. Any Throwable is passed to the
        // process's default uncaught-exception handler instead of staying inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    KEpisodeCharacterCardItemView_.super.deleteCharacter(character);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public void setCharacter(@NotNull final RestNewCharacter character) {
        // Same background threading and error forwarding as deleteCharacter; callers cannot tell
        // when the parent setCharacter has finished.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    KEpisodeCharacterCardItemView_.super.setCharacter(character);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
