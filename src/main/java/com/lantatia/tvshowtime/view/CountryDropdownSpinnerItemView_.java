/*
 * Inflates item_country_dropdown_spinner into CountryDropdownSpinnerItemView and binds its text
 * field. A constructor sets up a notifier and init_ registers this view on it. onFinishInflate,
 * called by build or by the framework, inflates once and then notifies, which makes onViewChanged
 * look up text.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CountryDropdownSpinnerItemView_ extends CountryDropdownSpinnerItemView implements HasViews, OnViewChangedListener {

    /**
     * Makes sure repeated onFinishInflate calls do not inflate the row layout a second time.
     */
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_;

    public CountryDropdownSpinnerItemView_(Context context) {
        super(context);
        alreadyInflated_ = false;
        onViewChangedNotifier_ = new OnViewChangedNotifier();
        init_();
    }

    public CountryDropdownSpinnerItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        alreadyInflated_ = false;
        onViewChangedNotifier_ = new OnViewChangedNotifier();
        init_();
    }

    public CountryDropdownSpinnerItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        alreadyInflated_ = false;
        onViewChangedNotifier_ = new OnViewChangedNotifier();
        init_();
    }

    /**
     * Calls onFinishInflate right away, so bind can be used on the returned view at once.
     */
    public static CountryDropdownSpinnerItemView build(Context context) {
        CountryDropdownSpinnerItemView_ instance = new CountryDropdownSpinnerItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag is set before inflating, and the notifier fires only after inflate has added
        // the children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_country_dropdown_spinner, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Briefly makes this instance's notifier the current one while registering and setting app,
     * then puts the earlier notifier back.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static CountryDropdownSpinnerItemView build(Context context, AttributeSet attrs) {
        CountryDropdownSpinnerItemView_ instance = new CountryDropdownSpinnerItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CountryDropdownSpinnerItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CountryDropdownSpinnerItemView_ instance = new CountryDropdownSpinnerItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The only view this row needs; if the layout has no view with this id, text stays null.
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
    }
}
