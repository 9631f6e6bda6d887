/*
 * Concrete subclass that builds the find-friends header and adds threading to three inherited
 * methods. Construction registers the view with its own notifier and sets app and the activity.
 * onFinishInflate inflates header_find_friends once; onViewChanged then fills the inherited
 * friend-row fields and the two icons, and wires click listeners on the facebook, twitter and
 * contact views. pendingRequest is forced onto the main thread, while addAsfriend and
 * removeContacts are queued on a background executor, so callers return before that work finishes.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchUsersHeaderView_
    extends SearchUsersHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate runs from build and again from the
     * framework.
     */
    private boolean alreadyInflated_ = (false);
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchUsersHeaderView_(Context context) {
        super(context);
        init_();
    }

    public SearchUsersHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SearchUsersHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SearchUsersHeaderView build(Context context) {
        SearchUsersHeaderView_ instance = new SearchUsersHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_find_friends, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Scopes the listener registration to this instance's notifier and restores the previous
        // notifier afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static SearchUsersHeaderView build(Context context, AttributeSet attrs) {
        SearchUsersHeaderView_ instance = new SearchUsersHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SearchUsersHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SearchUsersHeaderView_ instance = new SearchUsersHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // The fields declared by the friend row are looked up too; any whose ids are absent from
        // this layout stay null.
        friendImage = ((ImageView) hasViews.internalFindViewById(R.id.addFriendImage));
        friendName = ((TextView) hasViews.internalFindViewById(R.id.addFriendName));
        friendMail = ((TextView) hasViews.internalFindViewById(R.id.addFriendMail));
        friendLikes = ((TextView) hasViews.internalFindViewById(R.id.addfriendNbLikes));
        friendStatus = ((TextView) hasViews.internalFindViewById(R.id.addfriendStatus));
        friendRequest = ((TintableImageView) hasViews.internalFindViewById(R.id.addFriendRequest));
        facebookIcon = ((ImageView) hasViews.internalFindViewById(R.id.facebookIcon));
        twitterIcon = ((ImageView) hasViews.internalFindViewById(R.id.twitterIcon));
        {
            // Each click target is optional: a missing id simply gets no listener, and the
            // matching handler is never reached from a tap.
            View view = hasViews.internalFindViewById(R.id.facebook);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        facebook();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.twitter);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        twitter();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.contact);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        contact();
                    }

                }
                );
            }
        }
    }

    @Override
    public void pendingRequest() {
        // On the main thread the parent runs at once. From any other thread it is posted with no
        // delay, so the call returns before the UI work runs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.pendingRequest();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SearchUsersHeaderView_.super.pendingRequest();
                }

            }
            , 0L);
        }
    }

    @Override
    public void addAsfriend(final int user_id) {
        // The task is queued and this method returns at once; user_id is final so the anonymous
        // task can capture it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SearchUsersHeaderView_.super.addAsfriend(user_id);
                } catch (Throwable e) {
                    // Any throwable from the parent, including runtime errors, goes to the default
                    // uncaught handler with the worker thread, rather than being lost inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void removeContacts() {
        // Uses the same queuing as addAsfriend; this keeps the network call started by the
        // dialog's revoke button off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SearchUsersHeaderView_.super.removeContacts();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
