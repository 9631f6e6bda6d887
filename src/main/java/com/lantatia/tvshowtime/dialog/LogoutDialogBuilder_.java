/*
 * Concrete subclass of the logout builder that fills in its application reference and every helper
 * field during construction, so they are set before build or performLogout is called. Instances
 * come only from the static getInstance_ factories, and one of them also keeps a root fragment
 * reference. rebind points the builder at a new context and resolves each helper again from it.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.FacebookUtil_;
import com.lantatia.tvshowtime.helper.OnboardingHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.HttpUtil_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

public final class LogoutDialogBuilder_
    extends LogoutDialogBuilder
{

    private Context context_;
    private Object rootFragment_;

    private LogoutDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static LogoutDialogBuilder_ getInstance_(Context context) {
        return new LogoutDialogBuilder_(context);
    }

    private void init_() {
        // The application comes from its own singleton, so it does not depend on the context that
        // was passed in.
        app = TVShowTimeApplication_.getInstance();
        fbUtil = FacebookUtil_.getInstance_(context_);
        trackingHelper = TrackingHelper_.getInstance_(context_);
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        httpUtil = HttpUtil_.getInstance_(context_);
        darkModeHelper = DarkModeHelper_.getInstance_(context_);
        activityHelper = ActivityHelper_.getInstance_(context_);
        onboardingHelper = OnboardingHelper_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static LogoutDialogBuilder_ getInstance_(Context context, Object rootFragment) {
        return new LogoutDialogBuilder_(context, rootFragment);
    }

    private LogoutDialogBuilder_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
