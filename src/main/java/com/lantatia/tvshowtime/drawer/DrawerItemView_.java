/*
 * Adds layout inflation and view injection to DrawerItemView. Building an instance inflates the
 * component_drawer_item layout into it. It then notifies this instance's own
 * OnViewChangedNotifier, which calls onViewChanged to fill the three @ViewById fields. The app
 * field is injected when the object is constructed.
 */
package com.lantatia.tvshowtime.drawer;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DrawerItemView_
    extends DrawerItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice, once by build and again if the framework later
     * calls onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DrawerItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The view is created in code rather than from XML, so onFinishInflate is called by hand here
     * to inflate the children and bind the fields before bind is used.
     */
    public static DrawerItemView build(Context context) {
        DrawerItemView_ instance = new DrawerItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.component_drawer_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass call runs whether or not inflation just happened.
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped only briefly, so that the registration lands on this
        // instance's notifier. The previous notifier is then put back, so other views being built
        // are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Runs after inflation. The casts assume the layout defines these ids with these widget types.
     */
    public void onViewChanged(HasViews hasViews) {
        drawerTextView = ((TextView) hasViews.internalFindViewById(R.id.drawerTextView));
        drawerCountView = ((TextView) hasViews.internalFindViewById(R.id.drawerCountView));
        drawerImageView = ((ImageView) hasViews.internalFindViewById(R.id.drawerImageView));
    }

}
