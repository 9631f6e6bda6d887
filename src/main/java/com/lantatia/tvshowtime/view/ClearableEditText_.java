/*
 * Concrete form of the clearable text field that inflates clearable_edit_text into itself and
 * binds the text field and clear button. Each of the three constructors mirrors one in the parent
 * and then runs init_, which registers this view on its own notifier and injects the application
 * and tracking helper. onFinishInflate inflates once and notifies, which calls onViewChanged to
 * look up both views by id. Each build overload pairs a constructor with that call, so instances
 * created from code are ready at once.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.widget.TZEditText;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClearableEditText_ extends ClearableEditText implements HasViews, OnViewChangedListener {

    /**
     * Set on first inflation, so repeated onFinishInflate calls add the layout only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ClearableEditText_(Context context) {
        super(context);
        init_();
    }

    public static ClearableEditText build(Context context) {
        ClearableEditText_ instance = new ClearableEditText_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The previous notifier is restored at the end, so setting up this view inside another
        // view's setup does not leave this one active.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.clearable_edit_text, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        text = ((TZEditText) hasViews.internalFindViewById(R.id.text));
        btClear = ((ImageView) hasViews.internalFindViewById(R.id.btClear));
    }

    /**
     * Same as the single-argument build, but forwards the XML attributes to the parent
     * constructor.
     */
    public static ClearableEditText build(Context context, AttributeSet attrs) {
        ClearableEditText_ instance = new ClearableEditText_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public ClearableEditText_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ClearableEditText build(Context context, AttributeSet attrs, int defStyle) {
        ClearableEditText_ instance = new ClearableEditText_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public ClearableEditText_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }
}
