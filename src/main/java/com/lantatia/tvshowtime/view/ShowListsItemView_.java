/*
 * Builds the concrete list row. Each constructor runs init_, which registers this view for
 * view-change callbacks and sets app and the activity. onFinishInflate then adds the row layout
 * and triggers onViewChanged, which stores the two TextViews that bind writes to. Views made by
 * build() get onFinishInflate at once, and views made from XML get it from the inflater.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates R.layout.item_show_lists into itself and binds the annotated fields. Create it through build(), which
 * runs onFinishInflate.
 */
public final class ShowListsItemView_
    extends ShowListsItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Becomes true on the first onFinishInflate, so the layout is added once per instance.
     */
    private boolean alreadyInflated_ = false;
    /**
     * One notifier per instance; onFinishInflate fires it so that onViewChanged reaches this view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShowListsItemView_(Context context) {
        super(context);
        init_();
    }

    public ShowListsItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShowListsItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calling onFinishInflate here means the fields are ready when build returns. A bare
     * constructor leaves them null until something calls it.
     */
    public static ShowListsItemView build(Context context) {
        ShowListsItemView_ instance = new ShowListsItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowListsItemView build(Context context, AttributeSet attrs) {
        ShowListsItemView_ instance = new ShowListsItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShowListsItemView build(Context context, AttributeSet attrs, int defStyle) {
        ShowListsItemView_ instance = new ShowListsItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, from XML inflation after build(), from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_show_lists, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one so the registration below lands on it. The
        // last step puts the previous notifier back, so an enclosing view that is still being
        // built keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast means a wrong target type shows up as a ClassCastException where the
        // result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs only after inflation. An id that is missing from the layout leaves its field null.
        listName = ((TextView) hasViews.internalFindViewById(R.id.listName));
        listCount = ((TextView) hasViews.internalFindViewById(R.id.listCount));
    }

}
