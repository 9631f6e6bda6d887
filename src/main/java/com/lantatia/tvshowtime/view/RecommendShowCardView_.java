/*
 * Builds ready-to-use RecommendShowCardView instances. Constructors set the application and
 * TZIntent fields while this view's notifier is installed. The first onFinishInflate inflates the
 * card layout, looks up the poster and title, and attaches the click listener that calls cta.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendShowCardView_ extends RecommendShowCardView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Stops a second inflation when build has already called onFinishInflate and the framework
     * calls it again.
     */
    private boolean alreadyInflated_ = false;

    public RecommendShowCardView_(Context context) {
        super(context);
        init_();
    }

    public RecommendShowCardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RecommendShowCardView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate itself because views made in code never receive it from the framework.
     */
    public static RecommendShowCardView build(Context context) {
        RecommendShowCardView_ instance = new RecommendShowCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating here, rather than in the constructor, lets XML inflation and build share
            // one path guarded by alreadyInflated_.
            inflate(getContext(), R.layout.recommend_show_card_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs after the child views are looked up.
        super.onFinishInflate();
    }

    private void init_() {
        // Registration during init_ goes to this instance's notifier; the previous notifier is
        // restored afterwards so other views' registrations are not collected here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast resolved by the caller's target type; unknown ids give null.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static RecommendShowCardView build(Context context, AttributeSet attrs) {
        RecommendShowCardView_ instance = new RecommendShowCardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RecommendShowCardView build(Context context, AttributeSet attrs, int defStyle) {
        RecommendShowCardView_ instance = new RecommendShowCardView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        recommendTitle = ((TextView) hasViews.internalFindViewById(R.id.recommendTitle));
        View view_cta = hasViews.internalFindViewById(R.id.cta);
        // Without a cta view in the layout, no listener is attached and cta cannot be reached by a
        // click.
        if (view_cta!= null) {
            view_cta.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    // Click tracking hook of the Embrace SDK
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    // Runs cta on the main thread as part of the click.
                    cta();
                }

            });
        }
    }

}
