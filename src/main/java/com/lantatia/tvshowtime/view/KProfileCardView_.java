/*
 * Sets up a profile card view: init_ fills the application and tracking helper fields and calls
 * initBaseView under this view's own notifier, and onFinishInflate inflates profile_card_view once
 * and notifies. bind runs the parent's binding on the main thread, directly when already there and
 * posted otherwise. build returns an already inflated view.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.request.RequestListener;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KProfileCardView_
    extends KProfileCardView
    implements HasViews
{

    /**
     * Set on the first onFinishInflate call so the layout is not inflated twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KProfileCardView_(Context context) {
        super(context);
        init_();
    }

    public static KProfileCardView build(Context context) {
        KProfileCardView_ instance = new KProfileCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The previous notifier is restored after initBaseView so the swap stays local to this
        // view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void bind(@NotNull final RestNewUser user, final int width, @Nullable final RequestListener<Drawable> listener) {
        // Compares the calling thread with the main looper's thread; on the main thread the
        // parent's bind runs synchronously, so the card is bound before this returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.bind(user, width, listener);
        } else {
            // From other threads the final arguments are captured and bound later on the main
            // thread, so callers cannot assume binding is done on return.
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    KProfileCardView_.super.bind(user, width, listener);
                }
            }, 0);
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this view as parent, then notifies any registered listeners.
            inflate(getContext(), R.layout.profile_card_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
