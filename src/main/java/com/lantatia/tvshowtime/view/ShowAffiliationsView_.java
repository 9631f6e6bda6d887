/*
 * Extends ShowAffiliationsView with runtime wiring. The constructors assign app and call
 * initActivity. onFinishInflate inflates layout_affiliations into the view once, and onViewChanged
 * binds affiliationsView. Unlike the other views here, no initViews step follows the lookup, so
 * nothing is set up between inflation and the first bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowAffiliationsView_
    extends ShowAffiliationsView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate, so a repeated call does not inflate the layout twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShowAffiliationsView_(Context context) {
        super(context);
        init_();
    }

    public ShowAffiliationsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShowAffiliationsView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ShowAffiliationsView build(Context context) {
        ShowAffiliationsView_ instance = new ShowAffiliationsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_affiliations, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the registration below targets it, then restores the
        // previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the caller's target type decides T.
        return ((T) findViewById(id));
    }

    public static ShowAffiliationsView build(Context context, AttributeSet attrs) {
        ShowAffiliationsView_ instance = new ShowAffiliationsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowAffiliationsView build(Context context, AttributeSet attrs, int defStyle) {
        ShowAffiliationsView_ instance = new ShowAffiliationsView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // bind dereferences affiliationsView, so it must not run before onFinishInflate; the build
        // methods make sure of this for views created in code.
        affiliationsView = ((AffiliationsView) hasViews.internalFindViewById(R.id.affiliationsView));
    }

}
