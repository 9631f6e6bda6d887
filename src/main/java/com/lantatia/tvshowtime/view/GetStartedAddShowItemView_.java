/*
 * Onboarding show cell that inflates R.layout.item_get_started_add_show into itself and fills its
 * view fields. Each constructor installs this instance's notifier, registers the view as its
 * listener, sets the application and then restores the previous notifier. onFinishInflate inflates
 * once and notifies, which runs onViewChanged to look up the poster, checkmark and see-more views
 * by id. The three build overloads mirror the constructors and call onFinishInflate themselves,
 * which a view created in code would otherwise never get.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GetStartedAddShowItemView_ extends GetStartedAddShowItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public GetStartedAddShowItemView_(Context context) {
        super(context);
        init_();
    }

    public GetStartedAddShowItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GetStartedAddShowItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Use build rather than the constructor alone, so the layout is inflated before bind touches
     * the fields.
     */
    public static GetStartedAddShowItemView build(Context context) {
        GetStartedAddShowItemView_ instance = new GetStartedAddShowItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guarded so inflation and view lookup happen only once per instance, whether
        // onFinishInflate comes from build or from XML inflation.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_get_started_add_show, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Restoring previousNotifier afterwards leaves the caller's notifier current. Views built
        // during another view's construction therefore register with their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static GetStartedAddShowItemView build(Context context, AttributeSet attrs) {
        GetStartedAddShowItemView_ instance = new GetStartedAddShowItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GetStartedAddShowItemView build(Context context, AttributeSet attrs, int defStyle) {
        GetStartedAddShowItemView_ instance = new GetStartedAddShowItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after inflation; until then these fields are null, so bind must not be called
        // before onFinishInflate.
        showLayout = hasViews.internalFindViewById(R.id.showLayout);
        seeMoreLayout = hasViews.internalFindViewById(R.id.seeMoreLayout);
        seeMoreTitle = (TextView) hasViews.internalFindViewById(R.id.seeMoreTitle);
        showPoster = (ImageView) hasViews.internalFindViewById(R.id.showPoster);
        showCheckmark = (ImageView) hasViews.internalFindViewById(R.id.showCheckmark);
    }

}
