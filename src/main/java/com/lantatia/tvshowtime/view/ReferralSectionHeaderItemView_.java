/*
 * Concrete subclass that builds the referral section header. Each constructor registers the view
 * with its own notifier, sets app and runs initActivity. onFinishInflate inflates
 * header_section_referral once and then fills the fields. Its lookup covers both the inherited
 * referral fields and the header's own title, so the parent bind and this bind find their views in
 * the same inflated layout. The build factories call onFinishInflate themselves for views created
 * in code.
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

public final class ReferralSectionHeaderItemView_
    extends ReferralSectionHeaderItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first inflation, so a second onFinishInflate (from build and then from the
     * framework) does not add the layout's children again.
     */
    private boolean alreadyInflated_ = (false);
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReferralSectionHeaderItemView_(Context context) {
        super(context);
        init_();
    }

    public ReferralSectionHeaderItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ReferralSectionHeaderItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ReferralSectionHeaderItemView build(Context context) {
        ReferralSectionHeaderItemView_ instance = new ReferralSectionHeaderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_section_referral, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this instance's notifier; the previous notifier is put back at the
        // end of init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ReferralSectionHeaderItemView build(Context context, AttributeSet attrs) {
        ReferralSectionHeaderItemView_ instance = new ReferralSectionHeaderItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ReferralSectionHeaderItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ReferralSectionHeaderItemView_ instance = new ReferralSectionHeaderItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Any id absent from header_section_referral leaves its field null.
     */
    public void onViewChanged(HasViews hasViews) {
        featureImage = ((AppCompatImageView) hasViews.internalFindViewById(R.id.featureImage));
        featureTitle = ((TextView) hasViews.internalFindViewById(R.id.featureTitle));
        featureText = ((TextView) hasViews.internalFindViewById(R.id.featureText));
        // The title lookup is the only one added over the referral row; the other three keep the
        // parent bind working.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
    }

}
