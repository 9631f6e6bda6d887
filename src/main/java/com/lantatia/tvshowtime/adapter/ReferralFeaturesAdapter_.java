/*
 * Subclass of ReferralFeaturesAdapter that fills its app and context fields from a Context. It is
 * created through getInstance_.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class ReferralFeaturesAdapter_
    extends ReferralFeaturesAdapter
{
    private Context context_;

    private ReferralFeaturesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ReferralFeaturesAdapter_ getInstance_(Context context) {
        return new ReferralFeaturesAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
    }

    /**
     * rebind points context_ at the new Context and assigns app and context again; the activity
     * set by init is left as it was.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
