/*
 * Abstract base for sortable lists of entity objects that can include a native ad row. addNativeAd
 * appends an entry of view type 100 that carries an AdHolder_, and onCreateItemView turns that
 * type into an ExternalAdView tied to the fragment given to setEventsFragment.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.model.AdHolder_;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.view.EntityObjectItemView;
import com.lantatia.tvshowtime.view.ExternalAdView;
import com.lantatia.tvshowtime.view.ExternalAdView_;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public abstract class AdsAdapter extends SortableAdapter<TZRecyclerAdapter.Entry<RestEntityObject>, EntityObjectItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;

    /**
     * Read only when an ad view is created, so it must be set before ad rows are built; views made
     * earlier keep whatever value the field held then, which may be null.
     */
    private IEventsFragment eventsFragment;

    public void setEventsFragment(IEventsFragment eventsFragment) {
        this.eventsFragment = eventsFragment;
    }

    protected void addNativeAd() {
        // Users for whom shouldDisplayAds returns false get no ad entry at all.
        if (!app.getUser().shouldDisplayAds())
            return;
        AdHolder_ adHolder = AdHolder_.getInstance_(context);
        // The 100 here must match the view type that onCreateItemView checks, or no ExternalAdView
        // is built for this entry.
        TZRecyclerAdapter.Entry<RestEntityObject> nativeAd = new TZRecyclerAdapter.Entry<>(100);
        nativeAd.setCustomData(adHolder);
        add(nativeAd, false);
    }

    @Override
    protected EntityObjectItemView onCreateItemView(ViewGroup parent, int viewType) {
        // 100 is the native ad view type
        if (viewType == 100) {
            ExternalAdView adView = ExternalAdView_.build(context);
            adView.setFragment(eventsFragment);
            return adView;
        }
        // Any view type other than 100 yields null from this method.
        return null;
    }
}
