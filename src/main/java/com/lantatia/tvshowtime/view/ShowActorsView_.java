/*
 * Extends ShowActorsView with runtime wiring. The constructors assign app and actorsAdapter and
 * call initActivity. onFinishInflate inflates layout_show_actors into the view once. onViewChanged
 * then looks up the three child views and calls initViews. The static build methods call
 * onFinishInflate themselves for views made in code, because every view field is null until it
 * runs.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ActorsPicAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowActorsView_
    extends ShowActorsView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate, so the layout is inflated once however often it is called.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShowActorsView_(Context context) {
        super(context);
        init_();
    }

    public ShowActorsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShowActorsView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ShowActorsView build(Context context) {
        ShowActorsView_ instance = new ShowActorsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_show_actors, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier for the registration below, then restores the previous
        // one, so nested views keep their own targets.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // The adapter is assigned here, before inflation, so that initViews can attach it to
        // actorsList.
        actorsAdapter = ActorsPicAdapter_.getInstance_(getContext());
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of a mismatched class fails at the caller's assignment.
        return ((T) findViewById(id));
    }

    public static ShowActorsView build(Context context, AttributeSet attrs) {
        ShowActorsView_ instance = new ShowActorsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowActorsView build(Context context, AttributeSet attrs, int defStyle) {
        ShowActorsView_ instance = new ShowActorsView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        actorsLayout = hasViews.internalFindViewById(R.id.actorsLayout);
        actorsSection = hasViews.internalFindViewById(R.id.actorsSection);
        actorsList = ((RecyclerView) hasViews.internalFindViewById(R.id.actorsList));
        // initViews uses actorsList and actorsAdapter, so it must come after the lookups.
        initViews();
    }

}
