/*
 * Creates RestErrorHandler objects with their AndroidAnnotations fields filled in. Each
 * `getInstance_` call builds a new object rather than reusing one. Every constructor and `rebind`
 * run `init_`, which sets `app` to the application singleton and gets `authHelper` for the current
 * context.
 */
package com.lantatia.tvshowtime.rest;

import android.content.Context;

import com.lantatia.tvshowtime.KAuthHelper_;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class RestErrorHandler_
    extends RestErrorHandler
{


    private Context context_;
    private Object rootFragment_;

    private RestErrorHandler_(Context context_) {
        this.context_ = context_;
        init_();
    }

    public static RestErrorHandler_ getInstance_(Context context_) {
        return new RestErrorHandler_(context_);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        authHelper = KAuthHelper_.getInstance_(context_);
    }

    /**
     * Swaps in a new context and runs `init_` again, so `authHelper` is fetched again for that
     * context.
     */
    public void rebind(Context context_) {
        this.context_ = context_;
        init_();
    }

    public static RestErrorHandler_ getInstance_(Context context_, Object rootFragment_) {
        return new RestErrorHandler_(context_, rootFragment_);
    }

    private RestErrorHandler_(Context context_, Object rootFragment_) {
        this.context_ = context_;
        this.rootFragment_ = rootFragment_;
        init_();
    }

}
