/*
 * Subclass of ShopFilterSecondaryChooser that inflates layout_shop_filter_secondary_chooser and
 * sets the values list from it. Each constructor runs init_, which sets app and adapter before
 * initActivity, with this instance's notifier current. onFinishInflate inflates once and fires the
 * notifier so onViewChanged can find the list. The build factories call onFinishInflate right
 * away, so bind can use the returned view.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ShopFilterAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopFilterSecondaryChooser_
    extends ShopFilterSecondaryChooser
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the layout is inflated and values looked up once per instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopFilterSecondaryChooser_(Context context) {
        super(context);
        init_();
    }

    public ShopFilterSecondaryChooser_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShopFilterSecondaryChooser_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate itself because a view created with new gets no such call from an
     * inflater.
     */
    public static ShopFilterSecondaryChooser build(Context context) {
        ShopFilterSecondaryChooser_ instance = new ShopFilterSecondaryChooser_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Must come before notifyViewChanged, or values would not be found.
            inflate(getContext(), R.layout.layout_shop_filter_secondary_chooser, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The registration below goes to this instance's notifier, and the previous notifier is
        // kept to be put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // adapter is filled from ShopFilterAdapter_.getInstance_ before initActivity, so bind can
        // attach it once the list exists.
        adapter = ShopFilterAdapter_.getInstance_(getContext());
        initActivity();
        // Puts the earlier notifier back as current when construction ends.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller expects.
        return (T) findViewById(id);
    }

    public static ShopFilterSecondaryChooser build(Context context, AttributeSet attrs) {
        ShopFilterSecondaryChooser_ instance = new ShopFilterSecondaryChooser_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShopFilterSecondaryChooser build(Context context, AttributeSet attrs, int defStyle) {
        ShopFilterSecondaryChooser_ instance = new ShopFilterSecondaryChooser_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Stays null if the layout has no values id, and bind then throws on its first call.
        values = ((RecyclerView) hasViews.internalFindViewById(R.id.values));
    }

}
