/*
 * Completes the collection card view: each constructor runs init_, which registers the view with
 * its own notifier, sets app and calls initActivity. The first onFinishInflate inflates the card
 * layout into the view and fires the notifier, whose callback onViewChanged looks up the card,
 * image and name views and then calls initViews. Code that creates the card in Java goes through a
 * build method, since nothing else would call onFinishInflate for it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductCollectionCardItemView_
    extends ProductCollectionCardItemView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Guards onFinishInflate so the layout is inflated and the views looked up only once, however
     * many times the method is called.
     */
    private boolean alreadyInflated_ = false;

    public ProductCollectionCardItemView_(Context context) {
        super(context);
        init_();
    }

    public ProductCollectionCardItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProductCollectionCardItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ProductCollectionCardItemView build(Context context) {
        ProductCollectionCardItemView_ instance = new ProductCollectionCardItemView_(context);
        // Calling onFinishInflate here inflates the layout and fills the view fields; without it
        // the returned card would be empty and its fields null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_product_collection_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is static and shared; swapping in this view's own one makes the next call
        // register with it, and restoring the previous one afterwards leaves any enclosing view's
        // registrations on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Like {@link View#findViewById(int)}.
     * 
     * @param id
     *            R.id for which to search
     * @return The view of the given id within the hierarchy, or null if it's not found
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ProductCollectionCardItemView build(Context context, AttributeSet attrs) {
        ProductCollectionCardItemView_ instance = new ProductCollectionCardItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProductCollectionCardItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProductCollectionCardItemView_ instance = new ProductCollectionCardItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        card = ((CardView) hasViews.internalFindViewById(R.id.card));
        collectionImage = ((ImageView) hasViews.internalFindViewById(R.id.collectionImage));
        collectionName = ((TZTextView) hasViews.internalFindViewById(R.id.collectionName));
        // Runs only after all three fields are assigned, so initViews can use them.
        initViews();
    }

}
