/*
 * Concrete form of SwipeMessageItemView that inflates item_swipe_message and binds both its own
 * and the inherited message views. It injects the application and event bus and runs the base view
 * setup. deleteMessage is overridden to run the parent's REST call on a background executor.
 * messageDeleted is overridden to post the parent's bus notification to the UI thread, so the
 * background call can trigger the UI-thread step directly.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SwipeMessageItemView_
    extends SwipeMessageItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation and rebinding when onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SwipeMessageItemView_(Context context) {
        super(context);
        init_();
    }

    public SwipeMessageItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SwipeMessageItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Code-created instances must inflate through onFinishInflate here, or every view field,
     * including userImage used by bind, would stay null.
     */
    public static SwipeMessageItemView build(Context context) {
        SwipeMessageItemView_ instance = new SwipeMessageItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_swipe_message, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration is scoped to this instance's notifier. The previous notifier is restored so
        // views being built around this one keep their own listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(getContext());
        // Runs the base-view setup only after app and bus have been assigned.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SwipeMessageItemView build(Context context, AttributeSet attrs) {
        SwipeMessageItemView_ instance = new SwipeMessageItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SwipeMessageItemView build(Context context, AttributeSet attrs, int defStyle) {
        SwipeMessageItemView_ instance = new SwipeMessageItemView_(context, attrs, defStyle);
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
        // userImage, userName, date and message are inherited fields filled here too, so the
        // parent's bind can use them.
        userImage = ((ImageView) hasViews.internalFindViewById(R.id.userImage));
        userName = ((TextView) hasViews.internalFindViewById(R.id.userName));
        date = ((TextView) hasViews.internalFindViewById(R.id.date));
        message = ((TextView) hasViews.internalFindViewById(R.id.message));
        swipeLayout = hasViews.internalFindViewById(R.id.swipeLayout);
        messageSectionBg = hasViews.internalFindViewById(R.id.messageSectionBg);
        btDelete = ((TextView) hasViews.internalFindViewById(R.id.btDelete));
        messageSection = hasViews.internalFindViewById(R.id.messageSection);
    }

    @Override
    void messageDeleted() {
        // Posts the parent's messageDeleted to the main thread with no delay, so the bus event
        // goes out from the UI thread even though deleteMessage calls it from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SwipeMessageItemView_.super.messageDeleted();
            }

        }, 0L);
    }

    @Override
    void deleteMessage(final String commentId) {
        // Runs the parent's deleteMessage off the UI thread with no delay, so the click handler
        // returns before the server answers.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SwipeMessageItemView_.super.deleteMessage(commentId);
                } catch (Throwable e) {
                    // Any throwable from the parent is passed to the default uncaught-exception
                    // handler with the current thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }
}
