/*
 * Follows the same pattern as the generic alert view, but for KGenericDarkAnnouncementView. Every
 * constructor injects the application and tracking helper and runs initBaseView, and the first
 * onFinishInflate inflates generic_dark_alert_view and fires the notifier. No listener is
 * registered in this class, so that notification binds nothing here. The build overloads mirror
 * the constructors and inflate immediately.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KGenericDarkAnnouncementView_
    extends KGenericDarkAnnouncementView
    implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KGenericDarkAnnouncementView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static KGenericDarkAnnouncementView build(Context context, AttributeSet attrs, int defStyle) {
        KGenericDarkAnnouncementView_ instance = new KGenericDarkAnnouncementView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // This view's notifier stays current only while initBaseView runs, and the outer one is
        // restored after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // One-time guard so repeated calls never add a second copy of generic_dark_alert_view.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.generic_dark_alert_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Reached on every call, whether or not inflation happened this time.
        super.onFinishInflate();
    }

    public static KGenericDarkAnnouncementView build(Context context, AttributeSet attrs) {
        KGenericDarkAnnouncementView_ instance = new KGenericDarkAnnouncementView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * LayoutInflater uses this two-argument form for a view declared in XML, and it still calls
     * init_ exactly once.
     */
    public KGenericDarkAnnouncementView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static KGenericDarkAnnouncementView build(Context context) {
        KGenericDarkAnnouncementView_ instance = new KGenericDarkAnnouncementView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Code-only form with no attributes, used by build(Context).
     */
    public KGenericDarkAnnouncementView_(Context context) {
        super(context);
        init_();
    }

}
