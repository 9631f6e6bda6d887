/*
 * Fills a grid with one image cell per sticker. A recycled ImageView is reused when the grid
 * offers one, otherwise a new full-width cell with adjusted bounds is made, and Glide loads the
 * sticker's thumbnail URL into it. A sticker with no thumbnail gets an empty cell.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.rest.RestSticker;

import java.util.List;

/**
 * Grid cells of sticker thumbnails, one per sticker, in the order given. Taps are left to the
 * grid's item click listener.
 */
public class StickersAdapter extends ArrayAdapter<RestSticker> {

    public StickersAdapter(Context context, List<RestSticker> stickers) {
        // The resource id 0 is never inflated, because getView builds its own ImageView and does
        // not call the ArrayAdapter default.
        super(context, 0, stickers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image;
        if (convertView instanceof ImageView) {
            image = (ImageView) convertView;
        } else {
            image = new ImageView(getContext());
            image.setAdjustViewBounds(true);
            image.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, GridView.LayoutParams.WRAP_CONTENT));
        }
        RestSticker sticker = getItem(position);
        if (sticker != null && sticker.getThumbnail() != null) {
            GlideApp.with(getContext()).load(sticker.getThumbnail().getUrl()).diskCacheStrategy(DiskCacheStrategy.DATA).into(image);
        } else {
            // Clearing cancels any load still pending on a recycled cell, so an earlier sticker's
            // image cannot arrive in it later.
            GlideApp.with(getContext()).clear(image);
            image.setImageDrawable(null);
        }
        return image;
    }
}
