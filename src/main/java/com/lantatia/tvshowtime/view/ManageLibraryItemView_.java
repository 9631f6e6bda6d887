/*
 * Builds a ManageLibraryItemView in code or from XML, inflating item_manage_library into it and
 * filling its view fields. Each constructor runs init_, which registers this view on its own
 * notifier, sets app and trackingHelper, and runs initBaseView. onFinishInflate, called by build
 * or by XML inflation, inflates once and notifies; onViewChanged then looks up the swipe layout,
 * name, drag handle and delete button. bind in the parent uses those fields, so it must come after
 * onFinishInflate.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates R.layout.item_manage_library into itself and binds the annotated fields. Create it through build(), which
 * runs onFinishInflate.
 */
public final class ManageLibraryItemView_
    extends ManageLibraryItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ManageLibraryItemView_(Context context) {
        super(context);
        init_();
    }

    public ManageLibraryItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ManageLibraryItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The three build methods mirror the three constructors, and they are the code path that
     * reaches onFinishInflate.
     */
    public static ManageLibraryItemView build(Context context) {
        ManageLibraryItemView_ instance = new ManageLibraryItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ManageLibraryItemView build(Context context, AttributeSet attrs) {
        ManageLibraryItemView_ instance = new ManageLibraryItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ManageLibraryItemView build(Context context, AttributeSet attrs, int defStyle) {
        ManageLibraryItemView_ instance = new ManageLibraryItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, from XML inflation after build(), from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_manage_library, this);
            // Notified before super.onFinishInflate, so the view fields are already set when the
            // superclass's version runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration happens while this view's notifier is current; the previous notifier is put
        // back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // swipeLayout is inherited. bind needs it for setSwipeEnabled, for initSwipeLayout and for
        // closing the row when the delete dialog is dismissed.
        swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
        listName = ((TextView) hasViews.internalFindViewById(R.id.listName));
        // No cast is needed because the drag handle is only shown or hidden.
        dragHandle = hasViews.internalFindViewById(R.id.dragHandle);
        btDelete = ((TextView) hasViews.internalFindViewById(R.id.btDelete));
    }

}
