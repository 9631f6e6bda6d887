/*
 * Supplies the behavior behind SendItemView's annotations. It inflates `item_send` once, binds
 * `button` by id, and injects the application and a TZIntent instance before `initActivity` runs.
 * There is one `build` factory for each constructor. Each factory calls `onFinishInflate`, so
 * `button` is set before `bind` is called.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendItemView_ extends SendItemView implements HasViews, OnViewChangedListener {

    /**
     * Keeps a framework call to `onFinishInflate` after `build` from inflating the layout a second
     * time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SendItemView_(Context context) {
        super(context);
        init_();
    }

    public SendItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SendItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SendItemView build(Context context) {
        SendItemView_ instance = new SendItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_send, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is put back at the end, so only this view's listener is registered
        // on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // `tzIntent` is set here, so the click handlers set up in `bind` can use it.
        tzIntent = TZIntent_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static SendItemView build(Context context, AttributeSet attrs) {
        SendItemView_ instance = new SendItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SendItemView build(Context context, AttributeSet attrs, int defStyle) {
        SendItemView_ instance = new SendItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // `button` stays null until inflation triggers this method.
        button = hasViews.internalFindViewById(R.id.button);
    }
}
