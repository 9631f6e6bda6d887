/*
 * Concrete EmotionsView that inflates its layout, looks up each child widget, sets the application
 * and bus, and moves the annotated methods onto the right thread. The constructor runs init_,
 * which registers this view with its own notifier. onFinishInflate then inflates the layout once
 * and fires that notifier, and onViewChanged fills the widget fields. Methods marked @Background
 * in the parent go to BackgroundExecutor. The @UiThread ones are posted to the main thread, or run
 * directly there for the REUSE ones. build creates instances in code and triggers the inflation
 * straight away.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestEmotion;
import com.lantatia.tvshowtime.model.RestEpisode;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmotionsView_ extends EmotionsView implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second inflation, since build calls onFinishInflate directly and the
     * framework may also call it.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier that gathers the listener registered in init_ and later calls
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EmotionsView_(Context context) {
        super(context);
        init_();
    }

    public EmotionsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * The constructor alone does not inflate; calling onFinishInflate here fills the widget fields
     * before the view is returned.
     */
    public static EmotionsView build(Context context) {
        EmotionsView_ instance = new EmotionsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's children are attached to this view first, because the notifier's
            // lookups by id need them present.
            inflate(getContext(), R.layout.layout_emotions, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is swapped in so the registration lands on it; the app and bus are
        // set and initActivity is called; then the previous notifier is restored so the global one
        // is left as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static EmotionsView build(Context context, AttributeSet attrs) {
        EmotionsView_ instance = new EmotionsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        emotionsLayout = hasViews.internalFindViewById(R.id.emotionsLayout);
        good = hasViews.internalFindViewById(R.id.good);
        goodImage = (ImageView) hasViews.internalFindViewById(R.id.goodImage);
        goodImageOn = (ImageView) hasViews.internalFindViewById(R.id.goodImageOn);
        goodText = (TextView) hasViews.internalFindViewById(R.id.goodText);
        goodCount = (TextView) hasViews.internalFindViewById(R.id.goodCount);
        fun = hasViews.internalFindViewById(R.id.fun);
        funImage = (ImageView) hasViews.internalFindViewById(R.id.funImage);
        funImageOn = (ImageView) hasViews.internalFindViewById(R.id.funImageOn);
        funText = (TextView) hasViews.internalFindViewById(R.id.funText);
        funCount = (TextView) hasViews.internalFindViewById(R.id.funCount);
        wow = hasViews.internalFindViewById(R.id.wow);
        wowImage = (ImageView) hasViews.internalFindViewById(R.id.wowImage);
        wowImageOn = (ImageView) hasViews.internalFindViewById(R.id.wowImageOn);
        wowText = (TextView) hasViews.internalFindViewById(R.id.wowText);
        wowCount = (TextView) hasViews.internalFindViewById(R.id.wowCount);
        sad = hasViews.internalFindViewById(R.id.sad);
        sadImage = (ImageView) hasViews.internalFindViewById(R.id.sadImage);
        sadImageOn = (ImageView) hasViews.internalFindViewById(R.id.sadImageOn);
        sadText = (TextView) hasViews.internalFindViewById(R.id.sadText);
        sadCount = (TextView) hasViews.internalFindViewById(R.id.sadCount);
        soso = hasViews.internalFindViewById(R.id.soso);
        sosoImage = (ImageView) hasViews.internalFindViewById(R.id.sosoImage);
        sosoImageOn = (ImageView) hasViews.internalFindViewById(R.id.sosoImageOn);
        sosoText = (TextView) hasViews.internalFindViewById(R.id.sosoText);
        sosoCount = (TextView) hasViews.internalFindViewById(R.id.sosoCount);
        bad = hasViews.internalFindViewById(R.id.bad);
        badImage = (ImageView) hasViews.internalFindViewById(R.id.badImage);
        badImageOn = (ImageView) hasViews.internalFindViewById(R.id.badImageOn);
        badText = (TextView) hasViews.internalFindViewById(R.id.badText);
        badCount = (TextView) hasViews.internalFindViewById(R.id.badCount);
    }

    @Override
    void emotionChanged(final RestEpisode restEpisode, final RestEmotion restEmotion) {
        // Always posted to the UI thread with no delay, even when called there already, so the
        // event goes out on a later pass of the main loop.
        UiThreadExecutor.runTask("", new Runnable() {
                                     @Override
                                     public void run() {
                                         EmotionsView_.super.emotionChanged(restEpisode, restEmotion);
                                     }
                                 }
                , 0L);
    }

    @Override
    public void updateIcons(final RestEmotion emotion, final boolean add, final boolean updatable) {
        // On the main thread the parent runs at once, so the redraw from bind takes effect before
        // bind returns; calls from background toggles are posted instead.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateIcons(emotion, add, updatable);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                                         @Override
                                         public void run() {
                                             EmotionsView_.super.updateIcons(emotion, add, updatable);
                                         }
                                     }
                    , 0L);
        }
    }

    @Override
    public void updateCounts(final List<RestEmotion> emotions, final boolean add, final boolean updatable) {
        // Same thread check as updateIcons, so counts set during bind are applied immediately, and
        // those from a toggle are queued on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateCounts(emotions, add, updatable);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                                         @Override
                                         public void run() {
                                             EmotionsView_.super.updateCounts(emotions, add, updatable);
                                         }
                                     }
                    , 0L);
        }
    }

    @Override
    void toggleEmotion(final RestEmotion.TYPE type, final RestEpisode episode) {
        // Runs the parent's toggle on BackgroundExecutor, away from the UI thread; any Throwable
        // is handed to the default uncaught exception handler for the current thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                                       @Override
                                       public void execute() {
                                           try {
                                               EmotionsView_.super.toggleEmotion(type, episode);
                                           } catch (Throwable e) {
                                               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                           }
                                       }
                                   }
        );
    }

    @Override
    void setEmotion(final RestEmotion emotion, final RestEpisode episode) {
        // setEmotion is queued as a separate task even though the toggle is already in the
        // background, so toggleEmotion returns before the request begins; errors are forwarded as
        // in toggleEmotion.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                                       @Override
                                       public void execute() {
                                           try {
                                               EmotionsView_.super.setEmotion(emotion, episode);
                                           } catch (Throwable e) {
                                               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                           }
                                       }
                                   }
        );
    }

    @Override
    void deleteEmotion(final RestEmotion restEmotion, final RestEpisode episode) {
        // Queued as a separate background task like setEmotion, so the widget changes and the
        // delete request run after toggleEmotion returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                                       @Override
                                       public void execute() {
                                           try {
                                               EmotionsView_.super.deleteEmotion(restEmotion, episode);
                                           } catch (Throwable e) {
                                               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                           }
                                       }
                                   }
        );
    }

}
