/*
 * Subclass of ProductReviewLoadingFooter that builds it from loading_footer. The constructor runs
 * init_, which registers for view-change callbacks and sets windowManager, app, tzIntent and the
 * activity, as the review view does. onFinishInflate inflates the layout once and notifies, so
 * onViewChanged resolves the fields. build constructs the footer and finishes inflation, after
 * which bind may set the loading text.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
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

public final class ProductReviewLoadingFooter_
        extends ProductReviewLoadingFooter
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation of loading_footer when onFinishInflate runs again after build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    public ProductReviewLoadingFooter_(Context context) {
        super(context);
        init_();
    }

    /**
     * The only build variant, matching the single constructor.
     */
    public static ProductReviewLoadingFooter build(Context context) {
        ProductReviewLoadingFooter_ instance =
                new ProductReviewLoadingFooter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // super.onFinishInflate runs on every call, not only the first.
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is current only during init_, so the registration goes to it
        // and the prior notifier is restored.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up every review field as well as footer and loadingText, since this view is also a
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
        this.actionBarView =
                (ActionBarView) hasViews.internalFindViewById(R.id.action_bar_view);
        // footer is a plain View, so no cast is needed here.
        this.footer = hasViews.internalFindViewById(R.id.footer);
        this.loadingText =
                (TextView) hasViews.internalFindViewById(R.id.loadingText);
    }

}
