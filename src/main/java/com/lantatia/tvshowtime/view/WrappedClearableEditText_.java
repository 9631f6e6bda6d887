/*
 * Wires dependencies and child views into WrappedClearableEditText. Each constructor runs init_,
 * which injects the application and tracking helper, registers this view as a view-changed
 * listener and calls initBaseView. onFinishInflate then inflates the wrapped_clearable_edit_text
 * layout once and fires the notifier, which calls onViewChanged to bind the text and btClear
 * fields. The build factories construct an instance and call onFinishInflate themselves, so a view
 * made in code ends up with the same bound fields as one inflated from XML.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.widget.TZEditText;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WrappedClearableEditText_ extends WrappedClearableEditText implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so the layout is inflated and the listeners fired only
     * once, even when both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WrappedClearableEditText_(Context context) {
        super(context);
        init_();
    }

    public static WrappedClearableEditText build(Context context) {
        WrappedClearableEditText_ instance = new WrappedClearableEditText_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The static notifier is swapped for this instance's one so the registration below
        // attaches this view to it. The previous notifier is put back at the end, leaving an
        // enclosing view's setup as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Runs before onFinishInflate has bound text and btClear, so those fields are still unset
        // at this point.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type T is taken from the caller, so a mismatch only fails as a
        // ClassCastException where the result is used.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.wrapped_clearable_edit_text, this);
            // Must come after inflation; notifying earlier would make onViewChanged look up ids
            // that do not exist yet.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks either id, findViewById returns null and the field stays null.
        this.text = ((TZEditText) hasViews.internalFindViewById(R.id.text));
        this.btClear = ((ImageView) hasViews.internalFindViewById(R.id.btClear));
    }

    public static WrappedClearableEditText build(Context context, AttributeSet attrs) {
        WrappedClearableEditText_ instance = new WrappedClearableEditText_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public WrappedClearableEditText_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static WrappedClearableEditText build(Context context, AttributeSet attrs, int defStyleAttr) {
        WrappedClearableEditText_ instance = new WrappedClearableEditText_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public WrappedClearableEditText_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }
}
