/*
 * Subclass of KFollowWithProgressButtonView that sets the app, trackingHelper, followUtil,
 * ctaHelper and langHelper fields and then inflates R.layout.follow_with_progress_button_view into
 * itself. Each of the three constructors runs init_, so these fields are set and initBaseView has
 * run before the layout exists. The layout is added on the first onFinishInflate. The three build
 * overloads match the constructors and call onFinishInflate themselves, because a view created in
 * code does not get that callback from a layout inflater.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.CtaHelper_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KFollowWithProgressButtonView_
        extends KFollowWithProgressButtonView
        implements HasViews
{

    /**
     * Guards onFinishInflate so that a second call, from build and then the framework, does not
     * inflate the layout again or notify twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFollowWithProgressButtonView_(final Context context) {
        super(context);
        init_();
    }

    public static KFollowWithProgressButtonView build(final Context context) {
        KFollowWithProgressButtonView_ instance = new KFollowWithProgressButtonView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // While this notifier is current, anything registered with OnViewChangedNotifier goes to
        // onViewChangedNotifier_; the previous notifier is put back after initBaseView.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        followUtil = FollowUtil_.getInstance_(getContext());
        ctaHelper = CtaHelper_.getInstance_(getContext());
        langHelper = LangHelper_.getInstance_(getContext());
        // Runs after all five fields are assigned, so initBaseView can use them; the layout's
        // child views are not inflated yet at this point.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")

    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the inflated layout as children of this view; only after this does
            // notifyViewChanged let listeners look up child views by id.
            FrameLayout.inflate(getContext(), com.lantatia.tvshowtime.R.layout.follow_with_progress_button_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * For code that has an AttributeSet but no inflater; it returns a view whose layout is already
     * inflated.
     */
    public static KFollowWithProgressButtonView build(Context context, AttributeSet attrs) {
        KFollowWithProgressButtonView_ instance = new KFollowWithProgressButtonView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public KFollowWithProgressButtonView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static KFollowWithProgressButtonView build(Context context, AttributeSet attrs, int defStyleAttr) {
        KFollowWithProgressButtonView_ instance = new KFollowWithProgressButtonView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public KFollowWithProgressButtonView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
