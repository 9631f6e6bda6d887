/*
 * Supplies what MessageItemView's annotations call for: inflation of item_message, lookup of each
 * child view field, the app and bus fields, and thread dispatch for deleteMessage() and
 * messageDeleted(). Each of the three constructors runs init_(), which registers this view on its
 * own notifier and calls initActivity(); the matching build() factory then calls
 * onFinishInflate(), which inflates once and triggers onViewChanged() to fill the view fields. The
 * parent's bind() relies on those fields, so it must come after inflation.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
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

public final class MessageItemView_
    extends MessageItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MessageItemView_(Context context) {
        super(context);
        init_();
    }

    public MessageItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MessageItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MessageItemView build(Context context) {
        MessageItemView_ instance = new MessageItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a single copy of item_message if both the framework and build() call
        // onFinishInflate().
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_message, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this view's notifier makes the listener registration below land on it; the
        // previous notifier is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        // Runs before any child view exists, so the view fields are still unset at this point.
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static MessageItemView build(Context context, AttributeSet attrs) {
        MessageItemView_ instance = new MessageItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MessageItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MessageItemView_ instance = new MessageItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id and cast to its declared type; an id absent from the
        // layout leaves that field null.
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        messageSectionBg = ((View) hasViews.internalFindViewById(R.id.messageSectionBg));
        btDelete = ((TextView) hasViews.internalFindViewById(R.id.btDelete));
        messageSection = ((View) hasViews.internalFindViewById(R.id.messageSection));
        userImage = ((ImageView) hasViews.internalFindViewById(R.id.userImage));
        userName = ((TextView) hasViews.internalFindViewById(R.id.userName));
        date = ((TextView) hasViews.internalFindViewById(R.id.date));
        message = ((TextView) hasViews.internalFindViewById(R.id.message));
    }

    void messageDeleted() {
        // Posts the parent's messageDeleted() to the UI thread with zero delay, so the bus event
        // is posted from the UI thread whatever thread finished the delete.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MessageItemView_.super.messageDeleted();
            }
        }, 0L);
    }

    void deleteMessage(final String id) {
        // Runs the parent's REST delete off the calling thread, so a tap on the delete button does
        // not block the UI thread on that call.
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    MessageItemView_.super.deleteMessage(id);
                } catch (Throwable e) {
                    // The parent catches Exception, so only Errors and other non-Exception
                    // throwables reach this handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        };
        BackgroundExecutor.execute(task);
    }

}
