/*
 * Concrete subclass of EpisodeCardView that inflates R.layout.episode_card_view into itself, binds
 * its twelve child views and defers delaySuccess to a background executor. Each constructor calls
 * init_, which sets app and registers this view with its own notifier. The first onFinishInflate
 * then inflates the layout and fires that notifier, which makes onViewChanged assign the fields
 * that bind reads. The build factories call onFinishInflate themselves so views created in code
 * get the same setup. Any bind before that point would find every field null.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EpisodeCardView_
    extends EpisodeCardView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated and the children looked up once, even when build and the
     * framework both call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EpisodeCardView_(Context context) {
        super(context);
        init_();
    }

    public EpisodeCardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EpisodeCardView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static EpisodeCardView build(Context context) {
        EpisodeCardView_ instance = new EpisodeCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The children must exist before notifyViewChanged runs the lookups in onViewChanged.
            inflate(getContext(), R.layout.episode_card_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called after binding, so the parent's onFinishInflate sees the assigned fields.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current so the registration below is attached to it; the
        // previous notifier is put back at the end of init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // Called only after app has been assigned.
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong T only surfaces as ClassCastException at the point of
        // use.
        return ((T) findViewById(id));
    }

    public static EpisodeCardView build(Context context, AttributeSet attrs) {
        EpisodeCardView_ instance = new EpisodeCardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EpisodeCardView build(Context context, AttributeSet attrs, int defStyle) {
        EpisodeCardView_ instance = new EpisodeCardView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        fanart = ((ImageView) hasViews.internalFindViewById(R.id.fanart));
        poster = ((ImageView) hasViews.internalFindViewById(R.id.poster));
        showTitle = ((TextView) hasViews.internalFindViewById(R.id.showTitle));
        episodeNumber = ((TextView) hasViews.internalFindViewById(R.id.episodeNumber));
        // Fields typed as plain View need no cast because T is inferred from the assignment.
        checkmark = hasViews.internalFindViewById(R.id.checkmark);
        emotionWrapper = hasViews.internalFindViewById(R.id.emotionWrapper);
        emotionImage = ((ImageView) hasViews.internalFindViewById(R.id.emotionImage));
        emotionText = ((TextView) hasViews.internalFindViewById(R.id.emotionText));
        actorWrapper = hasViews.internalFindViewById(R.id.actorWrapper);
        actorPicture = ((ImageView) hasViews.internalFindViewById(R.id.actorPicture));
        episodeOverview = ((TextView) hasViews.internalFindViewById(R.id.episodeOverview));
        description = ((TextView) hasViews.internalFindViewById(R.id.description));
    }

    @Override
    void delaySuccess(final RequestListener<Drawable> callback, final Drawable resource, final Object model, final Target<Drawable> target, final DataSource dataSource, final boolean isFirstResource) {
        // Queues the parent's delaySuccess with a 1000 ms delay and returns at once; every call
        // becomes its own task, so repeated fanart results each produce a separate delayed
        // callback.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 1000L, "") {


            @Override
            public void execute() {
                try {
                    EpisodeCardView_.super.delaySuccess(callback, resource, model, target, dataSource, isFirstResource);
                } catch (Throwable e) {
                    // Any failure in the callback is forwarded to the default uncaught exception
                    // handler of the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
