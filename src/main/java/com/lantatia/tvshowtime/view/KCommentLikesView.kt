/*
 * Shows who liked a comment as a linkified line of text. Tapping that text or the whole row opens
 * a users list for the comment, titled LikedBy. The entity given at construction is passed along
 * with the comment.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KUsersActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.DataComment
import com.lantatia.tvshowtime.model.RestCommentEntity
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewComment
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.comment_likes_view)
open class KCommentLikesView(context: Context,val entity: RestEntity) : KCommentItemView(context) {

    /**
     * The entity passed here is the constructor's entity, not the comment's own.
     */
    private fun openUsersList(comment: RestEntity) {
        KUsersActivity_.intent(context)
            .comment(comment)
            .entity(entity)
            .titleRes(R.string.LikedBy)
            .start()
    }

    /**
     * Runs the base bind first, then fills the likes text for the current user, whose id is
     * converted with toInt().
     */
    override fun bind(adapter: KBaseAdapter<RestCommentEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestCommentEntity>?) {
        super.bind(adapter, position, entry)
        // A null entry or null data skips everything, so click handlers from an earlier bind stay
        // attached.
        entry?.data?.let {data ->
            if (data is RestNewComment) {
                findViewById<BaseTextView_>(R.id.likedText).text = TZUtils.likesToString(context, app.userId.toInt(), data)
                TZUtils.linkify(context, findViewById<BaseTextView_>(R.id.likedText), R.color.link_text)
            } else if (data is DataComment) {
                findViewById<BaseTextView_>(R.id.likedText).text = TZUtils.likesToString(context, app.userId.toInt(), data)
                TZUtils.linkify(context, findViewById<BaseTextView_>(R.id.likedText), R.color.link_text)
            }
            findViewById<BaseTextView_>(R.id.likedText).setOnClick {
                openUsersList(data)
            }
            setOnClick {
                openUsersList(data)
            }
        }
    }
}
