/*
 * Grid cell for one sticker. bind loads the sticker's thumbnail URL into image through Glide,
 * caching the source data on disk. A click posts a StickerSelectedEvent carrying the bound sticker
 * on the injected EventBus.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.StickerSelectedEvent;
import com.lantatia.tvshowtime.rest.RestSticker;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.item_sticker_image_view)
public class StickerImageItemView extends TZItemView<RestSticker> {

    /**
     * Assigned during initialisation, so it is set before any click can post to it.
     */
    @EventBusGreenRobot
    public EventBus bus;

    @ViewById
    public ImageView image;

    public StickerImageItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, RestSticker data) {
        super.bind(adapter, position, data);
        // With null data the previous image and click listener stay in place.
        if (data == null) {
            return;
        }
        GlideApp.with(getContext()).load(data.getThumbnail().getUrl()).diskCacheStrategy(DiskCacheStrategy.DATA).into(image);
        setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures data from this bind call, so a rebind with another
                        // sticker replaces it with a new listener.
                        bus.post(new StickerSelectedEvent(data));
                    }
                }
        );
    }
}
