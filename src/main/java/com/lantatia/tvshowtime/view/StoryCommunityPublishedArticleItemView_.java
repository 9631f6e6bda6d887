/*
 * Subclass of StoryCommunityPublishedArticleItemView that inflates its layout and assigns its
 * eight @ViewById fields through the AndroidAnnotations notifier. Constructors call init_, which
 * registers this view with its own notifier and sets app before initActivity runs. onFinishInflate
 * inflates once and fires the notifier, which calls onViewChanged to look up the children. The
 * build methods call onFinishInflate before returning, so a view made in code is ready for bind.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryCommunityPublishedArticleItemView_
    extends StoryCommunityPublishedArticleItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes a second onFinishInflate call skip inflation, so children are never added twice;
     * super.onFinishInflate still runs on every call.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StoryCommunityPublishedArticleItemView_(Context context) {
        super(context);
        init_();
    }

    public StoryCommunityPublishedArticleItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public StoryCommunityPublishedArticleItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static StoryCommunityPublishedArticleItemView build(Context context) {
        StoryCommunityPublishedArticleItemView_ instance_ = new StoryCommunityPublishedArticleItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), 2130903307, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier for the duration of init_ so that
        // registerOnViewChangedListener attaches to it. The previous notifier is then put back for
        // any outer view still under construction.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static StoryCommunityPublishedArticleItemView build(Context context, AttributeSet attrs) {
        StoryCommunityPublishedArticleItemView_ instance_ = new StoryCommunityPublishedArticleItemView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static StoryCommunityPublishedArticleItemView build(Context context, AttributeSet attrs, int defStyle) {
        StoryCommunityPublishedArticleItemView_ instance_ = new StoryCommunityPublishedArticleItemView_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        date = ((TextView) hasViews.internalFindViewById(R.id.date));
        logo = ((ImageView) hasViews.internalFindViewById(R.id.logo));
        // The ad strips are held as plain View, so no cast is needed here.
        topAdStrip = (hasViews.internalFindViewById(R.id.topAdStrip));
        followedShow = ((TextView) hasViews.internalFindViewById(R.id.followedShow));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        bottomAdStrip = (hasViews.internalFindViewById(R.id.bottomAdStrip));
        actionBarView = ((ActionBarView) hasViews.internalFindViewById(R.id.actionBarView));
        showFanart = ((ImageView) hasViews.internalFindViewById(R.id.showFanart));
    }

}
