/*
 * Concrete ReferralHeaderItemView. Each constructor sets app, runs initActivity and registers with
 * a private notifier. The static build overloads construct an instance and call onFinishInflate.
 * That call inflates header_new_referral once and fires onViewChanged to assign featureImage,
 * featureTitle and featureText.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReferralHeaderItemView_
    extends ReferralHeaderItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first inflation, so XML inflation plus an explicit onFinishInflate call never
     * inflates the layout twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReferralHeaderItemView_(Context context) {
        super(context);
        init_();
    }

    public ReferralHeaderItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ReferralHeaderItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ReferralHeaderItemView build(Context context) {
        ReferralHeaderItemView_ instance = new ReferralHeaderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation and child lookup happen only once, but super.onFinishInflate still runs on
        // every call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_new_referral, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped only while this constructor registers its
        // listener, then restored.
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
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Same as the one-argument build, but passes attrs so XML attributes reach the View
     * constructor.
     */
    public static ReferralHeaderItemView build(Context context, AttributeSet attrs) {
        ReferralHeaderItemView_ instance = new ReferralHeaderItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ReferralHeaderItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ReferralHeaderItemView_ instance = new ReferralHeaderItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * These fields are inherited; header_new_referral must provide all three ids, and featureImage
     * must be an AppCompatImageView or the cast fails.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        featureImage = ((AppCompatImageView) hasViews.internalFindViewById(R.id.featureImage));
        featureTitle = ((TextView) hasViews.internalFindViewById(R.id.featureTitle));
        featureText = ((TextView) hasViews.internalFindViewById(R.id.featureText));
    }

}
