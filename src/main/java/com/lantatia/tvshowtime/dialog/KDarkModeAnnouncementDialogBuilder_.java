/*
 * Concrete subclass of the dark mode announcement dialog builder that injects its dependencies:
 * the application, a tracking helper and a dark mode helper. It resolves them in init_, which runs
 * from both constructors and again from rebind.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

public final class KDarkModeAnnouncementDialogBuilder_ extends KDarkModeAnnouncementDialogBuilder {
    private Context context_;
    private Object rootFragment_;

    private KDarkModeAnnouncementDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static KDarkModeAnnouncementDialogBuilder_ getInstance_(Context context) {
        return new KDarkModeAnnouncementDialogBuilder_(context);
    }

    /**
     * Both helpers are looked up with context_, so context_ must be set before this runs, as every
     * constructor does.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(context_);
        darkModeHelper = DarkModeHelper_.getInstance_(context_);
    }

    /**
     * Swaps the stored context and re-resolves the helpers against it; the dialog's own
     * construction context is left as is.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Same as the one-argument factory, but also stores the given root fragment reference.
     */
    public static KDarkModeAnnouncementDialogBuilder_ getInstance_(Context context, Object rootFragment) {
        return new KDarkModeAnnouncementDialogBuilder_(context, rootFragment);
    }

    private KDarkModeAnnouncementDialogBuilder_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
