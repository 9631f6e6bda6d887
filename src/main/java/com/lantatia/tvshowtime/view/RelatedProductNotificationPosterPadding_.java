/*
 * Extends RelatedProductNotificationPosterPadding by inflating
 * related_product_notification_poster_padding into itself. Each constructor's init_ registers this
 * view with its own notifier, sets app, and restores the previous notifier afterwards. A build
 * factory or the framework calls onFinishInflate, which inflates once and fires onViewChanged.
 * onViewChanged looks up the seven inherited product fields; any id this layout lacks leaves its
 * field null. It then calls initViews, which here is the empty override, so nothing uses those
 * fields.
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

public final class RelatedProductNotificationPosterPadding_
        extends RelatedProductNotificationPosterPadding
        implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Receives this view's registration during init_ and fires onViewChanged after inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RelatedProductNotificationPosterPadding_(Context context) {
        super(context);
        init_();
    }

    public RelatedProductNotificationPosterPadding_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RelatedProductNotificationPosterPadding_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Code-created views are not inflated by the framework, so the factory calls onFinishInflate
     * itself.
     */
    public static RelatedProductNotificationPosterPadding build(Context context) {
        RelatedProductNotificationPosterPadding_ instance = new RelatedProductNotificationPosterPadding_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's children become direct children of this view.
            inflate(getContext(), R.layout.related_product_notification_poster_padding, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier and keeps the previous one for restoring at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        // Puts the earlier notifier back so registrations after this view's construction are not
        // routed here.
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

    public static RelatedProductNotificationPosterPadding build(Context context, AttributeSet attrs) {
        RelatedProductNotificationPosterPadding_ instance = new RelatedProductNotificationPosterPadding_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RelatedProductNotificationPosterPadding build(Context context, AttributeSet attrs, int defStyleAttr) {
        RelatedProductNotificationPosterPadding_ instance = new RelatedProductNotificationPosterPadding_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Same lookups as the parent's item view. Casts assume these ids, when present, have the
        // listed types.
        card = ((CardView) hasViews.internalFindViewById(R.id.card));
        productImage = ((ImageView) hasViews.internalFindViewById(R.id.productImage));
        productMore = ((TZTextView) hasViews.internalFindViewById(R.id.productMore));
        productInfo = hasViews.internalFindViewById(R.id.productInfo);
        productName = ((TextView) hasViews.internalFindViewById(R.id.productName));
        productPrice = ((TextView) hasViews.internalFindViewById(R.id.productPrice));
        btBuy = ((TZTextView) hasViews.internalFindViewById(R.id.btBuy));
        // Resolves to the empty override, so no viewport listeners are attached even when btBuy
        // and productMore exist.
        initViews();
    }

}
