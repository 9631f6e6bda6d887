/*
 * Creates RestRequestFactory objects for AndroidAnnotations. Each `getInstance_` call builds a new
 * object rather than reusing one. `init_` is empty because this class has no injected fields, so
 * `rebind` only replaces the stored context.
 */
package com.lantatia.tvshowtime.rest;

import android.content.Context;

public final class RestRequestFactory_
    extends RestRequestFactory
{


    private Context context_;
    private Object rootFragment_;

    private RestRequestFactory_(Context context_) {
        this.context_ = context_;
        init_();
    }

    public static RestRequestFactory_ getInstance_(Context context_) {
        return new RestRequestFactory_(context_);
    }

    private void init_() {
    }

    public void rebind(Context context_) {
        this.context_ = context_;
        init_();
    }

    public static RestRequestFactory_ getInstance_(Context context_, Object rootFragment_) {
        return new RestRequestFactory_(context_, rootFragment_);
    }

    private RestRequestFactory_(Context context_, Object rootFragment_) {
        this.context_ = context_;
        this.rootFragment_ = rootFragment_;
        init_();
    }

}
