/*
 * Builds a ShowStatusView. Construction injects the application, the default event bus and the
 * hosting activity. The static build methods run the constructor and then onFinishInflate, and the
 * three view fields exist only after that call, so bind must not run before it. Attaching to a
 * window registers the view with the bus and detaching unregisters it, which limits header alpha
 * events to attached views.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ShowStatusView_
    extends ShowStatusView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Guards against inflating twice, since build calls onFinishInflate directly and the framework
     * also calls it when the view comes from XML.
     */
    private boolean alreadyInflated_ = false;

    public ShowStatusView_(Context context) {
        super(context);
        init_();
    }

    public ShowStatusView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShowStatusView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ShowStatusView build(Context context) {
        ShowStatusView_ instance = new ShowStatusView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_show_status, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this instance's notifier so the static register call below lands on it. The
        // previous notifier is restored at the end, so any enclosing object still being built
        // keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static ShowStatusView build(Context context, AttributeSet attrs) {
        ShowStatusView_ instance = new ShowStatusView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowStatusView build(Context context, AttributeSet attrs, int defStyle) {
        ShowStatusView_ instance = new ShowStatusView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Called through notifyViewChanged after inflation. Each lookup searches this view's own
        // tree by id.
        showStatus2 = hasViews.internalFindViewById(R.id.showStatus2);
        showNbFollowersText = ((TextView) hasViews.internalFindViewById(R.id.showNbFollowersText));
        showFollowers = ((UsersMedalsView) hasViews.internalFindViewById(R.id.showFollowers));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters before the super call, mirroring registration after the super call on
        // attach, so events stop before the view leaves the window.
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

}
