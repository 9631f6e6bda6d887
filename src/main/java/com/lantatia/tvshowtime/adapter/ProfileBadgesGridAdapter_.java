/*
 * Creates ProfileBadgesGridAdapter instances. The Context is passed to the superclass constructor
 * and to init_, which sets app to the application singleton and context to the given Context.
 * rebind reruns only init_, so the Context the superclass received at construction is not
 * replaced.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class ProfileBadgesGridAdapter_ extends ProfileBadgesGridAdapter {


    private Context context_;
    private Object rootFragment_;

    private ProfileBadgesGridAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static ProfileBadgesGridAdapter_ getInstance_(Context context) {
        return new ProfileBadgesGridAdapter_(context);
    }

    /**
     * Both private constructors call this after super(context), so the injected fields are set
     * before getInstance_ returns.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        this.context = ((android.content.Context) context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static ProfileBadgesGridAdapter_ getInstance_(Context context, Object rootFragment) {
        return new ProfileBadgesGridAdapter_(context, rootFragment);
    }

    private ProfileBadgesGridAdapter_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
