/*
 * Shows one GIF in a picker list, loads it at a size fitted to the window, and lets the user
 * select it and return it as the activity result. bind sets the GIF and resets the item to
 * unselected with the button and tags hidden; tags appear once Glide finishes loading. Tapping the
 * GIF toggles its selection, blurs it, shows the use button and posts a GifSelectedEvent, which
 * makes other selected items on screen drop their selection. The use button wraps the GIF with
 * Parceler under extra_gif, sets RESULT_OK and finishes the hosting activity.
 */
package com.lantatia.tvshowtime.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.GifSelectedEvent;
import com.lantatia.tvshowtime.model.RestGif;
import com.lantatia.tvshowtime.util.UiUtils;

import jp.wasabeef.blurry.Blurry;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

@EViewGroup(R.layout.item_gif)
public class GifItemView
        extends TZItemView<TZRecyclerAdapter.Entry<RestGif>> {

    @EventBusGreenRobot
    public EventBus bus;
    @ViewById
    public View loading;
    @ViewById
    public ImageView gif;
    @ViewById
    public Button btUseGif;
    @ViewById
    public RelativeLayout layout;
    @ViewById
    public ViewGroup gifWrapper;
    @SystemService
    public WindowManager windowManager;
    @ViewById
    public FlowLayout tags;
    /**
     * GIF of the last bound data entry; while it is null, taps are ignored.
     */
    private RestGif data;

    public GifItemView(Context context) {
        super(context);
    }

    public GifItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestGif> data) {
        super.bind(adapter, position, data);
        // Null entries and entries that are not data leave the view as it was.
        if (data == null || !data.isData()) {
            return;
        }
        this.data = data.getData();
        initGif(this.data);
        // Reset for reuse: the use button, the tags and the blur are cleared, and the tags come
        // back only when the load succeeds.
        btUseGif.setVisibility(View.GONE);
        tags.setVisibility(View.GONE);
        Blurry.delete(gifWrapper);
    }

    private void initGif(RestGif data) {
        if (data == null) {
            return;
        }
        loading.setVisibility(View.VISIBLE);
        final int width = data.getWidth();
        final int height = data.getHeight();
        // UiUtils sizes the gif view from the GIF's width and height, and the outer layout is
        // given the same width and height.
        final ViewGroup.LayoutParams layoutParams =
                UiUtils.Companion.prepareViewLayout(windowManager,
                        gif,
                        width,
                        height);
        final ViewGroup.LayoutParams wrapperLayout = layout.getLayoutParams();
        wrapperLayout.width = layoutParams.width;
        wrapperLayout.height = layoutParams.height;
        layout.setLayoutParams(wrapperLayout);
        // Only the first media entry is used, so the media list must not be empty. Its tinygif URL
        // is the main image and its nanogif preview is the thumbnail shown while loading.
        final Uri uri = Uri.parse(data.getMedia().get(0).getTinygif().getUrl());
        final Uri thumbnailUri = Uri.parse(data.getMedia().get(0).getNanogif().getPreview());
        GlideApp.with(getContext())
                .asGif()
                .load(uri)
                .thumbnail(Glide
                        .with(getContext())
                        .asGif()
                        .load(thumbnailUri))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model,
                                                Target<GifDrawable> target,
                                                boolean isFirstResource) {
                        loading.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its normal failure handling; the
                        // tags stay hidden, so taps stay ignored.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource,
                                                   Object model,
                                                   Target<GifDrawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        loading.setVisibility(View.GONE);
                        // Tags show only after a successful load, which is also what enables taps
                        // on the GIF.
                        initTags(data);
                        return false;
                    }
                })
                .into(gif);
    }

    private void initTags(RestGif gif) {
        // Cleared first so a reloaded or recycled item doesn't stack up old tags.
        tags.removeAllViews();
        for (String tag : gif.getTags()) {
            final TagView tagView = TagView_.build(getContext());
            tagView.bind(tag);
            tags.addView(tagView);
        }
        tags.setVisibility(View.VISIBLE);
    }

    @Click
    public void gif() {
        // Taps are ignored until the load has succeeded, because before that both the tags and the
        // button are hidden.
        if (data == null || (tags.getVisibility() == GONE && btUseGif.getVisibility() == View.GONE)) {
            return;
        }
        data.toggleSelected();
        // Posted to every registered item, this one included, which skips it because the event's
        // GIF equals its own.
        bus.post(new GifSelectedEvent(data));
        if (data.isSelected()) {
            // Blur radius comes from resources and the image is downsampled by 2 before blurring
            // the wrapper.
            Blurry.with(getContext())
                    .radius(getResources().getInteger(R.integer.gif_blur))
                    .sampling(2)
                    .onto(gifWrapper);
            btUseGif.setVisibility(View.VISIBLE);
            tags.setVisibility(View.GONE);
        } else {
            btUseGif.setVisibility(View.GONE);
            tags.setVisibility(View.VISIBLE);
            Blurry.delete(gifWrapper);
        }
    }

    @Click
    public void btUseGif() {
        final Intent intent = new Intent();
        // The result carries the selected GIF, wrapped with Parceler under extra_gif.
        intent.putExtra("extra_gif", Parcels.wrap(data));
        supportActivity.setResult(Activity.RESULT_OK, intent);
        supportActivity.finish();
    }

    @Subscribe
    public void onGifSelectedEvent(GifSelectedEvent event) {
        // When another item's GIF is toggled, this item drops its own selection and shows its tags
        // again.
        if (!event.getGif().equals(data) && data.isSelected()) {
            data.setSelected(false);
            btUseGif.setVisibility(View.GONE);
            tags.setVisibility(View.VISIBLE);
            Blurry.delete(gifWrapper);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The selection is dropped here, so the item comes back unselected with its tags showing.
        if (data != null && data.isSelected()) {
            data.setSelected(false);
            btUseGif.setVisibility(View.GONE);
            tags.setVisibility(View.VISIBLE);
            Blurry.delete(gifWrapper);
        }
        super.onDetachedFromWindow();
    }
}
