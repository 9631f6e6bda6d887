/*
 * Subclass that attaches ProfileProductsHeaderItemView to the header_profile_products layout. Each
 * constructor runs init_, which makes this instance's notifier current, registers this object as
 * its listener, sets app and calls initBaseView before restoring the previous notifier. The build
 * overloads construct an instance and call onFinishInflate, which inflates once and then triggers
 * onViewChanged. onViewChanged fills text, spinnerWrapper and spinner, and the parent's bind needs
 * all three of them.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileProductsHeaderItemView_ extends com.lantatia.tvshowtime.view.ProfileProductsHeaderItemView
    implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that repeated calls do not inflate the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileProductsHeaderItemView_(Context context) {
        super(context);
        init_();
    }

    public ProfileProductsHeaderItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileProductsHeaderItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static com.lantatia.tvshowtime.view.ProfileProductsHeaderItemView build(Context context) {
        ProfileProductsHeaderItemView_ instance = new ProfileProductsHeaderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_profile_products, this);
            // Notifying after inflate makes sure the children exist when onViewChanged looks them
            // up.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registering while this instance's notifier is current attaches the listener to this view
        // and not to another view under construction.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        // Restores whatever notifier was active before, so the change made in init_ stays scoped
        // to this constructor.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's target type must match the real view class.
        return (T) findViewById(id);
    }

    /**
     * Matches the two-argument constructor and finishes inflation before returning.
     */
    public static com.lantatia.tvshowtime.view.ProfileProductsHeaderItemView build(Context context, AttributeSet attrs) {
        ProfileProductsHeaderItemView_ instance = new ProfileProductsHeaderItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static com.lantatia.tvshowtime.view.ProfileProductsHeaderItemView build(Context context, AttributeSet attrs, int defStyle) {
        ProfileProductsHeaderItemView_ instance = new ProfileProductsHeaderItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
        // No cast is needed here because the field is typed View, which the generic return type
        // infers.
        spinnerWrapper = hasViews.internalFindViewById(R.id.spinnerWrapper);
        spinner = ((Spinner) hasViews.internalFindViewById(R.id.spinner));
    }

}
