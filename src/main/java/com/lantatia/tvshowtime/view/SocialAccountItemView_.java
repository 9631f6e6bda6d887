/*
 * Concrete subclass that does the setup SocialAccountItemView declares with annotations. Each
 * constructor calls init_, which fills the application field, runs initActivity and registers this
 * view for view-change callbacks on its own notifier. onFinishInflate inflates item_social_account
 * into the view the first time only, then fires the notifier, which runs onViewChanged to assign
 * textView and imageButton. The build factories construct the view and call onFinishInflate at
 * once, so code-created instances have their children before bind is called.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SocialAccountItemView_
    extends SocialAccountItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation and child lookup happen at most once per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SocialAccountItemView_(Context context) {
        super(context);
        init_();
    }

    public SocialAccountItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SocialAccountItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Prefer this to the bare constructor, which leaves the children unassigned.
     */
    public static SocialAccountItemView build(Context context) {
        SocialAccountItemView_ instance = new SocialAccountItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_social_account, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The global notifier is swapped for this view's notifier only around the registration and
     * injection, then restored, so listeners registered elsewhere are not redirected here.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SocialAccountItemView build(Context context, AttributeSet attrs) {
        SocialAccountItemView_ instance = new SocialAccountItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SocialAccountItemView build(Context context, AttributeSet attrs, int defStyle) {
        SocialAccountItemView_ instance = new SocialAccountItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Finds both children by id in the inflated layout. A missing id leaves that field null, and
     * bind would then fail on it.
     */
    public void onViewChanged(HasViews hasViews) {
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        imageButton = ((ImageButton) hasViews.internalFindViewById(R.id.imageButton));
    }

}
