/*
 * Subclass of ShowRatingItemView that inflates item_show_rating into itself and fills the
 * annotated fields. Each constructor calls init_, which registers this instance for view-change
 * callbacks. onFinishInflate then inflates the layout once and fires the notifier, which calls
 * onViewChanged to look up userImage, showRatingText and showRatingBar by id. Instances made in
 * code should come from build, because build calls onFinishInflate. Otherwise the fields stay null
 * until the framework calls it after XML inflation.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowRatingItemView_ extends ShowRatingItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShowRatingItemView_(Context context) {
        super(context);
        init_();
    }

    public ShowRatingItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShowRatingItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The framework calls onFinishInflate only for views inflated from XML. build therefore calls
     * it directly, so the children are inflated and bound before the instance is returned.
     */
    public static ShowRatingItemView build(Context context) {
        ShowRatingItemView_ instance = new ShowRatingItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowRatingItemView build(Context context, AttributeSet attrs) {
        ShowRatingItemView_ instance = new ShowRatingItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowRatingItemView build(Context context, AttributeSet attrs, int defStyle) {
        ShowRatingItemView_ instance = new ShowRatingItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice when both build and the framework
        // call this method.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_show_rating, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is swapped in so the registration below attaches to it. The
        // previous notifier is restored afterwards, so other views being constructed keep their
        // own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        userImage = (ImageView) hasViews.internalFindViewById(R.id.userImage);
        showRatingText = (TextView) hasViews.internalFindViewById(R.id.showRatingText);
        showRatingBar = (RatingBar) hasViews.internalFindViewById(R.id.showRatingBar);
    }

}
