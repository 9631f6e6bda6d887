/*
 * Builds and wires FeedRecommendationItemView. Each constructor sets the window manager,
 * application, intent helper and shows adapter through init_. Each build overload then calls
 * onFinishInflate to inflate R.layout.item_feed_recommendation, which fires onViewChanged.
 * onViewChanged looks up the child views, attaches the click handler to btRecommendations and
 * finally calls initViews, so the list setup happens once, on the first completed inflation.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ShowRecommendationsAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedRecommendationItemView_
        extends FeedRecommendationItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate, so the layout is added and initViews runs at most once per instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FeedRecommendationItemView_(Context context) {
        super(context);
        init_();
    }

    public FeedRecommendationItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FeedRecommendationItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The three build overloads differ only in which constructor they call. Each must call
     * onFinishInflate, or the views stay null.
     */
    public static FeedRecommendationItemView build(Context context) {
        FeedRecommendationItemView_ instance = new FeedRecommendationItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_feed_recommendation, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current, so the registration below, and any made during
        // initBaseView, go to it. The previous notifier is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getContext());
        // Assigned before any view exists, which lets setFragment be called right after
        // construction.
        showsAdapter = ShowRecommendationsAdapter_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static FeedRecommendationItemView build(Context context, AttributeSet attrs) {
        FeedRecommendationItemView_ instance = new FeedRecommendationItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FeedRecommendationItemView build(Context context, AttributeSet attrs, int defStyle) {
        FeedRecommendationItemView_ instance = new FeedRecommendationItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves the matching field null.
        layout = hasViews.internalFindViewById(R.id.layout);
        exploreMore = ((TZTextView) hasViews.internalFindViewById(R.id.exploreMore));
        recoText = ((TextView) hasViews.internalFindViewById(R.id.recoText));
        showsList = ((RecyclerView) hasViews.internalFindViewById(R.id.showsList));
        {
            View view = hasViews.internalFindViewById(R.id.btRecommendations);
            // The click listener is attached only when the layout contains btRecommendations.
            // Without that view, the handler is never called.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        btRecommendations();
                    }

                });
            }
        }
        // Called last because it configures showsList with showsAdapter, and both must already be
        // assigned.
        initViews();
    }

}
