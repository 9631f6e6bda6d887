/*
 * Gives the tutorial poster view its content and wires up its fields. init_ registers the view as
 * a listener on its own notifier and sets app. onFinishInflate inflates view_tutorial_poster into
 * the view, then notifies that listener so onViewChanged can bind imageView from R.id.image.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.widget.ImageView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialPosterView_
    extends TutorialPosterView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the layout is inflated only once, even if onFinishInflate runs twice, once from
     * build and once from the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TutorialPosterView_(Context context) {
        super(context);
        this.init_();
    }

    public static TutorialPosterView build(Context context) {
        TutorialPosterView_ instance = new TutorialPosterView_(context);
        // A view built in code is not inflated from XML, so the framework would not call this on
        // its own; without it the view would have no children and imageView would stay unset.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_tutorial_poster, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Switches to this view's notifier just long enough to register the listener, then
        // restores the previous one so registrations from other views are left alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.image));
    }

}
