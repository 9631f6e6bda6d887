/*
 * Subclass of ProductOptionHeaderView that sets app and runs initActivity() during construction,
 * then inflates its layout and resolves title on the first onFinishInflate. Its three constructors
 * match the parent's and each ends in init_. Each of the three build overloads pairs a constructor
 * with an immediate onFinishInflate. Code that creates the view directly should use build, because
 * title is null before inflation.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductOptionHeaderView_
    extends ProductOptionHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation to once per instance, whether build or the framework calls onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Instance notifier that links this view's inflation to its onViewChanged lookup.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductOptionHeaderView_(Context context) {
        super(context);
        init_();
    }

    public ProductOptionHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProductOptionHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The usual way to get a header in code; the result can be bound at once, e.g.
     * build(ctx).bind(option).
     */
    public static ProductOptionHeaderView build(Context context) {
        ProductOptionHeaderView_ instance = new ProductOptionHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the layout resource with this view as parent; the notifier then calls
            // onViewChanged.
            inflate(getContext(), 2130903233, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this notifier current only for the duration of init_, so the registration below
        // goes to it and any outer notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ProductOptionHeaderView build(Context context, AttributeSet attrs) {
        ProductOptionHeaderView_ instance = new ProductOptionHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProductOptionHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        ProductOptionHeaderView_ instance = new ProductOptionHeaderView_(context, attrs, defStyle);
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
        // Stays null if the inflated layout has no title id.
        title = ((TextView)hasViews.internalFindViewById(R.id.title));
    }

}
