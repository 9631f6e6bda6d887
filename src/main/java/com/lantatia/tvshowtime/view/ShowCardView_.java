/*
 * Builds a show card by inflating the show_card_view layout into itself and then pointing the
 * superclass's widget fields at the inflated children. Each constructor runs init_, which
 * registers this object as a listener on its own notifier. onFinishInflate later inflates the
 * layout once and fires that notifier, which calls onViewChanged to look up each widget by id.
 * Views made in code go through build, which calls onFinishInflate itself.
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

public final class ShowCardView_
    extends ShowCardView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice, because both build and framework XML inflation
     * can call onFinishInflate on the same instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShowCardView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public ShowCardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShowCardView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created in code is never finished by a layout inflater, so build calls
     * onFinishInflate directly to inflate the children and bind the fields before returning.
     */
    public static ShowCardView build(Context context) {
        ShowCardView_ instance = new ShowCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowCardView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ShowCardView_ instance = new ShowCardView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowCardView build(Context context, AttributeSet attrs) {
        ShowCardView_ instance = new ShowCardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.show_card_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's own so that the registration
        // below lands on it. The previous one is restored at the end, so whatever notifier was
        // current before this call is current again afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Because the cast is unchecked, asking for the wrong widget type throws a
        // ClassCastException at the caller's assignment, and an id not found in the hierarchy
        // yields null.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        fanart = ((ImageView) hasViews.internalFindViewById(R.id.fanart));
        poster = ((ImageView) hasViews.internalFindViewById(R.id.poster));
        showTitle = ((TextView) hasViews.internalFindViewById(R.id.showTitle));
        showOverview = ((TextView) hasViews.internalFindViewById(R.id.showOverview));
        nextEpisode = ((TextView) hasViews.internalFindViewById(R.id.nextEpisode));
        ratingText = ((TextView) hasViews.internalFindViewById(R.id.ratingText));
        rate = ((RatingBar) hasViews.internalFindViewById(R.id.rate));
    }

}
