/*
 * Concrete subclass of StoryLoadingFooter that inflates its layout and fills the footer and text
 * fields. The constructor runs init_ to register with this instance's notifier, set app and call
 * initActivity, then restores the previous notifier. The flag-guarded onFinishInflate inflates
 * once and triggers onViewChanged to look the children up by id. build constructs an instance and
 * calls onFinishInflate itself, for code-created footers.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryLoadingFooter_
    extends StoryLoadingFooter
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes repeated onFinishInflate calls inflate the layout only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StoryLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    public static StoryLoadingFooter build(Context context) {
        StoryLoadingFooter_ instance = new StoryLoadingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the layout resource into this view as root, before the notifier looks
            // children up.
            inflate(getContext(), 2130903405, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration goes to this instance's notifier, because it was swapped in on the line
        // above.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        // Puts back the earlier notifier, so later views do not register here.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loadingText = ((TextView) hasViews.internalFindViewById(R.id.loading_text));
        // The footer field maps to R.id.loading_footer rather than an id named after the field. It
        // needs no cast because the field is a plain View.
        footer = hasViews.internalFindViewById(R.id.loading_footer);
    }

}
