/*
 * Builds the membership footer row. Each constructor runs init_, which registers this view on its
 * own change notifier and sets the application, intent helper and base-view state. Later,
 * onFinishInflate inflates footer_new_membership into this view and fires that notifier, so
 * onViewChanged can bind the feature image, title and text. The build factories construct an
 * instance and call onFinishInflate at once, for views made in code rather than from XML. The
 * inflated flag keeps the layout from being added twice when the framework calls onFinishInflate
 * again.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MembershipFooterItemView_
        extends MembershipFooterItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate, so a second call from the framework after build skips
     * re-inflating and re-notifying.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public MembershipFooterItemView_(Context context) {
        super(context);
        init_();
    }

    public MembershipFooterItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MembershipFooterItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MembershipFooterItemView build(Context context) {
        MembershipFooterItemView_ instance = new MembershipFooterItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.footer_new_membership, this);
            // Runs onViewChanged, which looks up the inflated children, so it must follow the
            // inflate call.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one so the registration below attaches to it;
        // the previous notifier is put back once init_ is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is used, and an id missing from the layout yields null.
        return ((T) findViewById(id));
    }

    static public MembershipFooterItemView build(Context context, AttributeSet attrs) {
        MembershipFooterItemView_ instance = new MembershipFooterItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    static public MembershipFooterItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MembershipFooterItemView_ instance = new MembershipFooterItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields inherited from the parent class; each is null if its id is not in
        // footer_new_membership.
        featureImage = ((AppCompatImageView) hasViews.internalFindViewById(R.id.featureImage));
        featureTitle = ((TextView) hasViews.internalFindViewById(R.id.featureTitle));
        featureText = ((TextView) hasViews.internalFindViewById(R.id.featureText));
    }

}
