/*
 * Subclass of PollChoiceView that supplies its dependencies, inflates poll_choice_view, binds its
 * child views and registers with the bus only while attached to a window. votePoll is moved onto a
 * background executor and voteEvent onto the UI thread. As a result, the click listener's call to
 * votePoll returns at once and the request runs on a worker thread. Constructors run init_, the
 * build factories add an explicit onFinishInflate call, and the layout is inflated only once.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestPoll;
import com.lantatia.tvshowtime.model.RestPollChoice;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.widget.BaseFrameLayout;
import com.lantatia.tvshowtime.widget.AnimatingProgressBar;
import com.lantatia.tvshowtime.widget.BaseTextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class PollChoiceView_
    extends PollChoiceView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure onFinishInflate inflates the layout at most once per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PollChoiceView_(Context context) {
        super(context);
        init_();
    }

    public static PollChoiceView build(Context context) {
        PollChoiceView_ instance = new PollChoiceView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // This view's notifier is current only during init_, so the registration below targets it.
        // The earlier notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        ((BaseFrameLayout) this).trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Uses the process-wide default EventBus, so a vote posted by one row reaches every
        // registered row.
        this.bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while attached, so a detached row receives no PollEvent.
        // Unregistering comes before super's detach.
        this.bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        this.bus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.poll_choice_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by its id in the inflated layout, before the base
        // onFinishInflate runs.
        choiceText = ((TextView) hasViews.internalFindViewById(R.id.choiceText));
        votedLayout = ((View) hasViews.internalFindViewById(R.id.votedLayout));
        votePercent = ((TextView) hasViews.internalFindViewById(R.id.votePercent));
        votePercentGhost = ((TextView) hasViews.internalFindViewById(R.id.votePercentGhost));
        voteProgressBar = ((AnimatingProgressBar) hasViews.internalFindViewById(R.id.voteProgressBar));
        voteText = ((BaseTextView) hasViews.internalFindViewById(R.id.voteText));
        choiceCheck = ((ImageView) hasViews.internalFindViewById(R.id.choiceCheck));
    }

    @Override
    public void voteEvent(final RestPoll poll) {
        // Queued on the main thread with no delay, then runs the base method, which posts to the
        // bus.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PollChoiceView_.super.voteEvent(poll);
            }

        }
        , 0L);
    }

    @Override
    public void votePoll(final RestPoll poll, final RestPollChoice choice) {
        // The base votePoll runs on a worker thread. Anything it lets escape, which it can do only
        // beyond its own catch of Exception, is passed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    PollChoiceView_.super.votePoll(poll, choice);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static PollChoiceView build(Context context, AttributeSet attrs) {
        PollChoiceView_ instance = new PollChoiceView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public PollChoiceView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static PollChoiceView build(Context context, AttributeSet attrs, int defStyleAttr) {
        PollChoiceView_ instance = new PollChoiceView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public PollChoiceView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
