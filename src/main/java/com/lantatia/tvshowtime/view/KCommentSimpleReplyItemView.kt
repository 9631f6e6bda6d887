/*
 * Fills a compact reply row with only the avatar, the author name and the trimmed text. The public
 * bind first runs the KCommentItemView binding. It then takes the entry's model, if it is a
 * RestNewComment or a DataComment, and passes its user and text to the private bind. Null data or
 * any other type skips that second step.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.DataComment
import com.lantatia.tvshowtime.model.RestCommentEntity
import com.lantatia.tvshowtime.model.RestNewComment
import com.lantatia.tvshowtime.model.RestNewUser

import kotlinx.android.synthetic.main.comment_simple_reply_view.view.*

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.comment_simple_reply_view)
open class KCommentSimpleReplyItemView(context: Context) : KCommentItemView(context) {

    override fun bind(adapter: KBaseAdapter<RestCommentEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestCommentEntity>?) {
        super.bind(adapter, position, entry)
        if (entry != null) {
            val reply = entry.data
            if (reply != null) {
                if (reply is RestNewComment) {
                    val reply = reply as RestNewComment
                    this.bind(reply.user, reply.text)
                } else if (reply is DataComment) {
                    val reply = reply as DataComment
                    this.bind(reply.user, reply.text)
                }
            }
        }
    }

    /**
     * A null user is not skipped here. A null URL goes to the loader and the name is set to null,
     * so all three views are overwritten on each call instead of keeping an earlier bind's values.
     */
    private fun bind(user: RestNewUser?, text: String?) {
        GlideApp.with(this).load(user?.avatar?.cleanUrl).user().into(authorImage)
        authorName.text = user?.name?.trim()
        replyContent.text = text?.trim()
    }

}
