/*
 * Fills a comment card: a cover image, a header/title/subtitle area, and the comment itself
 * (author, text with coloured @mentions, optional image, relative date). The two bind overloads
 * fill the top area in different ways. One derives it from the show on a RestComment; the other
 * takes explicit strings and a screenshot URL. Both end in setCommentDetails for the shared lower
 * half, and every Glide load passes on the caller's optional RequestListener. The string-based
 * overload keeps the show-name panel at alpha 0 until the cover load finishes or fails, then
 * reveals it through blurShowName.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.florent37.shapeofview.shapes.RoundRectView
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestComment
import com.lantatia.tvshowtime.model.RestCommentEntity
import com.lantatia.tvshowtime.model.RestNewComment
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.StringUtils
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.BlurringView
import com.lantatia.tvshowtime.widget.ForegroundImageView_
import androidx.core.content.ContextCompat
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread

@EViewGroup(R.layout.comment_card_view)
open class KCommentCardView(context: Context) : KBaseView(context) {

    /**
     * Invalidates the blur background so it redraws against whatever the cover now shows, then
     * makes the show-name panel opaque and visible; it is only called from the cover listener of
     * the string-based bind, and only when a header was given.
     */
    fun blurShowName() {
        findViewById<BlurringView>(R.id.showNameBackground).invalidate()
        findViewById<RoundRectView>(R.id.showNameLayout).alpha = 1f
        findViewById<RoundRectView>(R.id.showNameLayout).visibility = View.VISIBLE
    }

    /**
     * The listener is attached to both the avatar load and the comment-image load, so the caller
     * can be notified once per load.
     */
    private fun setCommentDetails(comment: RestCommentEntity, listener: RequestListener<Drawable>?) {
        // With no user, the author name and avatar are cleared and the badge is hidden.
        if (comment.user != null) {
            findViewById<BaseTextView_>(R.id.authorName).text = comment.user?.name?.trim()
            findViewById<BaseTextView_>(R.id.authorName).setTextColor(ContextCompat.getColor(context, R.color.primary_text_black))
            GlideApp.with(context)
                .load(comment.user?.avatar?.cleanUrl)
                .user(
                    resources.getDimensionPixelSize(R.dimen.big_user_border_width),
                    Color.WHITE
                )
                .listener(listener)
                .into(findViewById<ForegroundImageView_>(R.id.authorImage))
            // The badge view is visible only for is_special(); a special user with neither flag
            // below still gets the transparent drawable.
            findViewById<BaseImageView_>(R.id.authorBadge).visibility =
                if (comment.user?.is_special() == true) View.VISIBLE else View.GONE
            findViewById<BaseImageView_>(R.id.authorBadge).setImageResource(
                when {
                    // VIP is checked first, so a user flagged both VIP and premium gets
                    // ic_vip_badge.
                    comment.user?.is_vip == true -> R.drawable.ic_vip_badge
                    comment.user?.is_premium == true -> R.drawable.ic_vif_badge
                    else -> R.drawable.transparent
                }
            )
        } else {
            findViewById<BaseTextView_>(R.id.authorName).text = ""
            GlideApp.with(context).clear(findViewById<ForegroundImageView_>(R.id.authorImage))
            findViewById<BaseImageView_>(R.id.authorBadge).visibility = View.GONE
        }
        // The pattern colours each @ followed by word characters, e.g. "@bob" in "hi @bob!" but
        // not the "!".
        findViewById<BaseTextView_>(R.id.commentText).text =
            TZUtils.toColorSpanned(
                context,
                comment.text?.trim(),
                "(@\\w+)",
                R.color.primary_text_black
            )
        // Null, empty or blank text hides the text view.
        findViewById<BaseTextView_>(R.id.commentText).visibility =
            if ((comment.text?.trim()?.length ?: 0) > 0) View.VISIBLE else View.GONE
        // The image is hidden first and only shown again when image is present, so a reused card
        // without an image shows none.
        findViewById<BaseImageView_>(R.id.commentImage).visibility = View.GONE
        // Both are set from the image's own dimensions and used twice: to size the view and as the
        // Glide override size.
        var width: Int
        var height: Int
        comment.image?.let { image ->
            width = image.width
            height = image.height
            val params =
                findViewById<BaseConstraintLayout_>(R.id.cardWrapper).layoutParams as ViewGroup.MarginLayoutParams
            // The width passed is 375dp in pixels minus the wrapper's start/end padding and
            // left/right margins; e.g. at density 2 with 16dp padding each side and no margins,
            // 750 - 32 - 32 = 686px.
            UiUtils.prepareViewLayout(
                findViewById<BaseImageView_>(R.id.commentImage),
                width,
                height,
                UiUtils.dpToPx(context, 375) - findViewById<BaseConstraintLayout_>(R.id.cardWrapper).paddingStart - findViewById<BaseConstraintLayout_>(R.id.cardWrapper).paddingEnd - params.leftMargin - params.rightMargin
            )
            findViewById<BaseImageView_>(R.id.commentImage).visibility = View.VISIBLE
            // Loads at the image's stated size, fitted centred, with ic_no_image shown until it
            // arrives.
            GlideApp.with(context)
                .load(image.cleanUrl)
                .placeholder(R.drawable.ic_no_image)
                .fitCenter()
                .override(
                    width,
                    height
                )
                .listener(listener)
                .into(findViewById<BaseImageView_>(R.id.commentImage))
        }
        findViewById<BaseTextView_>(R.id.authorDate).text =
            TZUtils.toSpanned(
                context,
                TZUtils.formatRelativeDate(context, comment.created_at),
                R.color.primary_text_black
            )
    }

    /**
     * With REUSE, a call already on the UI thread runs at once; other calls are posted to it.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun bind(commentOld: RestComment, listener: RequestListener<Drawable>?) {
        // The comment's own show is preferred; otherwise the show of its episode is used.
        val show = commentOld.show ?: commentOld.episode?.show
        val newShow = show?.let { RestNewTvShow(it) }
        // With no show from either source the method returns before touching any view, so the card
        // keeps its previous content, comment details included.
        newShow ?: return
        val comment = RestNewComment(commentOld)
        GlideApp.with(context)
            .load(newShow.fanart?.cleanUrl).fanart()
            .listener(listener)
            .into(findViewById<BaseImageView_>(R.id.cover))
        findViewById<BaseTextView_>(R.id.episodeNumber).text =
            StringUtils.fallback(context, newShow.stripped_name, context.getString(R.string.NoTitleYet))
        findViewById<BaseTextView_>(R.id.episodeName).text = newShow.getDetails(context)
        setCommentDetails(comment, listener)
    }

    /**
     * Each null header, title or subtitle hides its view; the views for non-null values are shown
     * and filled.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun bind(screenshotUrl: String?, header: String?, title: String?, subtitle: String?, comment: RestCommentEntity, listener: RequestListener<Drawable>?) {
        // Set to transparent before the load so the panel stays unseen until blurShowName runs
        // from a listener callback.
        findViewById<RoundRectView>(R.id.showNameLayout).setAlpha(0f)
        GlideApp.with(context)
            .load(screenshotUrl).fanart()
            .listener(object: RequestListener<Drawable>{
                // Both callbacks reveal the panel first (when a header exists), then return the
                // caller's listener result; with no listener they return false, which lets Glide
                // apply the error or image to the cover itself.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    if (header != null) {
                        blurShowName()
                    }
                    return if (listener != null) {
                        listener.onLoadFailed(
                            e,
                            model,
                            target,
                            isFirstResource
                        )
                    } else {
                        false
                    }
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    if (header != null) {
                        blurShowName()
                    }
                    return if (listener != null) {
                        listener.onResourceReady(
                            resource,
                            model,
                            target,
                            dataSource,
                            isFirstResource
                        )
                    } else {
                        false
                    }
                }
            })
            .into(findViewById<BaseImageView_>(R.id.cover))
        // Setting VISIBLE here does not make the panel appear on its own; its alpha stays 0 until
        // a load callback runs blurShowName.
        findViewById<RoundRectView>(R.id.showNameLayout).visibility = if (header == null) View.GONE else View.VISIBLE
        if (header != null) {
            findViewById<BaseTextView_>(R.id.showName).text =
                StringUtils.fallback(context, header, context.getString(R.string.NoTitleYet))
        }
        // Unlike header and subtitle, the title gets no NoTitleYet fallback and is shown exactly
        // as given.
        findViewById<BaseTextView_>(R.id.episodeNumber).visibility = if (title == null) View.GONE else View.VISIBLE
        if (title != null) {
            findViewById<BaseTextView_>(R.id.episodeNumber).text = title
        }
        findViewById<BaseTextView_>(R.id.episodeName).visibility = if (subtitle == null) View.GONE else View.VISIBLE
        if (subtitle != null) {
            findViewById<BaseTextView_>(R.id.episodeName).text =
                StringUtils.fallback(context, subtitle, context.getString(R.string.NoTitleYet))
        }
        setCommentDetails(comment, listener)
    }
}
