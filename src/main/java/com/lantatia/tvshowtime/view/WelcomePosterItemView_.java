/*
 * Subclass that carries out WelcomePosterItemView's annotations for each of its three
 * constructors. Each constructor sets the application field and registers this view as a
 * view-change listener through a temporarily swapped notifier. Each build variant creates an
 * instance and calls onFinishInflate. That call inflates item_welcome_poster once and lets
 * onViewChanged look up posterImage. Use build, or inflation from XML (which also calls
 * onFinishInflate), before calling bind, since bind loads into posterImage.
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

public final class WelcomePosterItemView_ extends WelcomePosterItemView
    implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated a second time when build and the framework both call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();


    public WelcomePosterItemView_(Context context) {
        super(context);
        init_();
    }

    public static WelcomePosterItemView build(Context context) {
        WelcomePosterItemView_ instance = new WelcomePosterItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_welcome_poster, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The shared notifier is swapped in only for the registration and restored afterwards, so
        // construction of other views is not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * The attribute-set constructors are the ones the layout inflater uses when this view is
     * declared in XML.
     */
    public WelcomePosterItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static WelcomePosterItemView build(Context context, AttributeSet attrs) {
        WelcomePosterItemView_ instance = new WelcomePosterItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public WelcomePosterItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static WelcomePosterItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        WelcomePosterItemView_ instance = new WelcomePosterItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // posterImage is the only field bound here; no initViews step follows, unlike the other
        // views.
        posterImage = (ImageView) hasViews.internalFindViewById(R.id.posterImage);
    }

}
