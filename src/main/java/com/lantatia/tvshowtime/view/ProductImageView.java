/*
 * Shows one image of a product, loaded with Glide and center-cropped, and makes it open the photo
 * viewer on every image of that product once the load succeeds. bind takes the product and the
 * index of the image to show; a null product leaves the view unchanged.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.PhotoViewerActivity_;
import com.lantatia.tvshowtime.model.RestImage;
import com.lantatia.tvshowtime.model.RestProduct;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.product_image)
public class ProductImageView extends TZView {

    @ViewById
    ImageView productImage;

    public ProductImageView(Context context) {
        super(context);
    }

    public ProductImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(RestProduct product, final int position) {
        if (product == null)
            return;

        // position must be a valid index into the product's images; for three images and position
        // 1 the second URL loads and the viewer later opens on index 1 of all three URLs.
        RestImage imageInfo = product.getImages().get(position);
        final List<String> images = new ArrayList<String>();
        for (RestImage image : product.getImages()) {
            images.add(image.getUrl());
        }
        GlideApp.with(getContext()).load(imageInfo.getUrl()).centerCrop().listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A failed load leaves the image without a click action, including any listener
                // left from an earlier bind.
                productImage.setOnClickListener(null);
                // Returning false lets Glide go on with its normal failure handling for the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                productImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoViewerActivity_.intent(getContext()).name(product.getName()).currentImageIndex(position).images(images.toArray(new String[0])).start();
                    }
                });
                // Returning false lets Glide still set the loaded drawable into productImage.
                return false;
            }
        }).into(productImage);
    }
}
