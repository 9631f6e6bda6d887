/*
 * Builds a profile section that inflates user_profile_entities_view into itself, wires its two
 * "see all" buttons and then hands control to initViews. Construction sets the application,
 * tracking helper, both adapters, the micro-services utility and the default EventBus, then runs
 * initBaseView. build adds the first onFinishInflate call, which inflates the layout and fires
 * this instance's notifier; onViewChanged on this view is registered as that notifier's listener.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KUserProfileEntitiesAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KUserProfileEntitiesView_
    extends KUserProfileEntitiesView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and onViewChanged fires at most once, even
     * if onFinishInflate is called both by build and again later.
     */
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public KUserProfileEntitiesView_(Context context) {
        super(context);
        init();
    }

    public static KUserProfileEntitiesView build(Context context) {
        KUserProfileEntitiesView_ instance = new KUserProfileEntitiesView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        // Makes this instance's notifier the active one so that the registration below lands on
        // it. The previous notifier is put back at the end of init, so any outer view still under
        // construction keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        this.entitiesAdapter = KUserProfileEntitiesAdapter_.getInstance_(getContext(), null);
        this.favoritesAdapter = KUserProfileEntitiesAdapter_.getInstance_(getContext(), null);
        this.msUtils = KMicroServicesUtils_.getInstance_(getContext());
        this.bus = EventBus.getDefault();
        // Runs only after every dependency field above is set, so initBaseView can already use
        // them.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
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
            // Inflates the layout with this view as root, so its children become children of this
            // FrameLayout. The notify that follows must come after this, because onViewChanged
            // looks those children up.
            FrameLayout.inflate(getContext(), R.layout.user_profile_entities_view, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // "see all" button of the entities section
        View seeAllEntitiesView = hasViews.internalFindViewById(R.id.btSeeAllEntities);
        View seeAllFavoritesView = hasViews.internalFindViewById(R.id.btSeeAllFavorites);
        // A layout without this button gets no listener; the null check stops a missing view from
        // crashing the setup.
        if (seeAllEntitiesView != null) {
            seeAllEntitiesView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    KUserProfileEntitiesView_.this.btSeeAllEntities();
                }

            });
        }
        if (seeAllFavoritesView != null) {
            seeAllFavoritesView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    KUserProfileEntitiesView_.this.btSeeAllFavorites();
                }

            });
        }
        // Called last, once both click listeners are attached.
        initViews();
    }

}
