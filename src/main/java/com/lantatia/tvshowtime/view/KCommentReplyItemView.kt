/*
 * Fills one reply row of a comment thread. The public bind takes the adapter entry, accepts a
 * RestNewComment or a DataComment, and passes that model's fields to a private bind that sets up
 * the views. The private bind shows the author, highlights @-mentions and formats the date
 * according to the model type. It covers spoilered or spoiler-reported text with a blur overlay
 * and wires the like, likers, reply, delete and report taps. Swiping is turned on only when the
 * reply belongs to the current user, and an entry of any other type, or with null data, gets only
 * the base class binding.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import android.view.animation.Animation

import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KUserActivity_
import com.lantatia.tvshowtime.activity.KUsersActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KBaseSwipeAdapter
import com.lantatia.tvshowtime.event.ReplyEvent
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.ContentReportType
import com.lantatia.tvshowtime.model.DataComment
import com.lantatia.tvshowtime.model.RestCommentEntity
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewComment
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.util.setOnClick

import eightbitlab.com.blurview.RenderScriptBlur

import java.text.DecimalFormat
import java.util.Date

import kotlinx.android.synthetic.main.item_comment_reply.view.*

import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.res.AnimationRes

@EViewGroup(R.layout.item_comment_reply)
open class KCommentReplyItemView(context: Context, val entity: RestEntity) : KBaseCommentReplyItemView(context) {

    @AnimationRes
    lateinit var fadeIn: Animation

    /**
     * Played on the spoiler overlay when the user taps to reveal the hidden reply.
     */
    @AnimationRes
    lateinit var fadeOut: Animation

    override fun bind(adapter: KBaseAdapter<RestCommentEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestCommentEntity>?) {
        super.bind(adapter, position, entry)
        if (entry != null) {
            val reply = entry.data
            if (reply != null) {
                if (reply is RestNewComment) {
                    val reply = reply as RestNewComment
                    // For this model, ownership is decided only by the embedded user object's id.
                    this.bind(adapter, reply, reply.user, reply.text, reply.created_at, reply.my_reports, reply.is_spoiler, reply.like_count, reply.is_liked, reply.user?.id == app.userId)
                } else if (reply is DataComment) {
                    val reply = reply as DataComment
                    // DataComment also matches on its own user_id, so a reply still counts as the
                    // user's own when its user object is null.
                    this.bind(adapter, reply, reply.user, reply.text, reply.created_at, reply.my_reports, reply.is_spoiler, reply.like_count, reply.is_liked, reply.user?.id == app.userId || reply.user_id == app.userId)
                }
            }
        }
    }

    /**
     * Both model types end up here, so the view logic exists once. isSelf only controls whether
     * the row can be swiped.
     */
    private fun bind(adapter: KBaseAdapter<RestCommentEntity, *>, reply: RestEntity, user: RestNewUser?, text: String?, created_at: Date?, my_reports: List<String>, is_spoiler: Boolean, like_count: Int, is_liked: Boolean, isSelf: Boolean) {
        // When user is null this block is skipped, so the avatar, badge, name and their click
        // handlers stay as an earlier bind left them.
        if (user != null) {
            GlideApp.with(context).load(user.avatar?.cleanUrl).user().into(userImage)
            userBadge.visibility = if (user.is_special()) View.VISIBLE else View.GONE
            // VIP takes precedence over premium. Other users get a transparent drawable, which
            // replaces any badge image set earlier.
            userBadge.setImageResource(if (user.is_vip) R.drawable.ic_vip_badge else if (user.is_premium) R.drawable.ic_vif_badge else R.drawable.transparent)
            commentAuthor.text = user.name?.trim()
            val userClickListener = View.OnClickListener {
                KUserActivity_.intent(context).userId(user.id).newUser(user).start()
            }
            userImage.setOnClick { userClickListener.onClick(it) }
            commentAuthor.setOnClick { userClickListener.onClick(it) }
        }
        // The pattern colors each @ followed by word characters. In "thanks @sam_1!" only "@sam_1"
        // is colored, because "!" is not a word character.
        commentText.text = TZUtils.toColorSpanned(context, text?.trim(), "(@\\w+)", R.color.primary_text_color)
        // Any reply type other than these two produces an empty details line.
        commentDetails.text = TZUtils.toSpanned(context, when (reply) {
            is RestNewComment -> TZUtils.formatRelativeDate(context, created_at)
            is DataComment -> TZUtils.formatRelativeLocalDate(context, created_at)
            else -> ""
        }, R.color.primary_text_color)
        // Only spoiler reports hide the text. Reports of other types leave it visible.
        val reported = my_reports.contains(ContentReportType.SPOILER.toString())
        var isEnabled = true
        if (is_spoiler || reported) {
            isEnabled = false
            // When a reply is both flagged and reported, the reported explanation is shown.
            spoilerText.text = (if (reported) context.getString(R.string.SpoilerReplyReportedExplanation) else context.getString(R.string.SpoilerReplyMessage)).toLowerCase()
            spoilerProtect.visibility = View.VISIBLE
            // The reveal lasts only until the next bind. A later bind with the same spoiler state
            // shows the overlay again.
            showComment.setOnClick {
                spoilerProtect.startAnimation(fadeOut)
                spoilerProtect.visibility = View.GONE
            }
        } else {
            spoilerProtect.visibility = View.GONE
        }
        setEnabled(isEnabled)
        val radius = context.resources.getInteger(R.integer.comment_spoiler_blur)
        val rootView = baseActivity?.window?.decorView
        val windowBackground = rootView?.background
        // This runs on every bind, even when the overlay is hidden. The integer resource radius is
        // converted to a float, and the window background is used as the clear drawable.
        spoilerProtect.setupWith(replySection).setFrameClearDrawable(windowBackground).setBlurAlgorithm(RenderScriptBlur(context)).setBlurRadius(radius.toFloat()).setHasFixedTransformationMatrix(true)
        ivLike.setOnClick { likeReply(reply) }
        // With a count of 1234 the label is the verb followed by " • " and 1,234, grouped for the
        // locale. A count of zero shows only the verb.
        nbLikes.text = (resources.getString(R.string.LikeVerb) + if (like_count > 0) " • " + DecimalFormat.getInstance().format(like_count) else "")
        if (is_liked) {
            ivLike.setImageResource(R.drawable.ic_heart_filled)
        } else {
            ivLike.setImageResource(R.drawable.ic_heart)
        }
        // With likes, this opens the list of likers for this reply and the constructor's entity.
        // With no likes, tapping the count likes the reply instead.
        nbLikes.setOnClick { if (like_count > 0) KUsersActivity_.intent(context).comment(reply).entity(entity).titleRes(R.string.LikedBy).start()
        else likeReply(reply) }
        btReply.setOnClick { bus.post(ReplyEvent(RestUser(user))) }
        btDelete.setOnClick { deleteReply(reply) }
        if (adapter is KBaseSwipeAdapter<*, *>) {
            initSwipeLayout(adapter)
        }
        swipeLayout.setSwipeEnabled(isSelf)
        // A tap on the row itself reports the reply.
        setOnClick { reportReply(reply) }
    }

}
