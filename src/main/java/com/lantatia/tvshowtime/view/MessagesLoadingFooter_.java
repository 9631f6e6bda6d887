/*
 * Builds the loading footer row and wires its fields. The constructor runs init_, which briefly
 * makes this instance's notifier the current one so that registering as a listener attaches to it,
 * sets app and bus, and then restores the previous notifier. Inflation through onFinishInflate
 * then fires that notifier, and its onViewChanged call fills the view fields by id. messageDeleted
 * and deleteMessage move the inherited behavior onto the UI thread and a background thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class MessagesLoadingFooter_ extends MessagesLoadingFooter
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MessagesLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns a fully inflated view: calling onFinishInflate here is what fills the fields, since
     * the constructor alone leaves them unset.
     */
    public static MessagesLoadingFooter build(Context context) {
        MessagesLoadingFooter_ instance = new MessagesLoadingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap must come before registering and be undone at the end; otherwise this listener
        // would attach to whichever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        // An id that is not in the inflated layout leaves its field null, because findViewById
        // returns null when nothing matches.
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        messageSectionBg = hasViews.internalFindViewById(R.id.messageSectionBg);
        btDelete = ((TextView) hasViews.internalFindViewById(R.id.btDelete));
        messageSection = hasViews.internalFindViewById(R.id.messageSection);
        userImage = ((ImageView) hasViews.internalFindViewById(R.id.userImage));
        userName = ((TextView) hasViews.internalFindViewById(R.id.userName));
        date = ((TextView) hasViews.internalFindViewById(R.id.date));
        message = ((TextView) hasViews.internalFindViewById(R.id.message));
        footer = hasViews.internalFindViewById(R.id.footer);
        loadingText = ((TextView) hasViews.internalFindViewById(R.id.loadingText));
    }

    void messageDeleted() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MessagesLoadingFooter_.super.messageDeleted();
            }

        }
        , 0);
    }

    /**
     * Runs the inherited delete off the UI thread; any Throwable it throws goes to the default
     * uncaught exception handler instead of staying inside the executor.
     */
    void deleteMessage(final String commentId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    MessagesLoadingFooter_.super.deleteMessage(commentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
