/*
 * Builds a show item view from item_user_profile_show, with app assigned before initBaseView().
 * build() creates it and calls onFinishInflate(), which inflates the layout once and notifies this
 * view's notifier. updateShowFollowed() is the one method moved to another thread: it posts the
 * parent's implementation to the UI thread, so the parent's work runs there whatever thread calls
 * it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestNewTvShow;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;

public final class KUserProfileShowItemView_
    extends KUserProfileShowItemView
    implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KUserProfileShowItemView_(Context context) {
        super(context);
        init_();
    }

    public static KUserProfileShowItemView build(Context context) {
        KUserProfileShowItemView_ instance = new KUserProfileShowItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Set before inflating, so a second call from build() and from the framework leaves the
        // view with one copy of the layout.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_user_profile_show, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * app is set before initBaseView(). Child views are still absent at that point, since inflation
     * happens later in onFinishInflate.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void updateShowFollowed(@NotNull final RestNewTvShow show) {
        // Posts rather than running inline, with zero delay; the parent's update may run after
        // this method returns, using the show captured here.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KUserProfileShowItemView_.super.updateShowFollowed(show);
            }

        }
        , 0L);
    }

}
