/*
 * Extends RelatedProductItemView by inflating item_related_product into itself and filling the
 * parent's seven view fields. Each constructor runs init_. init_ registers this view with its own
 * notifier while that notifier is current, sets app, and then restores the previous notifier. A
 * build factory or the framework calls onFinishInflate, which inflates once and fires
 * onViewChanged. onViewChanged assigns the fields and then calls initViews, whose viewport
 * listeners need btBuy and productMore to be set.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RelatedProductItemView_
        extends RelatedProductItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation to one time even if onFinishInflate is called from build and again later.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Holds this view as listener from init_ until inflation triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RelatedProductItemView_(Context context) {
        super(context);
        init_();
    }

    public RelatedProductItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RelatedProductItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Factory for code-created views. Calling onFinishInflate directly is what inflates the layout
     * and assigns the fields.
     */
    public static RelatedProductItemView build(Context context) {
        RelatedProductItemView_ instance = new RelatedProductItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the item layout's children directly under this view.
            inflate(getContext(), R.layout.item_related_product, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is kept so the final line of init_ can put it back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static RelatedProductItemView build(Context context, AttributeSet attrs) {
        RelatedProductItemView_ instance = new RelatedProductItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RelatedProductItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        RelatedProductItemView_ instance = new RelatedProductItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        card = ((CardView) hasViews.internalFindViewById(R.id.card));
        productImage = ((ImageView) hasViews.internalFindViewById(R.id.productImage));
        productMore = ((TZTextView) hasViews.internalFindViewById(R.id.productMore));
        productInfo = hasViews.internalFindViewById(R.id.productInfo);
        productName = ((TextView) hasViews.internalFindViewById(R.id.productName));
        productPrice = ((TextView) hasViews.internalFindViewById(R.id.productPrice));
        btBuy = ((TZTextView) hasViews.internalFindViewById(R.id.btBuy));
        // Called only after every field above is assigned, because initViews calls methods on
        // btBuy and productMore.
        initViews();
    }

}
