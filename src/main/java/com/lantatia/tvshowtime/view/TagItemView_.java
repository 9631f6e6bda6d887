/*
 * Concrete subclass that does the setup TagItemView declares with annotations. Each constructor
 * runs init_, which fills the application field, runs initActivity and registers this view with
 * its own view-change notifier. onFinishInflate inflates item_tag into the view on the first call
 * only, then fires the notifier, so onViewChanged assigns tagText. The static build methods
 * construct an instance and call onFinishInflate themselves, so tagText is set before bind is
 * called.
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

public final class TagItemView_
    extends TagItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated a second time if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TagItemView_(Context context) {
        super(context);
        init_();
    }

    public TagItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TagItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A view made with the constructor alone has no inflated layout, and bind would hit a null
     * tagText.
     */
    public static TagItemView build(Context context) {
        TagItemView_ instance = new TagItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_tag, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The view's own notifier is installed only while this view registers and injects, then the
     * earlier notifier is restored, so the registration stays with this instance.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TagItemView build(Context context, AttributeSet attrs) {
        TagItemView_ instance = new TagItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TagItemView build(Context context, AttributeSet attrs, int defStyle) {
        TagItemView_ instance = new TagItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Looks up tagText by id after inflation. If the layout lacked that id, the field would stay
     * null.
     */
    public void onViewChanged(HasViews hasViews) {
        tagText = ((TextView) hasViews.internalFindViewById(R.id.tagText));
    }

}
