/*
 * Subclass of ProductOptionView that sets app and the bus during construction and resolves its
 * four child fields after the first onFinishInflate. Every constructor runs init_ under this
 * instance's notifier. The build overloads add immediate inflation, which ProductOptionSectionView
 * relies on when it calls build(getContext()).bind(...) for each value.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductOptionView_
    extends ProductOptionView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes onFinishInflate inflate and resolve children only once per instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductOptionView_(Context context) {
        super(context);
        init_();
    }

    public ProductOptionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProductOptionView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Used by ProductOptionSectionView for each option value; inflating here lets bind use
     * optionLayout and the labels right away.
     */
    public static ProductOptionView build(Context context) {
        ProductOptionView_ instance = new ProductOptionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the layout resource under this view; the notifier then calls onViewChanged.
            inflate(getContext(), 2130903469, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is swapped only around registration and initActivity(), then
        // restored so views constructed around this one keep their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // The bus must be set before any click, because the click handler posts on it.
        bus = OttoBus_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ProductOptionView build(Context context, AttributeSet attrs) {
        ProductOptionView_ instance = new ProductOptionView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProductOptionView build(Context context, AttributeSet attrs, int defStyle) {
        ProductOptionView_ instance = new ProductOptionView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // bind uses all four fields without null checks (color only for color options), so each id
        // must exist in the layout.
        label2 = ((TextView) hasViews.internalFindViewById(R.id.label2));
        optionLayout = hasViews.internalFindViewById(R.id.optionLayout);
        color = ((ImageView) hasViews.internalFindViewById(R.id.color));
        label1 = ((TextView) hasViews.internalFindViewById(R.id.label1));
    }

}
