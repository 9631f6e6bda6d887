/*
 * Concrete form of ShowListsHeaderView that inflates header_show_lists into itself, injects the
 * application and activity, and connects the allTimeFavorites view to its click handler. Each
 * constructor runs init_, which registers this view on its own notifier. Inflation, whether from
 * onFinishInflate after XML inflation or from a build method, then fires that notifier, and
 * onViewChanged attaches the listener.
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

public final class ShowListsHeaderView_
    extends ShowListsHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and the listener wired at most once per
     * instance, even if it is called more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShowListsHeaderView_(Context context) {
        super(context);
        init_();
    }

    public ShowListsHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShowListsHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Views made in code never get onFinishInflate from the framework, so each build method calls
     * it to inflate the layout and wire the click listener before returning.
     */
    public static ShowListsHeaderView build(Context context) {
        ShowListsHeaderView_ instance = new ShowListsHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_show_lists, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this instance's notifier makes registerOnViewChangedListener attach to it
        // rather than to a notifier another view is using. The previous one is put back so a view
        // being built around this one keeps its own registrations.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ShowListsHeaderView build(Context context, AttributeSet attrs) {
        ShowListsHeaderView_ instance = new ShowListsHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowListsHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        ShowListsHeaderView_ instance = new ShowListsHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View _view = hasViews.internalFindViewById(R.id.allTimeFavorites);
        // If the layout has no allTimeFavorites view, no click handler is set and nothing fails.
        if (_view != null) {
            _view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShowListsHeaderView_.this.allTimeFavorites();
                }

            });
        }

    }

}
