/*
 * Subclass that builds the dropdown row. The constructors register the row with its own notifier.
 * The first onFinishInflate inflates the dropdown layout and then runs onViewChanged, which fills
 * separator and text. The build factories call onFinishInflate right after construction, so
 * callers get a row that is ready for bind.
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

public final class ProfileDropdownSpinnerItemView_ extends ProfileDropdownSpinnerItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation. Build calls onFinishInflate by hand, and the framework
     * may call it again when the view sits in an XML layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileDropdownSpinnerItemView_(Context context) {
        super(context);
        init_();
    }

    public ProfileDropdownSpinnerItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileDropdownSpinnerItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ProfileDropdownSpinnerItemView build(Context context) {
        ProfileDropdownSpinnerItemView_ instance = new ProfileDropdownSpinnerItemView_(context);
        // Needed because a view made in code never gets onFinishInflate from the framework.
        // Skipping it leaves separator null, and bind would throw.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_profile_dropdown_spinner, this);
            // Must follow the inflate call, because the lookups in onViewChanged only find
            // children that are already attached.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier swap lasts only for this method. The listener goes onto this row's
        // notifier, then the one that was current before is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns whatever findViewById gives, cast to the requested type without a check. An id
        // that is not in the layout yields null.
        return ((T) findViewById(id));
    }

    public static ProfileDropdownSpinnerItemView build(Context context, AttributeSet attrs) {
        ProfileDropdownSpinnerItemView_ instance = new ProfileDropdownSpinnerItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileDropdownSpinnerItemView build(Context context, AttributeSet attrs, int defStyle) {
        ProfileDropdownSpinnerItemView_ instance = new ProfileDropdownSpinnerItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looked up once per instance. An id missing from the dropdown layout leaves that field
        // null, and bind would then fail.
        separator = ((View) hasViews.internalFindViewById(R.id.separator));
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
    }

}
