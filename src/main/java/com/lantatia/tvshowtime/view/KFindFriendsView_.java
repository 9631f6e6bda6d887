/*
 * Sets up the find-friends header: init_ sets the application and tracking helper, registers the
 * view for view-changed callbacks and calls initBaseView. onFinishInflate inflates the header
 * layout once and triggers onViewChanged. That callback wires the facebook, twt and contact views
 * to facebook(), twitter() and contact(), then runs afterViews. removeContacts is moved off the
 * calling thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KFindFriendsView_
        extends KFindFriendsView
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFindFriendsView_(Context context) {
        super(context);
        init_();
    }

    public static KFindFriendsView build(Context context) {
        KFindFriendsView_ instance = new KFindFriendsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        final OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        View facebookView = hasViews.internalFindViewById(R.id.facebook);
        View twtView = hasViews.internalFindViewById(R.id.twt);
        View contactView = hasViews.internalFindViewById(R.id.contact);
        if (facebookView!= null) {
            facebookView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    facebook();
                }
            });
        }
        if (twtView!= null) {
            twtView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    twitter();
                }
            });
        }
        if (contactView!= null) {
            contactView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    contact();
                }
            });
        }
        // Runs only after all three click listeners are set, so afterViews sees a fully inflated
        // and wired header.
        afterViews();
    }

    /**
     * Returns at once, and the inherited removeContacts runs later on a BackgroundExecutor thread.
     * Callers must not expect its effects to be visible on return, and any view work in it has to
     * be posted back to the main thread.
     */
    @Override
    public void removeContacts() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {

                    // The qualified super call reaches the inherited method; a plain
                    // removeContacts() here would resubmit this task endlessly.
                    KFindFriendsView_.super.removeContacts();
                } catch (Throwable e) {
                    // Any Throwable from the inherited method is handed to the default
                    // uncaught-exception handler, so it is reported as on an ordinary thread
                    // instead of disappearing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }
}
