/*
 * Subclass that carries out the injection, inflation and click wiring that
 * TrendingArticlesItemView's annotations ask for. The constructor fills the application, intent
 * helper and adapter fields and registers this view as a view-change listener. build or
 * onFinishInflate then inflates the layout once, and the notifier calls onViewChanged. That method
 * looks up the child views, attaches the seeAll click handler and finally calls initViews.
 * Instances should come from build so the list exists before bind is called.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ArticlesAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrendingArticlesItemView_ extends TrendingArticlesItemView
    implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated a second time when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();


    public TrendingArticlesItemView_(Context context) {
        super(context);
        init_();
    }

    public static TrendingArticlesItemView build(Context context) {
        TrendingArticlesItemView_ instance = new TrendingArticlesItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_feed_trending_articles, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The shared notifier is swapped for this instance's notifier so the listener registration
        // lands here. It is then restored, so construction of other views is not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.tzIntent = TZIntent_.getInstance_(getContext());
        this.articlesAdapter = ArticlesAdapter_.getInstance_(getContext());
        this.initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type only fails with ClassCastException where the
        // result is used.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, which is why the click listener is
        // attached only when seeAll was found.
        swipeLayout = (SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout);
        articlesList = (RecyclerView) hasViews.internalFindViewById(R.id.articlesList);
        loading = hasViews.internalFindViewById(R.id.loading);
        seeAll = (TextView) hasViews.internalFindViewById(R.id.seeAll);
        if (seeAll != null) {
            seeAll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrendingArticlesItemView_.this.seeAll();
                }
            });
        }
        // initViews runs last because it needs articlesList to be assigned already.
        initViews();
    }

}
