/*
 * Completes AddToListItemView. Construction injects the application and the bus, and the first
 * onFinishInflate inflates the row layout and looks up its two child views. The thread-hopping
 * methods are overridden, so a tap runs addToList or removeFromList on a background executor,
 * where the base method makes the REST call. It then calls added or removed, which are posted to
 * the UI thread and run the base method there. The build factories serve views created in code,
 * which otherwise never receive onFinishInflate.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddToListItemView_
    extends AddToListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the child layout is inflated and bound only once, however many times onFinishInflate
     * is called.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddToListItemView_(Context context) {
        super(context);
        init_();
    }

    public AddToListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddToListItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static AddToListItemView build(Context context) {
        AddToListItemView_ instance = new AddToListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The children are inflated into this view, and then the notifier calls onViewChanged
            // to fill listName and listStatus. The base onFinishInflate runs afterwards, with
            // those views already present.
            inflate(getContext(), R.layout.item_add_to_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's own while registering and
        // then restored. This view's listener therefore goes only to its own notifier, and the
        // notifier of any enclosing construction is left intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the caller's expected type must match the view with that id.
        return ((T) findViewById(id));
    }

    public static AddToListItemView build(Context context, AttributeSet attrs) {
        AddToListItemView_ instance = new AddToListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddToListItemView build(Context context, AttributeSet attrs, int defStyle) {
        AddToListItemView_ instance = new AddToListItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listName = ((TextView) hasViews.internalFindViewById(R.id.listName));
        listStatus = ((ImageView) hasViews.internalFindViewById(R.id.listStatus));
    }

    void added(final RestList list) {
        // Runs the base method on the UI thread with no delay and an empty id. The base method
        // needs that thread because it touches the bus, toasts and views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddToListItemView_.super.added(list);
            }

        }
        , 0L);
    }

    /**
     * Same UI-thread hop as added, for the removal result.
     */
    void removed(final RestList list) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddToListItemView_.super.removed(list);
            }

        }
        , 0L);
    }

    void addToList(final RestList list, final RestShow show) {
        // Queued on the background executor with an empty id and serial and no delay, which keeps
        // the network request off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    AddToListItemView_.super.addToList(list, show);
                } catch (Throwable e) {
                    // Anything the base method lets escape is handed to the default
                    // uncaught-exception handler instead of ending silently on the executor
                    // thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Same background hop as addToList, for the removal request.
     */
    void removeFromList(final RestList list, final RestShow show) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    AddToListItemView_.super.removeFromList(list, show);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
