/*
 * Builds a character card as a FrameLayout and moves two operations off the caller's thread. The
 * constructor injects the application, tracking helper, microservice helper and default EventBus
 * before the base setup, and onFinishInflate inflates the card layout once. deleteCharacter and
 * setCharacter hand the inherited implementation to the AndroidAnnotations BackgroundExecutor, so
 * they return at once and the work finishes later on a worker thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.DataCharacter;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KCharacterCardItemView_ extends KCharacterCardItemView implements HasViews {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KCharacterCardItemView_(Context context) {
        super(context);
        init_();
    }

    public static KCharacterCardItemView build(Context context) {
        KCharacterCardItemView_ instance = new KCharacterCardItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        this.msUtils = KMicroServicesUtils_.getInstance_(getContext());
        this.bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View>T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.item_character_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The character is captured as a final parameter so the task can still use it after this
     * method has returned.
     */
    @Override
    public void deleteCharacter(@NotNull final DataCharacter character) {
        // A delay of 0 queues the task for immediate execution on the executor's pool.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                // A failure inside the task cannot reach the caller, who has already returned, so
                // it is passed to the default uncaught exception handler instead of being dropped.
                try {
                    KCharacterCardItemView_.super.deleteCharacter(character);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * As with deleteCharacter, the inherited setCharacter runs on a background thread; callers
     * must not assume the card is updated when this returns.
     */
    @Override
    public void setCharacter(@NotNull final DataCharacter character) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    KCharacterCardItemView_.super.setCharacter(character);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
