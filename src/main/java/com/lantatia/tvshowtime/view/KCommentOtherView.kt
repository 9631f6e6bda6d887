/*
 * A comment-list row that offers to expand the rest of one user's comments. On bind it enables
 * itself and sets its label from the user's comment count, attaches tracking data for movie or
 * episode comments, and shows a loading wheel once the count is zero. A click zeroes the count,
 * rebinds into the loading state, then posts an event on the bus carrying the old count so the
 * rest can be fetched.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View

import com.pnikosis.materialishprogress.ProgressWheel
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.event.KCommentEvent
import com.lantatia.tvshowtime.event.KDataCommentEvent
import com.lantatia.tvshowtime.model.DataComment
import com.lantatia.tvshowtime.model.RestCommentEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewComment
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseTextView_

import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.comment_other_view)
open class KCommentOtherView(context: Context) : KCommentItemView(context) {

    @EventBusGreenRobot
    lateinit var bus: EventBus

    override fun bind(adapter: KBaseAdapter<RestCommentEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestCommentEntity>?) {
        super.bind(adapter, position, entry)
        entry?.data?.let { comment ->
            isEnabled = comment.user_comment_count > 0
            // The count includes the comment already shown, hence the minus one: 3 gives the
            // plural text with 2, 2 gives the singular text with 1, and 1 or 0 hides the label.
            findViewById<BaseTextView_>(R.id.moreText).visibility = when {
                comment.user_comment_count > 2 -> {
                    findViewById<BaseTextView_>(R.id.moreText).text = resources.getString(R.string.NbOtherCommentsFromUserPlural, comment.user_comment_count - 1)
                    View.VISIBLE
                }
                comment.user_comment_count > 1 -> {
                    findViewById<BaseTextView_>(R.id.moreText).text = resources.getString(R.string.NbOtherCommentsFromUserSingular, comment.user_comment_count - 1)
                    View.VISIBLE
                }
                else ->
                    View.GONE
            }
            // A null tag means no tracking data is attached, while comments of neither class get
            // an empty action string.
            val tag = when (comment) {
                is DataComment -> {
                    when (comment.entity) {
                        is RestMovie -> "mv-all_cmts_by_user_selected"
                        else -> null
                    }
                }
                is RestNewComment -> {
                    when {
                        comment.`object`?.is_episode == true -> "epi-all_cmts_by_user_selected"
                        else -> null
                    }
                }
                else -> ""
            }
            if (tag != null) {
                setTag(object : TrackingHelper.TrackingData() {
                    override val action = tag
                    // Read through a getter, so each access returns a fresh deep copy of
                    // eventParam.
                    override val data get() = eventParam.deepCopy()
                    override val entity = comment
                })
            }
            // Visible exactly when the count is zero, which is the state the click handler sets.
            findViewById<ProgressWheel>(R.id.loading).visibility =
                if (comment.user_comment_count != 0) View.GONE else View.VISIBLE
            setOnClick {
                // Saved before zeroing because the posted event needs the original count.
                val previous = comment.user_comment_count
                comment.user_comment_count = 0
                comment.is_comment_grouped = false
                // Rebinding at once disables the row and shows the wheel, so repeated clicks stop
                // before the event is handled.
                bind(adapter, position, entry)
                // Other comment types have their state cleared but post no event.
                when (comment) {
                    is RestNewComment -> bus.post(
                            KCommentEvent(comment,
                                    more = true,
                                    comment_count = previous))
                    is DataComment -> bus.post(
                            KDataCommentEvent(comment,
                                    more = true,
                                    comment_count = previous))
                }
            }
        }
    }
}
