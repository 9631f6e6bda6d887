/*
 * Subclass whose only setup is copying the creation or rebind context into the context field.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

public final class EpisodesPagerAdapter_
    extends EpisodesPagerAdapter
{
    private Context context_;

    private EpisodesPagerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static EpisodesPagerAdapter_ getInstance_(Context context) {
        return new EpisodesPagerAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
