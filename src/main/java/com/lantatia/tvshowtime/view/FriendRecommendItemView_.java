/*
 * Concrete friend row used by the AndroidAnnotations view injection. Each constructor runs init_,
 * which registers this view with its own notifier and sets the app field before initActivity. The
 * first onFinishInflate inflates item_friend_recommend into this view and runs onViewChanged to
 * find userImage, userName and selected. build creates the row in code and runs onFinishInflate
 * itself, leaving the row ready for bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates R.layout.item_friend_recommend into itself and binds the annotated fields. Create it through build(), which
 * runs onFinishInflate.
 */
public final class FriendRecommendItemView_
    extends FriendRecommendItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate, so the layout is added only once.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Holds this row's listener until the layout is inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FriendRecommendItemView_(Context context) {
        super(context);
        init_();
    }

    public FriendRecommendItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FriendRecommendItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A view created in code gets no onFinishInflate from an inflater, so build calls it before
     * returning.
     */
    public static FriendRecommendItemView build(Context context) {
        FriendRecommendItemView_ instance = new FriendRecommendItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static FriendRecommendItemView build(Context context, AttributeSet attrs) {
        FriendRecommendItemView_ instance = new FriendRecommendItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FriendRecommendItemView build(Context context, AttributeSet attrs, int defStyle) {
        FriendRecommendItemView_ instance = new FriendRecommendItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, from XML inflation after build(), from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's views become direct children of this row.
            inflate(getContext(), R.layout.item_friend_recommend, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This row's notifier is current only while registering; the previous one is restored
        // afterwards, so nested construction keeps listeners apart.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // Runs after app is assigned, so it sees that field set.
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched expected type throws ClassCastException at the caller.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and a different widget class fails the cast.
        userImage = ((ImageView) hasViews.internalFindViewById(R.id.userImage));
        userName = ((TextView) hasViews.internalFindViewById(R.id.userName));
        selected = ((CheckBox) hasViews.internalFindViewById(R.id.selected));
    }

}
