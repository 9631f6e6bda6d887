/*
 * Connects CountryCodeSpinnerItemView to item_country_code_spinner. Every constructor calls init_,
 * which sets the application and tracking fields and registers this view for callbacks. The build
 * factories then call onFinishInflate, which inflates the layout on the first call and sets text
 * through onViewChanged.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CountryCodeSpinnerItemView_
    extends CountryCodeSpinnerItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a repeated onFinishInflate from inflating the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CountryCodeSpinnerItemView_(Context context) {
        super(context);
        init_();
    }

    public static CountryCodeSpinnerItemView build(Context context) {
        CountryCodeSpinnerItemView_ instance = new CountryCodeSpinnerItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Registers this view with its own notifier and runs initBaseView under it, then restores
     * whatever notifier was current before.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Inflation and the text lookup run on the first call only; super.onFinishInflate runs every
     * time.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_country_code_spinner, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
    }

    /**
     * Variant of build that also passes XML attributes.
     */
    public static CountryCodeSpinnerItemView build(Context context, AttributeSet attrs) {
        CountryCodeSpinnerItemView_ instance = new CountryCodeSpinnerItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * XML inflation calls onFinishInflate on its own, so this constructor does not.
     */
    public CountryCodeSpinnerItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CountryCodeSpinnerItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CountryCodeSpinnerItemView_ instance = new CountryCodeSpinnerItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public CountryCodeSpinnerItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
