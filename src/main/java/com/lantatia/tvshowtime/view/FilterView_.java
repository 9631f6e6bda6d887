/*
 * Builds FilterView. init_ sets the application and the OttoBus instance, then calls initActivity
 * while this instance's notifier is current. The build overloads then call onFinishInflate to
 * inflate R.layout.filter_view, which fires onViewChanged to bind label and checkmark. bind on the
 * base class therefore has to come after build, or after the framework has finished XML inflation.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FilterView_ extends FilterView
        implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being added twice when onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FilterView_(Context context) {
        super(context);
        init_();
    }

    public FilterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FilterView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A constructor plus an explicit onFinishInflate. The view fields are null until that call
     * returns.
     */
    public static FilterView build(Context context) {
        FilterView_ instance = new FilterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.filter_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view with its own notifier, which is made current for the duration of
        // init_ and replaced by the previous one at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. The caller's expected view type is not checked here.
        return (T) findViewById(id);
    }

    public static FilterView build(Context context, AttributeSet attrs) {
        FilterView_ instance = new FilterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FilterView build(Context context, AttributeSet attrs, int defStyle) {
        FilterView_ instance = new FilterView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById gives null for an id missing from filter_view, so bind would then fail on
        // that field.
        label = ((TextView) hasViews.internalFindViewById(R.id.label));
        checkmark = ((ImageView) hasViews.internalFindViewById(R.id.checkmark));
    }

}
