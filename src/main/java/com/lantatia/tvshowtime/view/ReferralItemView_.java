/*
 * Concrete subclass that builds the referral row. It inflates item_referral into itself once, then
 * fills the three view fields by id lookup through the view-changed notifier. Each constructor
 * runs init_, which registers this view as a listener on its own notifier and sets app and the
 * activity. The build factories construct the view and call onFinishInflate directly, so views
 * made in code get their children without XML inflation.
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

public final class ReferralItemView_
    extends ReferralItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice, since onFinishInflate runs both from build and
     * from the framework when the view itself comes from XML.
     */
    private boolean alreadyInflated_ = (false);
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReferralItemView_(Context context) {
        super(context);
        init_();
    }

    public ReferralItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ReferralItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ReferralItemView build(Context context) {
        ReferralItemView_ instance = new ReferralItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates and notifies; later calls only reach the parent's
        // onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_referral, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier swap scopes the registration to this instance's notifier. Restoring the
        // previous notifier afterwards leaves any enclosing owner's notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ReferralItemView build(Context context, AttributeSet attrs) {
        ReferralItemView_ instance = new ReferralItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ReferralItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ReferralItemView_ instance = new ReferralItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // Runs after inflation; an id missing from the layout leaves its field null.
        featureImage = ((AppCompatImageView) hasViews.internalFindViewById(R.id.featureImage));
        featureTitle = ((TextView) hasViews.internalFindViewById(R.id.featureTitle));
        featureText = ((TextView) hasViews.internalFindViewById(R.id.featureText));
    }

}
