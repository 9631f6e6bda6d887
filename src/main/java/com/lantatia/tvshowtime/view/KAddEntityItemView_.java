/*
 * Builds the concrete KAddEntityItemView through three build and constructor pairs that match the
 * standard View constructors. Each constructor sets the application and tracking helper, then runs
 * initBaseView. Each build also inflates item_add_entity once. This class registers no listener
 * and binds no child views; any view lookup is left to the base class.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KAddEntityItemView_
        extends KAddEntityItemView
        implements HasViews
{

    /**
     * Makes the layout inflate only once, whether build() or the framework calls onFinishInflate
     * first.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KAddEntityItemView_(Context context) {
        super(context);
        init_();
    }

    public static KAddEntityItemView build(Context context) {
        KAddEntityItemView_ instance = new KAddEntityItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Makes this instance's notifier current during setup and puts the previous one back
        // afterwards, so that views built later are unaffected.
        OnViewChangedNotifier onViewChangedNotifier_previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_previous);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the item layout with this view as the parent, so the children sit directly
            // under it.
            inflate(getContext(), R.layout.item_add_entity, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Passes attrs to the base constructor and inflates at once, like the single-argument build.
     */
    public static KAddEntityItemView build(Context context, AttributeSet attrs) {
        KAddEntityItemView_ instance = new KAddEntityItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Used when the item is declared in XML. The framework's own onFinishInflate call is covered
     * by the guard flag.
     */
    public KAddEntityItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * The extra defStyleAttr is passed through to the base class, which resolves default styling
     * from the theme.
     */
    public static KAddEntityItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        KAddEntityItemView_ instance = new KAddEntityItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public KAddEntityItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }
}
