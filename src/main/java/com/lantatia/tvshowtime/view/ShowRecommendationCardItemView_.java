/*
 * Binds ShowRecommendationCardItemView to item_show_recommendation_card and supplies its injected
 * beans and thread switching. Construction runs init_, which sets app, followUtil and bus and
 * registers with this view's notifier. onFinishInflate inflates the layout once and fires
 * onViewChanged, which assigns every @ViewById field and then calls initViews. removeShow runs the
 * parent's REST call on a background executor. showRemoved and updateShowFollowed move the
 * parent's work onto the main thread, so the parent methods stay free of threading code.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowRecommendationCardItemView_
        extends ShowRecommendationCardItemView
        implements OnViewChangedListener, HasViews {

    /**
     * Set on the first onFinishInflate call so repeated calls never inflate a second copy of the
     * layout.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public ShowRecommendationCardItemView_(Context context) {
        super(context);
        init_();
    }

    public ShowRecommendationCardItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShowRecommendationCardItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A view created in code gets no onFinishInflate from a LayoutInflater, so build calls it to
     * inflate the card and bind its fields before returning.
     */
    public static ShowRecommendationCardItemView build(Context context) {
        ShowRecommendationCardItemView_ view = new ShowRecommendationCardItemView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_show_recommendation_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this view's notifier the current one so registerOnViewChangedListener
        // attaches to it, then restores the earlier notifier so an enclosing view under
        // construction keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        followUtil = FollowUtil_.getInstance_(getContext());
        bus = OttoBus_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ShowRecommendationCardItemView build(Context context, AttributeSet attrs) {
        ShowRecommendationCardItemView_ view = new ShowRecommendationCardItemView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static ShowRecommendationCardItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ShowRecommendationCardItemView_ view = new ShowRecommendationCardItemView_(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    /**
     * Fields are looked up by id; an id absent from the layout leaves its field null. initViews is
     * called only after all of them are assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        card = ((CardView) hasViews.internalFindViewById(R.id.card));
        showLayout = hasViews.internalFindViewById(R.id.showLayout);
        showImage = ((ImageView) hasViews.internalFindViewById(R.id.showImage));
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        showName = ((TZTextView) hasViews.internalFindViewById(R.id.showName));
        showNbFollowers = ((TZTextView) hasViews.internalFindViewById(R.id.showNbFollowers));
        reason = ((TZTextView) hasViews.internalFindViewById(R.id.reason));
        showFollowers = ((UsersMedalsView) hasViews.internalFindViewById(R.id.showFollowers));
        addShow = ((TextView) hasViews.internalFindViewById(R.id.addShow));
        removeShowRecommendation = ((TextView) hasViews.internalFindViewById(R.id.removeShowRecommendation));
        initViews();
    }

    /**
     * Always queues the parent's bus post on the main thread with no delay, even when the caller
     * is already on it, so the post happens after the current main-thread work finishes.
     */
    @Override
    void showRemoved(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestShow> entry) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ShowRecommendationCardItemView_.super.showRemoved(adapter, entry);
            }
        }, 0L);
    }

    /**
     * Runs the parent's update immediately when the caller is on the main looper's thread, for
     * example from a click; background callers have it queued to the UI thread instead.
     */
    @Override
    public void updateShowFollowed(final RestNewTvShow show) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ShowRecommendationCardItemView_.super.updateShowFollowed(show);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    ShowRecommendationCardItemView_.super.updateShowFollowed(show);
                }
            }, 0L);
        }
    }

    /**
     * Hands the parent's REST removal to BackgroundExecutor with an empty id, no delay and an
     * empty serial. The parent already catches Exception, so only Errors reach the catch here,
     * which forwards them to the thread's default uncaught exception handler.
     */
    @Override
    void removeShow(final RestShow show, final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestShow> data) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ShowRecommendationCardItemView_.super.removeShow(show, adapter, data);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
