package com.lantatia.tvshowtime.view;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.EpisodeAdapter_;
import com.lantatia.tvshowtime.helper.CtaHelper_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.widget.LinearObservableRecyclerView;
import com.lantatia.tvshowtime.widget.PullToZoomView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

/**
 * Concrete EpisodeView that injects the beans, inflates episode_view, binds the view fields and
 * moves UI work onto the main thread. The build() factories return an instance that is already
 * inflated.
 */
public final class EpisodeView_ extends EpisodeView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice. build() calls onFinishInflate() itself, and the framework
     * calls it again when this view is inflated from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EpisodeView_(Context context) {
        super(context);
        init_();
    }

    public EpisodeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EpisodeView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public EpisodeView_(Context context, RestEpisode episode) {
        super(context, episode);
        init_();
    }

    public static EpisodeView build(Context context) {
        EpisodeView_ instance = new EpisodeView_(context);
        // A view constructed in code never gets onFinishInflate() from an inflater. Without this
        // call the layout is never added and every view field stays null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates and binds views; super.onFinishInflate() still runs on
        // every call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.episode_view, this);
            // This calls onViewChanged(), which fills the view fields and then runs initViews().
            // Before this point all view fields are null.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier() swaps static state, so this view's notifier is current only while
        // init_() runs. The previous notifier is put back at the end for whatever view is being
        // set up around this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // All beans are assigned before initActivity() and init(), so those methods can use them.
        // Views are not bound yet, so init() must not touch them.
        notificationManager = ((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        adapter = EpisodeAdapter_.getInstance_(getContext());
        tzIntent = TZIntent_.getInstance_(getContext());
        ctaHelper = CtaHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initActivity();
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast. A wrong target type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) findViewById(id);
    }

    /**
     * A convenience builder for creating the view in a programmatic way. It
     * delegates to the constructors
     * 
     * @param context
     *            the context used to create the view
     * @param attrs
     *            the attributes to set on the view
     * @return the view
     */
    public static EpisodeView build(Context context, AttributeSet attrs) {
        EpisodeView_ instance = new EpisodeView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * A convenience builder for creating the view in a programmatic way. It
     * delegates to the constructors
     * 
     * @param context
     *            the context used to create the view
     * @param attrs
     *            the attributes to set on the view
     * @param defStyle
     *            the default style to apply to this view. If 0, no style will
     *            be applied (beyond what is included in the theme). This may
     *            either be an attribute resource, whose value will be retrieved
     *            from the current theme, or an explicit style resource.
     * @return the view
     */
    public static EpisodeView build(Context context, AttributeSet attrs, int defStyle) {
        EpisodeView_ instance = new EpisodeView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * A convenience builder for creating the view in a programmatic way. It
     * delegates to the constructors
     * 
     * @param context
     *            the context used to create the view
     * @param episode
     *            the episode to create the view
     * @return the view
     */
    public static EpisodeView build(Context context, RestEpisode episode) {
        EpisodeView_ instance = new EpisodeView_(context, episode);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are looked up by id in episode_view. An id missing from the layout leaves its
        // field null, and initViews() sees that null.
        episodeRootLayout = (PullToZoomView) hasViews.internalFindViewById(R.id.episodeRootLayout);
        episodeHeader = (RelativeLayout) hasViews.internalFindViewById(R.id.episodeHeader);
        episodeScreenWrapper = (FrameLayout) hasViews.internalFindViewById(R.id.episodeScreenWrapper);
        episodeScreen = (ImageView) hasViews.internalFindViewById(R.id.episodeScreen);
        episodeScreenOverlay = hasViews.internalFindViewById(R.id.episodeScreenOverlay);
        lastWatchedInfo = hasViews.internalFindViewById(R.id.lastWatchedInfo);
        lastWatchedDate = (TextView) hasViews.internalFindViewById(R.id.lastWatchedDate);
        episodeInfo = hasViews.internalFindViewById(R.id.episodeInfo);
        episodeInfoTextWrapper = hasViews.internalFindViewById(R.id.episodeInfoTextWrapper);
        episodeHeaderText = hasViews.internalFindViewById(R.id.episodeHeaderText);
        episodeNumber = (TextView) hasViews.internalFindViewById(R.id.episodeNumber);
        episodeTitle = (TextView) hasViews.internalFindViewById(R.id.episodeTitle);
        buttonsWrapper = hasViews.internalFindViewById(R.id.buttonsWrapper);
        headerWatchButton = (ActionButtonView) hasViews.internalFindViewById(R.id.headerWatchButton);
        recyclerView = (LinearObservableRecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
        loading = hasViews.internalFindViewById(R.id.loading);
        // initViews() runs only after every field above is assigned.
        initViews();
    }

    @Override
    void loading() {
        // This always posts, even from the main thread, so super.loading() runs after this method
        // has returned.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EpisodeView_.super.loading();
            }
        }, 0L);
    }

    @Override
    void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EpisodeView_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void onLoading(final int key, final int page) {
        // On the main thread the call runs at once and in order. From any other thread it is
        // posted and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    EpisodeView_.super.onLoading(key, page);
                }
            }, 0L);
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    EpisodeView_.super.onLoaded(key, page, nb);
                }
            }, 0L);
        }
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    EpisodeView_.super.onError(key, page, nb, e);
                }
            }, 0L);
        }
    }

    @Override
    public void updateEpisodeWatched(final RestEpisode episode) {
        // This always posts; the episode is captured when the call is made.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EpisodeView_.super.updateEpisodeWatched(episode);
            }
        }, 0L);
    }

    @Override
    public void onAttachedToWindow() {
        /**
         * enhanced to register also EventBus
         */
        super.onAttachedToWindow();
        // The view is subscribed only while attached. EventBus rejects a second register() of the
        // same subscriber, so this must stay paired with the unregister() on detach.
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        /**
         * enhanced to unregister also EventBus
         */
        bus.unregister(this);
        super.onDetachedFromWindow();
    }
}
