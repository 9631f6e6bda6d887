/*
 * Subclass of ShopFilterPrimaryChooser that inflates layout_shop_filter_primary_chooser, fills the
 * selected-value and range-bar fields, and connects the category and show rows to their click
 * handlers. Each constructor runs init_, which gets app and the bus before initActivity, with this
 * instance's notifier current. onFinishInflate inflates once and fires the notifier, and
 * onViewChanged then does the lookups. The build factories call onFinishInflate right away, so
 * bind can be used on the returned view.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopFilterPrimaryChooser_
    extends ShopFilterPrimaryChooser
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure inflation and the onViewChanged lookups happen once per instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopFilterPrimaryChooser_(Context context) {
        super(context);
        init_();
    }

    public ShopFilterPrimaryChooser_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShopFilterPrimaryChooser_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate itself so the fields that bind needs exist when the view is returned.
     */
    public static ShopFilterPrimaryChooser build(Context context) {
        ShopFilterPrimaryChooser_ instance = new ShopFilterPrimaryChooser_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Must come before notifyViewChanged so the lookups in onViewChanged can find the
            // children.
            inflate(getContext(), R.layout.layout_shop_filter_primary_chooser, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current during construction and keeps the previous one to
        // put back later.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // The bus is taken from OttoBus_.getInstance_, so it is set before bind posts any price
        // events.
        bus = OttoBus_.getInstance_(getContext());
        initActivity();
        // Puts the previous notifier back so later views do not register on this instance's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides T.
        return (T) findViewById(id);
    }

    public static ShopFilterPrimaryChooser build(Context context, AttributeSet attrs) {
        ShopFilterPrimaryChooser_ instance = new ShopFilterPrimaryChooser_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShopFilterPrimaryChooser build(Context context, AttributeSet attrs, int defStyle) {
        ShopFilterPrimaryChooser_ instance = new ShopFilterPrimaryChooser_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any of these stays null if its id is missing, and bind then throws when it uses it.
        selectedCategory = ((TextView) hasViews.internalFindViewById(R.id.selectedCategory));
        selectedShow = ((TextView) hasViews.internalFindViewById(R.id.selectedShow));
        selectedRange = ((TextView) hasViews.internalFindViewById(R.id.selectedRange));
        priceRange = ((RangeBar) hasViews.internalFindViewById(R.id.priceRange));
        // The two tappable rows are only needed here to attach listeners, so they are held in
        // locals rather than fields.
        View view_categoryFilter = hasViews.internalFindViewById(R.id.categoryFilter);
        View view_showFilter = hasViews.internalFindViewById(R.id.showFilter);
        // A missing row is skipped, and its handler is then never called.
        if (view_categoryFilter!= null) {
            view_categoryFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopFilterPrimaryChooser_.this.categoryFilter();
                }
            });
        }
        if (view_showFilter!= null) {
            view_showFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopFilterPrimaryChooser_.this.showFilter();
                }
            });
        }
    }

}
