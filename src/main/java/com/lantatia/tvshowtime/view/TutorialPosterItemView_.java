/*
 * Subclass of TutorialPosterItemView that inflates item_tutorial_poster into itself once and binds
 * posterImage. Every constructor runs init_, which injects the application and calls initActivity
 * while this view's own notifier is installed. onFinishInflate, which each build method forces,
 * inflates the layout and then notifies onViewChanged, and that looks up the image by id. bind in
 * the superclass depends on this order, because posterImage is only set after inflation.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialPosterItemView_
    extends TutorialPosterItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation when onFinishInflate is called again after build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TutorialPosterItemView_(Context context) {
        super(context);
        init_();
    }

    public TutorialPosterItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TutorialPosterItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Code-built views are never inflated from XML, so the build methods call onFinishInflate
     * themselves to bind posterImage before the view is returned.
     */
    public static TutorialPosterItemView build(Context context) {
        TutorialPosterItemView_ instance = new TutorialPosterItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the poster layout and attaches it to this view, so the id lookup in
            // onViewChanged can find its child.
            inflate(getContext(), R.layout.item_tutorial_poster, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current so the listener registered next attaches to it; the
        // previous one is restored at the end of init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // Runs before inflation, so posterImage is still unbound here.
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong type shows up as a ClassCastException at the caller, and
        // an unknown id returns null.
        return ((T) findViewById(id));
    }

    public static TutorialPosterItemView build(Context context, AttributeSet attrs) {
        TutorialPosterItemView_ instance = new TutorialPosterItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TutorialPosterItemView build(Context context, AttributeSet attrs, int defStyle) {
        TutorialPosterItemView_ instance = new TutorialPosterItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout leaves posterImage null, and bind would then fail when it
        // loads into it.
        posterImage = ((ImageView) hasViews.internalFindViewById(R.id.posterImage));
    }

}
