/*
 * Concrete subclass of the dark mode intro dialog builder whose only injected dependency is the
 * application instance. It sets that dependency from both constructors and again on rebind.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class KDarkModeIntroDialogBuilder_ extends KDarkModeIntroDialogBuilder {
    private Context context_;
    private Object rootFragment_;

    private KDarkModeIntroDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static KDarkModeIntroDialogBuilder_ getInstance_(Context context) {
        return new KDarkModeIntroDialogBuilder_(context);
    }

    /**
     * The application instance comes from a global accessor, so it does not depend on context_.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    /**
     * Updates context_; init_ only resets app, so nothing shown here reads the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Same as the one-argument factory, but also stores the given root fragment reference.
     */
    public static KDarkModeIntroDialogBuilder_ getInstance_(Context context, Object rootFragment) {
        return new KDarkModeIntroDialogBuilder_(context, rootFragment);
    }

    private KDarkModeIntroDialogBuilder_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
