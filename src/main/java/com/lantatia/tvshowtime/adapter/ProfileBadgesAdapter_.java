/*
 * Creates ProfileBadgesAdapter instances from a Context. init_ fills app with the application
 * singleton and context with the given Context. Both factories and rebind call init_, so both
 * injected fields are set before an instance is returned or reused.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class ProfileBadgesAdapter_ extends ProfileBadgesAdapter {


    private Context context_;
    private Object rootFragment_;

    private ProfileBadgesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ProfileBadgesAdapter_ getInstance_(Context context) {
        return new ProfileBadgesAdapter_(context);
    }

    /**
     * rebind reruns this whole step, so app is fetched again along with the new Context.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        this.context = ((android.content.Context) context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static ProfileBadgesAdapter_ getInstance_(Context context, Object rootFragment) {
        return new ProfileBadgesAdapter_(context, rootFragment);
    }

    private ProfileBadgesAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
