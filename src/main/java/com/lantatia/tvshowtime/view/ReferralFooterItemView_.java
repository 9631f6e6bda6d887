/*
 * Extends ReferralFooterItemView by inflating footer_new_referral into itself, filling the
 * parent's view fields and attaching click handlers. Each constructor runs init_. init_ briefly
 * makes this instance's notifier the current one, so registering itself as a listener lands there.
 * It also sets app and tzIntent, then restores the previous notifier. A build factory or the
 * framework then calls onFinishInflate, which inflates once and fires onViewChanged. onViewChanged
 * looks up featureImage, featureTitle and featureText and routes btInvite and terms clicks through
 * the Embrace hook to the parent's btInvite and terms methods.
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

import io.embrace.android.embracesdk.ViewSwazzledHooks;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReferralFooterItemView_
        extends ReferralFooterItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation, since onFinishInflate can run from build and again from
     * the framework or the super chain.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Per-instance notifier that collects listeners registered during init_ and calls them once
     * the layout has been inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReferralFooterItemView_(Context context) {
        super(context);
        init_();
    }

    public ReferralFooterItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ReferralFooterItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * For views made in code no inflater calls onFinishInflate, so the factory calls it. Without
     * that call the child views, fields and click handlers would never exist.
     */
    public static ReferralFooterItemView build(Context context) {
        ReferralFooterItemView_ instance = new ReferralFooterItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly under this view.
            inflate(getContext(), R.layout.footer_new_referral, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier that was current before, which is kept so it can be
        // put back at the end of init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getContext());
        // initActivity runs while this instance's notifier is still current, before it is
        // restored.
        initActivity();
        // Restores the earlier notifier so registrations after this constructor go to it rather
        // than to this view.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast, so the caller's target type decides T. A view of another type fails with
        // ClassCastException at the caller's assignment, and an absent id yields null.
        return ((T) findViewById(id));
    }

    public static ReferralFooterItemView build(Context context, AttributeSet attrs) {
        ReferralFooterItemView_ instance = new ReferralFooterItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ReferralFooterItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ReferralFooterItemView_ instance = new ReferralFooterItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Casts assume the layout's views have these types. An id absent from the layout leaves
        // its field null.
        featureImage = ((AppCompatImageView) hasViews.internalFindViewById(R.id.featureImage));
        featureTitle = ((TextView) hasViews.internalFindViewById(R.id.featureTitle));
        featureText = ((TextView) hasViews.internalFindViewById(R.id.featureText));
        View view_btInvite = hasViews.internalFindViewById(R.id.btInvite);
        View view_terms = hasViews.internalFindViewById(R.id.terms);
        // The null checks mean a layout lacking btInvite or terms simply gets no handler rather
        // than crashing.
        if (view_btInvite!= null) {
            view_btInvite.setOnClickListener(new View.OnClickListener() {


                static long $_classId = 1509543573L;

                private void onClick$swazzle0(android.view.View view) {
                    btInvite();
                }

                public long $_getClassId() {
                    return $_classId;
                }

                @Override
                public void onClick(android.view.View view) {
                    // The Embrace pre-click hook runs only when $_getClassId() returns this
                    // class's own id. Otherwise the handler is called directly.
                    if (($_getClassId() != $_classId)) {
                        onClick$swazzle0(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    onClick$swazzle0(view);
                }

            });
        }
        if (view_terms!= null) {
            view_terms.setOnClickListener(new View.OnClickListener() {


                static long $_classId = 3236994863L;

                private void onClick$swazzle0(android.view.View view) {
                    terms();
                }

                public long $_getClassId() {
                    return $_classId;
                }

                @Override
                public void onClick(android.view.View view) {
                    if (($_getClassId() != $_classId)) {
                        onClick$swazzle0(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    onClick$swazzle0(view);
                }

            });
        }
    }

}
