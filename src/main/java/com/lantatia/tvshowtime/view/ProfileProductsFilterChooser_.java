/*
 * Subclass that attaches ProfileProductsFilterChooser to its layout. Each constructor runs init_,
 * which makes this instance's notifier current, registers this object as its listener, sets app,
 * calls initActivity and then restores the previous notifier. Each build overload constructs an
 * instance and calls onFinishInflate. That call inflates layout_profile_filter_chooser once and
 * has the notifier call onViewChanged, which looks up btDone and values and sends btDone clicks to
 * btDone(). The parent's bind and click handler can only use these views after that point.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileProductsFilterChooser_ extends com.lantatia.tvshowtime.view.ProfileProductsFilterChooser
    implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so the layout is inflated only once per instance, even if
     * onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileProductsFilterChooser_(Context context) {
        super(context);
        init_();
    }

    public ProfileProductsFilterChooser_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileProductsFilterChooser_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static com.lantatia.tvshowtime.view.ProfileProductsFilterChooser build(Context context) {
        ProfileProductsFilterChooser_ instance = new ProfileProductsFilterChooser_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_profile_filter_chooser, this);
            // Fired after inflate so that the lookups in onViewChanged find the children that were
            // just added.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration has to happen while this instance's notifier is current, because
        // registerOnViewChangedListener attaches to whichever notifier is active.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        // Restoring the previous notifier leaves the global state as it was before this
        // constructor ran.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * The overloads match the constructors, and each one finishes inflation before returning.
     */
    public static com.lantatia.tvshowtime.view.ProfileProductsFilterChooser build(Context context, AttributeSet attrs) {
        ProfileProductsFilterChooser_ instance = new ProfileProductsFilterChooser_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static com.lantatia.tvshowtime.view.ProfileProductsFilterChooser build(Context context, AttributeSet attrs, int defStyle) {
        ProfileProductsFilterChooser_ instance = new ProfileProductsFilterChooser_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btDone = ((TextView) hasViews.internalFindViewById(R.id.btDone));
        values = ((LinearLayout) hasViews.internalFindViewById(R.id.values));
        // If the layout has no btDone, the click stays unwired instead of throwing.
        if (btDone != null) {
            btDone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileProductsFilterChooser_.this.btDone();
                }
            });
        }
    }

}
