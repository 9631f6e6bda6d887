/*
 * Concrete subclass that carries out the injection SmallCommentItemView declares with annotations.
 * Each constructor runs init_, which fills the application, intent helper and bus fields and
 * registers this view for view-change callbacks. onFinishInflate inflates item_small_comment into
 * the view once and then fires the notifier, which calls onViewChanged to look up the child views
 * by id. The static build factories construct an instance and call onFinishInflate right away, so
 * code-created rows are ready for bind. When the view comes from XML, the framework makes that
 * call instead.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SmallCommentItemView_ extends SmallCommentItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when onFinishInflate is reached more than once, for example
     * from build and again from a parent.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SmallCommentItemView_(Context context) {
        super(context);
        init_();
    }

    public SmallCommentItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SmallCommentItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Use build instead of the constructor in code. The constructor alone does not inflate the
     * layout, so bind would find null child views.
     */
    public static SmallCommentItemView build(Context context) {
        SmallCommentItemView_ instance = new SmallCommentItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_small_comment, this);
            // Calls onViewChanged on this view, so the child fields are set before
            // super.onFinishInflate and before any bind.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier it replaces. This view's own notifier is installed
        // so the registration on the next line lands on it. The earlier notifier is put back at
        // the end, so an outer view being built at the same time keeps its own listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getContext());
        bus = OttoBus_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SmallCommentItemView build(Context context, AttributeSet attrs) {
        SmallCommentItemView_ instance = new SmallCommentItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SmallCommentItemView build(Context context, AttributeSet attrs, int defStyle) {
        SmallCommentItemView_ instance = new SmallCommentItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException at
     * the caller, not here.
     */
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in item_small_comment. An id that is absent leaves its field null.
        layout = (View) hasViews.internalFindViewById(R.id.layout);
        userImage = (ImageView) hasViews.internalFindViewById(R.id.userImage);
        userBadge = (ImageView) hasViews.internalFindViewById(R.id.userBadge);
        commentAuthor = (TextView) hasViews.internalFindViewById(R.id.commentAuthor);
        infos = (View) hasViews.internalFindViewById(R.id.infos);
        commentDetails = (TextView) hasViews.internalFindViewById(R.id.commentDetails);
        nbLikes = (TextView) hasViews.internalFindViewById(R.id.nbLikes);
        memeImage = (ImageView) hasViews.internalFindViewById(R.id.memeImage);
    }
}
