/*
 * Subclass of ShopFilterHeaderView that inflates header_shop_filter into itself and sets the text
 * field from it. Each constructor runs init_, which sets app and calls initBaseView while this
 * instance's notifier is current. onFinishInflate inflates once and fires the notifier so that
 * onViewChanged can look up the child. The build factories call onFinishInflate themselves, so
 * rows created in code are ready to bind.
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

public final class ShopFilterHeaderView_
    extends ShopFilterHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the layout is inflated and text looked up only once, even if onFinishInflate is
     * called more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopFilterHeaderView_(Context context) {
        super(context);
        init_();
    }

    public ShopFilterHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShopFilterHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate straight away because nothing else does for a view created with new;
     * text stays null until that call.
     */
    public static ShopFilterHeaderView build(Context context) {
        ShopFilterHeaderView_ instance = new ShopFilterHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this view as the root, so the text child can then be found with
            // findViewById.
            inflate(getContext(), R.layout.header_shop_filter, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The returned notifier is kept so it can be put back once construction ends.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app is set before initBaseView runs.
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller expects.
        return (T) findViewById(id);
    }

    public static ShopFilterHeaderView build(Context context, AttributeSet attrs) {
        ShopFilterHeaderView_ instance = new ShopFilterHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShopFilterHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        ShopFilterHeaderView_ instance = new ShopFilterHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Left null if the layout has no view with this id, and bind would then throw when it sets
        // the label.
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
    }

}
