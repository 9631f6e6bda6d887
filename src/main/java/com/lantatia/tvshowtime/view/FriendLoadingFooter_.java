/*
 * Subclass of FriendLoadingFooter that inflates loading_footer into itself once, sets the
 * inherited helper fields and finds its child views by id. It also runs addAsfriend on a
 * background thread and pendingRequest on the main thread. Each constructor calls init_ to
 * register for view-change callbacks. build then calls onFinishInflate, whose first run inflates
 * the layout and triggers onViewChanged.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendLoadingFooter_ extends FriendLoadingFooter
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so later calls, from build and from the framework, do not
     * inflate loading_footer a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FriendLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    /**
     * The constructor alone leaves the view empty, so build calls onFinishInflate to inflate the
     * layout and bind the fields.
     */
    public static FriendLoadingFooter build(Context context) {
        FriendLoadingFooter_ instance = new FriendLoadingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // This view's notifier is made current for the registration below; the one that was
        // current before is put back when init_ ends.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        prefsHelper = PrefsHelper_.getInstance_(getContext());
        // Unlike FriendItemView_, no event bus is set here; initBaseView runs after only app,
        // trackingHelper and prefsHelper are assigned.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void addAsfriend(final int user_id) {
        // The parent's addAsfriend runs on a background task, and the user id is passed through
        // unchanged. Any throwable goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        FriendLoadingFooter_.super.addAsfriend(user_id);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        );
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates loading_footer and notifies listeners;
        // super.onFinishInflate runs on every call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Besides footer and loadingText, this also looks up the inherited add-friend fields in
        // loading_footer. Any of those ids missing from that layout leaves its field null.
        friendImage = hasViews.internalFindViewById(R.id.addFriendImage);
        friendName = ((TextView) hasViews.internalFindViewById(R.id.addFriendName));
        friendMail = ((TextView) hasViews.internalFindViewById(R.id.addFriendMail));
        friendLikes = ((TextView) hasViews.internalFindViewById(R.id.addfriendNbLikes));
        friendStatus = ((TextView) hasViews.internalFindViewById(R.id.addfriendStatus));
        friendRequest = ((TintableImageView) hasViews.internalFindViewById(R.id.addFriendRequest));
        footer = hasViews.internalFindViewById(R.id.footer);
        loadingText = ((TextView) hasViews.internalFindViewById(R.id.loadingText));
    }

    @Override
    public void pendingRequest() {
        // Runs the parent's pendingRequest right away on the main thread, and otherwise posts it
        // to the UI thread with zero delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.pendingRequest();
        } else {
        UiThreadExecutor.runTask("", new Runnable(){
            @Override
            public void run() {
                FriendLoadingFooter_.super.pendingRequest();
            }
        }, 0L);
        }
    }

}
