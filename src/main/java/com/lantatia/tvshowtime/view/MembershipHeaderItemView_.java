/*
 * Builds the membership header row. Constructors call init_ to register this view on its own
 * change notifier and set the application and base-view state. onFinishInflate inflates
 * header_new_membership once and fires the notifier. onViewChanged then looks up the feature,
 * title, price and button children and wires the two buttons to btMonthly and btYearly. The build
 * factories construct an instance and call onFinishInflate directly for views created in code. The
 * adapter's bind must run only after inflation, since it writes to the children found here.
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

public final class MembershipHeaderItemView_
        extends MembershipHeaderItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate, so later calls neither inflate the layout again nor re-run
     * the lookups.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public MembershipHeaderItemView_(Context context) {
        super(context);
        init_();
    }

    public MembershipHeaderItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MembershipHeaderItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MembershipHeaderItemView build(Context context) {
        MembershipHeaderItemView_ instance = new MembershipHeaderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_new_membership, this);
            // Must follow inflate, because onViewChanged finds the children this call has just
            // added.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers on this instance's notifier by swapping it in, then restores the previous one
        // so other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    static public MembershipHeaderItemView build(Context context, AttributeSet attrs) {
        MembershipHeaderItemView_ instance = new MembershipHeaderItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    static public MembershipHeaderItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MembershipHeaderItemView_ instance = new MembershipHeaderItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        featureImage = ((AppCompatImageView) hasViews.internalFindViewById(R.id.featureImage));
        featureTitle = ((TextView) hasViews.internalFindViewById(R.id.featureTitle));
        featureText = ((TextView) hasViews.internalFindViewById(R.id.featureText));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        // Buttons are kept as plain Views, since only their enabled state and click handling are
        // used.
        btMonthly = hasViews.internalFindViewById(R.id.btMonthly);
        monthlyText = ((TextView) hasViews.internalFindViewById(R.id.monthlyText));
        monthlyPrice = ((TextView) hasViews.internalFindViewById(R.id.monthlyPrice));
        btYearly = hasViews.internalFindViewById(R.id.btYearly);
        yearlyText = ((TextView) hasViews.internalFindViewById(R.id.yearlyText));
        yearlyPrice = ((TextView) hasViews.internalFindViewById(R.id.yearlyPrice));
        // A layout lacking the button leaves the field null, so no listener is attached and
        // btMonthly is never called.
        if (btMonthly != null) {
            btMonthly.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Calls the parent's btMonthly, which logs the event and starts the monthly
                    // purchase.
                    MembershipHeaderItemView_.this.btMonthly();
                }

            });
        }
        if (btYearly != null) {
            btYearly.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Calls the parent's btYearly for the yearly plan.
                    MembershipHeaderItemView_.this.btYearly();
                }

            });
        }
    }

}
