/*
 * Subclass of KFilteringOptionAdvancedHeaderItemView that sets only app and trackingHelper in
 * init_, with no event bus. On the first onFinishInflate it inflates
 * filtering_option_advanced_header into itself and fires its private notifier. build constructs
 * the view and makes that first onFinishInflate call at once.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KFilteringOptionAdvancedHeaderItemView_ extends KFilteringOptionAdvancedHeaderItemView
    implements
        HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFilteringOptionAdvancedHeaderItemView_(Context context) {
        super(context);
        init_();
    }

    public static KFilteringOptionAdvancedHeaderItemView build(Context context) {
        KFilteringOptionAdvancedHeaderItemView_ instance = new KFilteringOptionAdvancedHeaderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The notifier swap brackets init_, so registrations made during initBaseView bind to this
        // view, and the prior notifier comes back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // alreadyInflated_ stops a repeat call from inflating the header a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.filtering_option_advanced_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
