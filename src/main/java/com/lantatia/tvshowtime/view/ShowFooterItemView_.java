/*
 * Completes ShowFooterItemView by inflating the footer_show_progress layout into it and wiring
 * clicks on the btIgnore button to the btIgnore method. Each constructor runs init_, which
 * registers this view with its own notifier and fills the app and bus fields. onFinishInflate
 * inflates the layout once and fires the notifier so onViewChanged can find the button. build
 * covers views made in code by calling onFinishInflate itself.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ShowFooterItemView_
    extends ShowFooterItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on first inflation so that a repeat call to onFinishInflate does not add the layout's
     * children a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShowFooterItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public ShowFooterItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShowFooterItemView_(Context context) {
        super(context);
        init_();
    }

    public static ShowFooterItemView build(Context context) {
        ShowFooterItemView_ instance = new ShowFooterItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowFooterItemView build(Context context, AttributeSet attrs, int defStyle) {
        ShowFooterItemView_ instance = new ShowFooterItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowFooterItemView build(Context context, AttributeSet attrs) {
        ShowFooterItemView_ instance = new ShowFooterItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.footer_show_progress, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the listener registration below goes to it, then
        // restores the previous notifier once the fields are set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // Injects the process-wide default EventBus, the same instance that any other
        // EventBus.getDefault() caller posts to.
        bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_btIgnore = hasViews.internalFindViewById(R.id.btIgnore);
        // The click listener is attached only if the layout contains a btIgnore view, so a missing
        // id is skipped instead of throwing.
        if (view_btIgnore!= null) {
            view_btIgnore.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShowFooterItemView_.this.btIgnore();
                }

            }
            );
        }
    }

}
