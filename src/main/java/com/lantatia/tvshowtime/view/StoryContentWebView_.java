/*
 * Subclass of StoryContentWebView that inflates its layout and assigns webView through the
 * AndroidAnnotations notifier. Each constructor runs init_, which registers this view with its own
 * notifier while that notifier is the current one, and sets app before initActivity.
 * onFinishInflate then inflates once and notifies, which calls onViewChanged to find webView by
 * id. The build factories call onFinishInflate before returning, so a view created in code can be
 * bound at once.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryContentWebView_
    extends StoryContentWebView
    implements HasViews, OnViewChangedListener
{

    /**
     * True after the first onFinishInflate, so a later call from the framework or from build does
     * not inflate the layout a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StoryContentWebView_(Context context) {
        super(context);
        init_();
    }

    public StoryContentWebView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public StoryContentWebView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static StoryContentWebView build(Context context) {
        StoryContentWebView_ instance_ = new StoryContentWebView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), 2130903387, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        // Restores the notifier that was current before init_, so the construction of other,
        // nested views keeps registering on their own notifiers.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static StoryContentWebView build(Context context, AttributeSet attrs) {
        StoryContentWebView_ instance_ = new StoryContentWebView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static StoryContentWebView build(Context context, AttributeSet attrs, int defStyle) {
        StoryContentWebView_ instance_ = new StoryContentWebView_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        // Left null if the inflated layout has no child with this id.
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView));
    }

}
