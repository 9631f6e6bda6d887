/*
 * Concrete subclass of the rate builder that sets its application reference and tracking helper
 * during construction, so build can use them. Instances come from the getInstance_ factories.
 * rebind switches to a new context and resolves the tracking helper from it again.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

public final class RateDialogBuilder_
    extends RateDialogBuilder
{

    private Context context_;
    private Object rootFragment_;

    private RateDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static RateDialogBuilder_ getInstance_(Context context) {
        return new RateDialogBuilder_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static RateDialogBuilder_ getInstance_(Context context, Object rootFragment) {
        return new RateDialogBuilder_(context, rootFragment);
    }

    private RateDialogBuilder_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
