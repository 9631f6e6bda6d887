/*
 * Inflates layout_show_more into the view the first time onFinishInflate runs, then assigns each
 * view field of ShowMoreView by id. Each constructor runs init_, which registers this object for
 * the view-changed callback before any inflation. The static build methods create an instance and
 * call onFinishInflate themselves for views made in code. Views inflated from XML get that call
 * from the Android framework.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowMoreView_ extends ShowMoreView implements HasViews, OnViewChangedListener {

    /**
     * build calls onFinishInflate directly, and inflation from XML also triggers it. This flag
     * stops the layout's children from being added twice.
     */
    private boolean alreadyInflated_ = false;

    /**
     * This per-instance notifier holds the listener registered in init_. It calls onViewChanged
     * once the layout is inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShowMoreView_(Context context) {
        super(context);
        init_();
    }

    public ShowMoreView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShowMoreView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ShowMoreView build(Context context) {
        ShowMoreView_ instance = new ShowMoreView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The children are attached to this view, and the fields are filled only after that.
            // The superclass's onFinishInflate then runs with the fields already set.
            inflate(getContext(), R.layout.layout_show_more, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped for this instance's one so that
        // registerOnViewChangedListener lands on it. The last line restores the previous notifier,
        // leaving the static state as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The inherited app field and initActivity are set up here, before any view exists. bind
        // later uses the activity field for canHandleIntent.
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A view of the wrong type only fails at the explicit casts in
        // onViewChanged, with a ClassCastException.
        return (T) findViewById(id);
    }

    public static ShowMoreView build(Context context, AttributeSet attrs) {
        ShowMoreView_ instance = new ShowMoreView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowMoreView build(Context context, AttributeSet attrs, int defStyle) {
        ShowMoreView_ instance = new ShowMoreView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id absent from the layout. bind dereferences these
        // fields without checks, so each id must exist in layout_show_more.
        moreLayout = hasViews.internalFindViewById(R.id.moreLayout);
        moreList = (LinearLayout) hasViews.internalFindViewById(R.id.moreList);
        moreSocialList = (LinearLayout) hasViews.internalFindViewById(R.id.moreSocialList);
        wikipedia = hasViews.internalFindViewById(R.id.wikipedia);
        wikipediaLink = (TextView) hasViews.internalFindViewById(R.id.wikipediaLink);
        imdb = hasViews.internalFindViewById(R.id.imdb);
        imdbLink = (TextView) hasViews.internalFindViewById(R.id.imdbLink);
        facebook = hasViews.internalFindViewById(R.id.facebook);
        facebookLink = (TextView) hasViews.internalFindViewById(R.id.facebookLink);
        twitter = hasViews.internalFindViewById(R.id.twitter);
        twitterLink = (TextView) hasViews.internalFindViewById(R.id.twitterLink);
        instagram = hasViews.internalFindViewById(R.id.instagram);
        instagramLink = (TextView) hasViews.internalFindViewById(R.id.instagramLink);
        pinterest = hasViews.internalFindViewById(R.id.pinterest);
        pinterestLink = (TextView) hasViews.internalFindViewById(R.id.pinterestLink);
        website = hasViews.internalFindViewById(R.id.website);
        websiteLink = (TextView) hasViews.internalFindViewById(R.id.websiteLink);
    }

}
