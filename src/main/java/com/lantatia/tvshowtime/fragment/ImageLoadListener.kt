/*
 * Reacts to the end of a Glide image load in the comment composer. On either outcome it toggles
 * the fragment's image preview, format selector and text field height, and then re-checks whether
 * posting is allowed.
 */
package com.lantatia.tvshowtime.fragment

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RelativeLayout

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import kotlinx.android.synthetic.main.fragment_compose_comment_preview.*

class ImageLoadListener(private val loading: Boolean, private val fragment: KComposeCommentPreviewFragment) : RequestListener<Drawable> {

    // On success the preview replaces the format selector, and the text field shrinks to wrap its
    // content so the image fits below it. loaded() runs only when this load was started with
    // loading set to true. Returning false lets Glide go on to put the drawable into the target.
    override fun onResourceReady(drawable: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource,
                                 isFirstResource: Boolean): Boolean {
        if (loading) fragment.loaded()
        fragment.imageWrapper.visibility = View.VISIBLE
        fragment.formatSelector.visibility = View.GONE
        fragment.postCommentText.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        fragment.checkPostable()
        return false
    }

    // On failure the layout goes back to the text-only state, with the selector shown and the text
    // field filling the parent, exactly as btRemove does.
    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        if (loading) fragment.loaded()
        fragment.imageWrapper.visibility = View.GONE
        fragment.formatSelector.visibility = View.VISIBLE
        fragment.postCommentText.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        fragment.checkPostable()
        return false
    }
}
