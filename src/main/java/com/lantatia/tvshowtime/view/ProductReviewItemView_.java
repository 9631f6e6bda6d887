/*
 * Subclass of ProductReviewItemView that supplies the view's dependencies and finds its child
 * views. Each constructor calls init_, which registers the view for view-change callbacks and sets
 * windowManager from the context's window service, app, tzIntent and the activity through
 * initActivity. onFinishInflate inflates item_product_review once and notifies, so onViewChanged
 * fills the view fields before any bind. build does both steps for code that creates the view
 * directly.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductReviewItemView_ extends ProductReviewItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps inflation to one time when onFinishInflate is called both by build and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    public ProductReviewItemView_(Context context) {
        super(context);
        init_();
    }

    public ProductReviewItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProductReviewItemView_(Context context, AttributeSet attrs,
        int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ProductReviewItemView build(Context context) {
        ProductReviewItemView_ instance = new ProductReviewItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_product_review, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is made current only while init_ runs, so registration lands on
        // it and the earlier notifier comes back afterwards.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // windowManager is later passed to UiUtils.prepareViewLayout in initImage.
        windowManager = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked, so a view of the wrong type fails only where the caller uses
        // the result.
        return (T) findViewById(id);
    }

    public static ProductReviewItemView build(Context context,
        AttributeSet attrs) {
        ProductReviewItemView_ instance =
                new ProductReviewItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProductReviewItemView build(Context context,
        AttributeSet attrs, int defStyleAttr) {
        ProductReviewItemView_ instance =
                new ProductReviewItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // swipeLayout is a field of the parent view type; the rest are the fields declared in
        // ProductReviewItemView.
        this.swipeLayout =
                (SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout);
        this.layout =
                (LinearLayout) hasViews.internalFindViewById(R.id.layout);
        this.authorView =
                (AuthorView) hasViews.internalFindViewById(R.id.authorView);
        this.commentContent =
                (LinearLayout) hasViews.internalFindViewById(R.id.commentContent);
        this.commentText =
                (TextView) hasViews.internalFindViewById(R.id.commentText);
        this.reviewImage =
                (ImageView) hasViews.internalFindViewById(R.id.reviewImage);
        // The action bar field maps to the id action_bar_view, unlike the others, whose ids match
        // the field names.
        this.actionBarView =
                (ActionBarView) hasViews.internalFindViewById(R.id.action_bar_view);
    }

}
