/*
 * Builds MemesQuotesAdapter instances through the static getInstance_ factories and copies the
 * given Context into the inherited context field through init_. Both constructors and rebind route
 * through init_, so context always matches the last Context supplied.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

public final class MemesQuotesAdapter_ extends MemesQuotesAdapter {


    private Context context_;
    private Object rootFragment_;

    private MemesQuotesAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static MemesQuotesAdapter_ getInstance_(Context context) {
        return new MemesQuotesAdapter_(context);
    }

    /**
     * This runs after super(context) has already set context, so at construction the same value is
     * written twice; rebind reruns it to point the adapter at a new Context.
     */
    private void init_() {
        this.context = ((android.content.Context) context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static MemesQuotesAdapter_ getInstance_(Context context, Object rootFragment) {
        return new MemesQuotesAdapter_(context, rootFragment);
    }

    private MemesQuotesAdapter_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
