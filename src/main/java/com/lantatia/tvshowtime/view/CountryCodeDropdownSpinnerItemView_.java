/*
 * Binds CountryCodeDropdownSpinnerItemView to item_country_code_dropdown_spinner. Each constructor
 * runs init_, which sets the application and tracking fields and registers this view for
 * callbacks. The matching build factory then calls onFinishInflate, which inflates the layout once
 * and has onViewChanged assign text.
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

public final class CountryCodeDropdownSpinnerItemView_
    extends CountryCodeDropdownSpinnerItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation and the text lookup to a single run per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CountryCodeDropdownSpinnerItemView_(Context context) {
        super(context);
        init_();
    }

    public static CountryCodeDropdownSpinnerItemView build(Context context) {
        CountryCodeDropdownSpinnerItemView_ instance = new CountryCodeDropdownSpinnerItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Swaps this view's notifier in only while registering and running initBaseView, then puts the
     * previous notifier back.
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
     * The first call inflates the layout and fills text; every call still reaches
     * super.onFinishInflate.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_country_code_dropdown_spinner, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
    }

    /**
     * Same as the one-argument build, with XML attributes passed to the view.
     */
    public static CountryCodeDropdownSpinnerItemView build(Context context, AttributeSet attrs) {
        CountryCodeDropdownSpinnerItemView_ instance = new CountryCodeDropdownSpinnerItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * When this view is inflated from XML the framework calls onFinishInflate itself, so only the
     * build factories call it explicitly.
     */
    public CountryCodeDropdownSpinnerItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CountryCodeDropdownSpinnerItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CountryCodeDropdownSpinnerItemView_ instance = new CountryCodeDropdownSpinnerItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public CountryCodeDropdownSpinnerItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
