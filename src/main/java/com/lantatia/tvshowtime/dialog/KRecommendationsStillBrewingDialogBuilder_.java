/*
 * Concrete subclass of the recommendations-still-brewing dialog builder whose only injected
 * dependency is the application instance, set from both constructors and again on rebind.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class KRecommendationsStillBrewingDialogBuilder_ extends KRecommendationsStillBrewingDialogBuilder {
    private Context context_;
    private Object rootFragment_;

    private KRecommendationsStillBrewingDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static KRecommendationsStillBrewingDialogBuilder_ getInstance_(Context context) {
        return new KRecommendationsStillBrewingDialogBuilder_(context);
    }

    /**
     * Sets only app, taken from the global application accessor, so the result does not depend on
     * which context was passed in.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    /**
     * Updates context_ and reruns init_; because init_ ignores the context, the only effect is on
     * the stored field.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Same as the one-argument factory, but also stores the given root fragment reference.
     */
    public static KRecommendationsStillBrewingDialogBuilder_ getInstance_(Context context, Object rootFragment) {
        return new KRecommendationsStillBrewingDialogBuilder_(context, rootFragment);
    }

    private KRecommendationsStillBrewingDialogBuilder_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
