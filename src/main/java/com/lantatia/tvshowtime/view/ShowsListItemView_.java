/*
 * Concrete form of ShowsListItemView that inflates item_shows_list, binds btDelete and listName,
 * and injects the application, the event bus and the activity. It also moves the annotated methods
 * onto the right threads. deleteList is overridden to queue the parent's network call on a
 * background executor. listDeleted and deletionFailed are overridden to post the parent's methods
 * to the UI thread, so the parent can call them straight from the background task. View fields are
 * filled by onViewChanged during the first onFinishInflate.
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
import com.lantatia.tvshowtime.adapter.ShowsListsAdapter;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowsListItemView_
    extends ShowsListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on first inflation so later onFinishInflate calls neither inflate the layout again nor
     * rebind views.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShowsListItemView_(Context context) {
        super(context);
        init_();
    }

    public ShowsListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShowsListItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Instances made in code get no framework inflation callback, so build runs onFinishInflate
     * itself. Only after that are btDelete and listName set, which bind needs.
     */
    public static ShowsListItemView build(Context context) {
        ShowsListItemView_ instance = new ShowsListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_shows_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this instance's notifier, which is restored afterward so an
        // enclosing view's notifier keeps its own listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // The parent posts ShowListsEvent on this bus after a successful deletion.
        bus = OttoBus_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ShowsListItemView build(Context context, AttributeSet attrs) {
        ShowsListItemView_ instance = new ShowsListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowsListItemView build(Context context, AttributeSet attrs, int defStyle) {
        ShowsListItemView_ instance = new ShowsListItemView_(context, attrs, defStyle);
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
        btDelete = ((ImageView) hasViews.internalFindViewById(R.id.btDelete));
        listName = ((TextView) hasViews.internalFindViewById(R.id.listName));
    }

    @Override
    void listDeleted(final RestUser user, final RestList list) {
        // Posts the parent's listDeleted to the main thread with no delay, so it runs there and
        // not on the background thread that called it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowsListItemView_.super.listDeleted(user, list);
            }

        }, 0L);
    }

    @Override
    void deletionFailed(final ShowsListsAdapter adapter, final RestList list) {
        // Same hand-off for the rollback, which touches the adapter and so must run on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowsListItemView_.super.deletionFailed(adapter, list);
            }

        }, 0L);
    }

    @Override
    void deleteList(final ShowsListsAdapter adapter, final RestUser user, final RestList list) {
        // Runs the parent's deleteList on a background thread with no delay, so the network call
        // does not block the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ShowsListItemView_.super.deleteList(adapter, user, list);
                } catch (Throwable e) {
                    // Anything the parent lets escape, errors included, is handed to the default
                    // uncaught-exception handler together with the current thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }
}
