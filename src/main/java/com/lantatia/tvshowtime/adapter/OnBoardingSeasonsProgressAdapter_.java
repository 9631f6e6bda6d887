/*
 * Creates OnBoardingSeasonsProgressAdapter instances from a Context and stores that Context in the
 * inherited context field that onCreateItemView uses to build rows. rebind points it at another
 * Context. Both constructors call the superclass's no-argument constructor, so init_ is the only
 * place context is set.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

public final class OnBoardingSeasonsProgressAdapter_ extends OnBoardingSeasonsProgressAdapter {


    private Context context_;
    private Object rootFragment_;

    private OnBoardingSeasonsProgressAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static OnBoardingSeasonsProgressAdapter_ getInstance_(Context context) {
        return new OnBoardingSeasonsProgressAdapter_(context);
    }

    /**
     * Both factories and rebind come through here, so context is set before any instance is
     * returned.
     */
    private void init_() {
        this.context = ((android.content.Context) context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static OnBoardingSeasonsProgressAdapter_ getInstance_(Context context, Object rootFragment) {
        return new OnBoardingSeasonsProgressAdapter_(context, rootFragment);
    }

    private OnBoardingSeasonsProgressAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
