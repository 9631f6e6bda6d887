/*
 * Concrete subclass of the movies announcement dialog builder that injects the application
 * instance and a tracking helper. Both are set in init_, which runs from each constructor and
 * again from rebind.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

public final class KMoviesAnnouncementDialogBuilder_ extends KMoviesAnnouncementDialogBuilder {
    private Context context_;
    private Object rootFragment_;

    private KMoviesAnnouncementDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static KMoviesAnnouncementDialogBuilder_ getInstance_(Context context) {
        return new KMoviesAnnouncementDialogBuilder_(context);
    }

    /**
     * The tracking helper is resolved with context_, so the constructors assign context_ before
     * calling this.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(context_);
    }

    /**
     * Replaces the stored context and fetches the tracking helper again for it; the dialog's
     * construction context does not change.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Same as the one-argument factory, but also stores the given root fragment reference.
     */
    public static KMoviesAnnouncementDialogBuilder_ getInstance_(Context context, Object rootFragment) {
        return new KMoviesAnnouncementDialogBuilder_(context, rootFragment);
    }

    private KMoviesAnnouncementDialogBuilder_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
