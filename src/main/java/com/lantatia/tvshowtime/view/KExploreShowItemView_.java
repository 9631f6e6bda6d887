/*
 * Builds the explore-show list item. The constructor sets the application, tracking helper and
 * default EventBus fields and runs initBaseView. onFinishInflate then inflates item_explore_show
 * once and tells registered listeners that the child views exist. Methods that touch views are
 * re-posted to the main thread, some after a delay, and the two recommendation-changing methods
 * run on a background executor. Each of these wrappers calls the superclass body with the same
 * arguments, and build() should be used when creating the view in code so inflation happens before
 * it is used.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KBaseAdapter;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KExploreShowItemView_
    extends KExploreShowItemView
    implements HasViews
{

    /**
     * Set on the first onFinishInflate so the layout is inflated and listeners are notified at
     * most once, even when build() has already called it and the framework calls it again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Holds the listeners registered while init_ runs and fires them with this view as the
     * HasViews source.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KExploreShowItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view made with new is not inflated from XML, so Android never calls onFinishInflate for
     * it; build() calls it directly so the child views exist before the instance is returned.
     */
    public static KExploreShowItemView build(Context context) {
        KExploreShowItemView_ instance = new KExploreShowItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the layout's children with this view as their parent, so listeners notified
            // next can find them through internalFindViewById.
            inflate(getContext(), R.layout.item_explore_show, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Outside the guard, so the superclass sees every call, including a repeat one.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one while the fields are set and initBaseView
        // runs, so listeners registered in that window are kept here; the previous notifier is
        // restored afterwards so an enclosing view under construction keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        // Runs after the three fields are assigned, so initBaseView can already use them.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the id names a view of another type, the ClassCastException appears
        // at the caller's assignment, not here.
        return ((T) findViewById(id));
    }

    @Override
    public void scheduleRemove(@NotNull final KBaseAdapter<RestNewTvShow, ?> adapter, @NotNull final KBaseAdapter.Entry<RestNewTvShow> entry) {
        // Posted to the main thread with no delay, so the call returns at once and the superclass
        // body runs on a later turn of the loop; the parameters are final so the Runnable can
        // capture them.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KExploreShowItemView_.super.scheduleRemove(adapter, entry);
            }

        }
        , 0L);
    }

    @Override
    public void showReincluddedIntoRecommendations(@NotNull final RestNewTvShow show, @NotNull final KBaseAdapter<RestNewTvShow, ?> adapter, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KExploreShowItemView_.super.showReincluddedIntoRecommendations(show, adapter, position);
            }

        }
        , 0L);
    }

    @Override
    public void showDismissed(@NotNull final RestNewTvShow show, @NotNull final KBaseAdapter<RestNewTvShow, ?> adapter) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KExploreShowItemView_.super.showDismissed(show, adapter);
            }

        }
        , 0L);
    }

    @Override
    public void updateShowFollowed(@NotNull final RestNewTvShow show) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KExploreShowItemView_.super.updateShowFollowed(show);
            }
        }
        , 0L);
    }

    @Override
    public void hintSwipe(@NotNull final View view) {
        // The superclass hint runs 500 ms later on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KExploreShowItemView_.super.hintSwipe(view);
            }
        }
        , 500L);
    }

    @Override
    public void moveLeft(@NotNull final View view, final float fromX, final float fromY, final float toX, final float toY, final int stepCount, final int totalStepCount) {
        // Each call runs 1 ms later on the main thread; since calls on this object dispatch to
        // this override, a superclass that calls moveLeft again also gets each repeat delayed by 1
        // ms.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KExploreShowItemView_.super.moveLeft(view, fromX, fromY, toX, toY, stepCount, totalStepCount);
            }

        }
        , 1L);
    }

    @Override
    public void moveBack(@NotNull final View view, final float fromX, final float fromY, final float toX, final float toY) {
        // Delayed 500 ms, the same as hintSwipe.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KExploreShowItemView_.super.moveBack(view, fromX, fromY, toX, toY);
            }

        }
        , 500L);
    }

    @Override
    public void moveRight(@NotNull final View view, final float fromX, final float fromY, final float toX, final float toY, final int stepCount, final int totalStepCount) {
        // Mirrors moveLeft: each call is delayed 1 ms.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KExploreShowItemView_.super.moveRight(view, fromX, fromY, toX, toY, stepCount, totalStepCount);
            }

        }
        , 1L);
    }

    @Override
    public void moveUp(@NotNull final View view, final float fromX, final float fromY) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KExploreShowItemView_.super.moveUp(view, fromX, fromY);
            }

        }
        , 0L);
    }

    @Override
    public void dismissShowFromRecommendations(@NotNull final RestNewTvShow show, @NotNull final KBaseAdapter<RestNewTvShow, ?> adapter) {
        // Runs the superclass body on the background executor, off the main thread; any Throwable
        // is handed to the default uncaught handler along with the worker thread, so failures are
        // reported rather than lost inside the pool.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    KExploreShowItemView_.super.dismissShowFromRecommendations(show, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void reincludeShowIntoRecommendations(@NotNull final RestNewTvShow show, @NotNull final KBaseAdapter<RestNewTvShow, ?> adapter, final int position) {
        // Uses the same background hand-off and error routing as dismissShowFromRecommendations.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    KExploreShowItemView_.super.reincludeShowIntoRecommendations(show, adapter, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
