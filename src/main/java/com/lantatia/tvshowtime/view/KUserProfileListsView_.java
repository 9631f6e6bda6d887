/*
 * Profile lists section that inflates user_profile_lists_view, wires its "see all" and empty-lists
 * buttons, then runs initViews. init sets the application, tracking helper, micro-services utility
 * and default EventBus before initBaseView, with this instance's notifier active so that this
 * view's onViewChanged registers on it. The view also nests currentItem next to the framework's
 * state in a Bundle, so currentItem survives a save and restore.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KUserProfileListsView_
    extends KUserProfileListsView
    implements HasViews, OnViewChangedListener
{

    /**
     * Key that nests the framework's saved view state inside the Bundle; save and restore both use
     * the same literal.
     */
    public final static String INSTANCE_STATE_KEY = "instanceState";
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public KUserProfileListsView_(Context context) {
        super(context);
        init();
    }

    public static KUserProfileListsView build(Context context) {
        KUserProfileListsView_ instance = new KUserProfileListsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // Because this instance's notifier is active here, the registration ties onViewChanged to
        // the inflation done in onFinishInflate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        this.msUtils = KMicroServicesUtils_.getInstance_(getContext());
        this.bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Writes currentItem under "currentItem". onRestoreInstanceState reads the same key, so
     * renaming one without the other loses the value.
     */
    private void saveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("currentItem", this.currentItem);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            // Must come before notifyViewChanged, because onViewChanged looks up the inflated
            // buttons.
            FrameLayout.inflate(getContext(), R.layout.user_profile_lists_view, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // state must be the Bundle from onSaveInstanceState. currentItem is set before the nested
        // framework state is handed to super.
        Bundle bundleState = ((Bundle) state);
        Parcelable superState = bundleState.getParcelable("instanceState");
        this.currentItem = bundleState.getInt("currentItem");
        super.onRestoreInstanceState(superState);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The super state is captured first and then nested, giving for example {"instanceState":
        // framework state, "currentItem": 1}.
        Parcelable _superState = super.onSaveInstanceState();
        Bundle rtnState = new Bundle();
        rtnState.putParcelable("instanceState", _superState);
        saveInstanceState(rtnState);
        return rtnState;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // "see all" button of the lists section
        View seeAllEntitiesView = hasViews.internalFindViewById(R.id.btSeeAllEntities);
        // Either lookup may be null; a missing button just gets no listener.
        View emptyListsView = hasViews.internalFindViewById(R.id.btEmptyLists);
        if (seeAllEntitiesView!= null) {
            seeAllEntitiesView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    KUserProfileListsView_.this.btSeeAllEntities();
                }

            });
        }
        if (emptyListsView!= null) {
            emptyListsView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    KUserProfileListsView_.this.btEmptyLists();
                }

            });
        }
        // Runs only after both click listeners are attached.
        initViews();
    }

}
