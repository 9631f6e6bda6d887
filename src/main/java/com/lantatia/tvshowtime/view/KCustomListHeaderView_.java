/*
 * Custom-list header that inflates R.layout.item_show_list_header into itself and calls
 * initBaseView from its constructor. It has no onViewChanged and never registers with its
 * notifier, so notifyViewChanged after inflation binds nothing in this class. Get instances
 * through build, which calls onFinishInflate so the layout is present.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KCustomListHeaderView_ extends KCustomListHeaderView implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public KCustomListHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * build inflates at once; a view created with the constructor alone has no children until
     * onFinishInflate runs.
     */
    public static KCustomListHeaderView build(Context context) {
        KCustomListHeaderView_ instance = new KCustomListHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_show_list_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * initBaseView() sees app already set, but it runs in the constructor before any child view exists.
     */
    private void init_() {
        // Saves the current notifier and reinstates it after initBaseView, so this construction
        // does not change which notifier other code sees.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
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

}
