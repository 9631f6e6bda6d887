/*
 * Builds a ProfileTabView and inflates profile_tab_view into it. Each constructor calls init_.
 * init_ makes this view's notifier current, registers the view as a listener on it, sets app,
 * calls initActivity, and then restores the notifier that was current before. When onFinishInflate
 * inflates the layout, it notifies that notifier, which calls onViewChanged. onViewChanged then
 * looks up tabIcon and tabCount. The build factories call onFinishInflate straight after
 * construction, so instances made in code are ready to bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileTabView_
        extends ProfileTabView
        implements HasViews, OnViewChangedListener {

    /**
     * Makes sure the layout is inflated only on the first onFinishInflate. Without it, a second
     * call would add a second copy of the children.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileTabView_(Context context) {
        super(context);
        init_();
    }

    public ProfileTabView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileTabView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ProfileTabView build(Context context) {
        ProfileTabView_ instance = new ProfileTabView_(context);
        // The view is not inflated from XML here, so onFinishInflate is called by hand; until it
        // runs, tabIcon and tabCount are null and bind would fail.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.profile_tab_view, this);
            // This notification calls onViewChanged, which fills the @ViewById fields. It must
            // come after inflate, or the lookups would find nothing.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration happens while this instance's notifier is current, so the listener is tied
        // to this view's own notifier and not to whichever one was active before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ProfileTabView build(Context context, AttributeSet attrs) {
        ProfileTabView_ instance = new ProfileTabView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileTabView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProfileTabView_ instance = new ProfileTabView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T)findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These look up the ids inside the inflated layout; an id missing from profile_tab_view
        // leaves its field null.
        tabIcon = (ImageView) hasViews.internalFindViewById(R.id.tabIcon);
        tabCount = (TextView) hasViews.internalFindViewById(R.id.tabCount);
    }

}
