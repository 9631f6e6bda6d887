/*
 * Lists VideoEffect items in a recycler view. Every position uses one view type, and each row is a
 * VideoEffectItemView built with the inherited context field.
 */
package com.lantatia.tvshowtime.adapter;

import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.view.VideoEffectItemView;
import com.lantatia.tvshowtime.view.VideoEffectItemView_;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.m4m.android.graphics.VideoEffect;

@EBean
public class EffectsSelectorAdapter
        extends TZRecyclerAdapter<VideoEffect, VideoEffectItemView> {
    @App
    TVShowTimeApplication app;
    public EffectsSelectorAdapter() {
    }

    @Override
    protected VideoEffectItemView onCreateItemView(ViewGroup parent,
            int viewType) {
        return VideoEffectItemView_.build(context);
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type lets any row's view be recycled for any other row.
        return 1;
    }

}
