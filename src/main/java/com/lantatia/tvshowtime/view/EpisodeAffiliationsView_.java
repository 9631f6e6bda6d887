/*
 * Concrete subclass of EpisodeAffiliationsView that inflates R.layout.layout_affiliations into
 * itself and binds affiliationsView from it. Each constructor calls init_, which sets app and
 * registers this view with its own notifier. The first onFinishInflate then inflates the layout
 * and fires that notifier, so onViewChanged assigns the field that bind uses. The build factories
 * call onFinishInflate themselves so views created in code get the same setup.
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

public final class EpisodeAffiliationsView_
    extends EpisodeAffiliationsView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation and the child lookup to a single run per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EpisodeAffiliationsView_(Context context) {
        super(context);
        init_();
    }

    public EpisodeAffiliationsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EpisodeAffiliationsView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static EpisodeAffiliationsView build(Context context) {
        EpisodeAffiliationsView_ instance = new EpisodeAffiliationsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's children under this view; this must come before notifyViewChanged
            // for the lookup to succeed.
            inflate(getContext(), R.layout.layout_affiliations, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this view's notifier current so the registration below is attached to
        // it, then restores the previous one at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        // The caller chooses T; a mismatched type only fails with ClassCastException where the
        // result is used.
        return ((T) findViewById(id));
    }

    public static EpisodeAffiliationsView build(Context context, AttributeSet attrs) {
        EpisodeAffiliationsView_ instance = new EpisodeAffiliationsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EpisodeAffiliationsView build(Context context, AttributeSet attrs, int defStyle) {
        EpisodeAffiliationsView_ instance = new EpisodeAffiliationsView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // A layout without this id leaves affiliationsView null.
        affiliationsView = ((AffiliationsView) hasViews.internalFindViewById(R.id.affiliationsView));
    }

}
