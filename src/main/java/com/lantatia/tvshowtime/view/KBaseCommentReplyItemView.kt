/*
 * Handles the actions a user can take on a reply in a comment list: like or unlike, hide, block
 * the author, report and delete. It works on two reply models. DataComment goes through the
 * KMicroServicesUtils calls, and RestNewComment goes through the REST client, split by whether its
 * object is an episode or a show. The bottom sheet menu and dialogs call @Background methods,
 * which do the network work. Those then call @UiThread methods that change the model, refresh the
 * adapter row at mPosition, post bus events or show toasts. Likes are optimistic: the model flips
 * first and is flipped back if the call fails or throws.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.text.InputType
import com.afollestad.materialdialogs.MaterialDialog
import com.flipboard.bottomsheet.commons.MenuSheetView
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.IBottomSheetActivity
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.event.KCommentEvent
import com.lantatia.tvshowtime.event.KDataCommentEvent
import com.lantatia.tvshowtime.helper.PrefsHelper
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.ContentReportType
import com.lantatia.tvshowtime.model.DataComment
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewComment
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestResponse
import com.lantatia.tvshowtime.rest.PostCommentId
import com.lantatia.tvshowtime.rest.PostObject
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.springframework.http.HttpStatus
import org.springframework.http.ResponseEntity

@EViewGroup
abstract class KBaseCommentReplyItemView(context: Context) : KCommentItemView(context) {

    @Bean
    lateinit var prefsHelper: PrefsHelper

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    @EventBusGreenRobot
    lateinit var bus: EventBus


    /**
     * The like state is read into wasLiked before updateLike runs, because updateLike changes the
     * model. If the comment starts liked, the UI shows it unliked at once and unlikeComment is
     * called. A false result or an exception calls updateLike(comment, true), which puts the like
     * back.
     */
    private fun likeEntityComment(comment: DataComment) {
        val wasLiked = comment.is_liked
        updateLike(comment, !comment.is_liked)
        try {
            val success = if (wasLiked) msUtils.unlikeComment(comment.uuid) else msUtils.likeComment(comment.uuid)
            if (success) {
                commentLiked(comment)
            } else {
                updateLike(comment, wasLiked)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            updateLike(comment, wasLiked)
        }
    }

    /**
     * Success needs both HTTP 200 and a body whose isOK() is true. Anything else, or an exception,
     * restores the like state the comment had before the tap.
     */
    private fun likeShowComment(comment: RestNewComment) {
        val wasLiked = comment.is_liked
        updateLike(comment, !comment.is_liked)
        try {
            val response = if (wasLiked) app.restClient.unlikeShowComment(app.userId.toInt(), comment.id.toString())
            else app.restClient.likeShowComment(app.userId.toInt(), PostCommentId(comment.id.toString()))
            if (response.getStatusCode() === HttpStatus.OK && response.getBody().isOK()) {
                commentLiked(comment)
            } else {
                updateLike(comment, wasLiked)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            updateLike(comment, wasLiked)
        }

    }

    /**
     * Works the same way as likeShowComment but uses the episode-comment endpoints. likeReply
     * chooses between the two from the reply's object flags.
     */
    private fun likeEpisodeComment(comment: RestNewComment) {
        val wasLiked = comment.is_liked
        updateLike(comment, !comment.is_liked)
        try {
            val response = if (wasLiked) app.restClient.unlikeEpisodeComment(app.userId.toInt(), comment.id.toString())
            else app.restClient.likeEpisodeComment(app.userId.toInt(), PostCommentId(comment.id.toString()))
            if (response.getStatusCode() === HttpStatus.OK && response.getBody().isOK()) {
                commentLiked(comment)
            } else {
                updateLike(comment, wasLiked)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            updateLike(comment, wasLiked)
        }

    }


    /**
     * The event is keyed by the parent comment's uuid, so listeners can find the right thread. A
     * reply with no comment_uuid posts nothing. The event differs from the deletion event only in
     * its third flag.
     */
    @UiThread
    fun commentLiked(comment: DataComment) {
        val commentUuid = comment.comment_uuid
        if (commentUuid != null) {
            bus.post(KDataCommentEvent(comment, false, false, false, 0,
                    commentUuid, 0))
        }
    }

    /**
     * Keyed by the parent comment's id. A reply without parent_comment posts no event.
     */
    @UiThread
    fun commentLiked(comment: RestNewComment) {
        val parentComment = comment.parent_comment
        if (parentComment != null) {
            bus.post(KCommentEvent(comment, false, false, false, 0, parentComment.id, 0))
        }

    }

    /**
     * withToast defaults to true, so hideReply also shows the ReplyDeleted toast. Without a
     * comment_uuid, neither the event nor the toast happens.
     */
    @UiThread
    fun replyDeleted(reply: DataComment, withToast: Boolean = true) {
        val commentUuid = reply.comment_uuid
        if (commentUuid != null) {
            bus.post(KDataCommentEvent(reply, false, true, false, 0, commentUuid, 0))
            if (withToast)
                TZUtils.showToast(context, R.string.ReplyDeleted)
        }
    }

    @UiThread
    fun replyDeleted(reply: RestNewComment, withToast: Boolean = true) {
        val parentComment = reply.parent_comment
        if (parentComment != null) {
            bus.post(KCommentEvent(reply, false, true, false, 0, parentComment.id, 0))
            if (withToast)
                TZUtils.showToast(context, R.string.ReplyDeleted)
        }
    }

    @UiThread
    fun deleteFailed() {
        TZUtils.showToast(context, R.string.ReplyDeletionFailed)
    }


    /**
     * SPOILER records the report and marks the reply as a spoiler. NOT_SPOILER removes that report
     * and clears the flag. Every other type only records the report. The thank-you dialog is shown
     * whatever the type of reply is.
     */
    @UiThread
    fun reported(reply: RestEntity, type: ContentReportType) {
        if (reply is DataComment)
            if (type == ContentReportType.SPOILER) {
                reply.report(type)
                reply.is_spoiler = true
            } else if (type == ContentReportType.NOT_SPOILER) {
                reply.unreport(type)
                reply.is_spoiler = false
            } else {
                reply.report(type)
            }
        else if (reply is RestNewComment)
            if (type == ContentReportType.SPOILER) {
                reply.report(type)
                reply.is_spoiler = true
            } else if (type == ContentReportType.NOT_SPOILER) {
                reply.unreport(type)
                reply.is_spoiler = false
            } else {
                reply.report(type)
            }
        MaterialDialog.Builder(context)
                .title(R.string.ReportThankYouAlertTitle)
                .content(R.string.ReportThankYouAlertMessage)
                .positiveText(R.string.OK)
                .show()
    }

    /**
     * Builds a RestNewUser from the signed-in user to add to or remove from the comment's likes.
     * If app.user is null, nothing changes and the row is not refreshed. notifyItemChanged
     * re-binds only this item's row.
     */
    @UiThread
    fun updateLike(comment: RestNewComment, liked: Boolean) {
        val me = app.user
        if (me != null) {
            if (liked) {
                comment.like(RestNewUser(me))
            } else {
                comment.unlike(RestNewUser(me))
            }
            mAdapter?.notifyItemChanged(mPosition)
        }

    }

    /**
     * Same rules as the RestNewComment overload, applied to a DataComment.
     */
    @UiThread
    fun updateLike(comment: DataComment, liked: Boolean) {
        val me = app.user
        if (me != null) {
            if (liked) {
                comment.like(RestNewUser(me))
            } else {
                comment.unlike(RestNewUser(me))
            }
            mAdapter?.notifyItemChanged(mPosition)
        }
    }

    @UiThread
    fun reportFailed() {
        TZUtils.showToast(context, R.string.ReplyReportFailed)
    }

    /**
     * A RestNewComment whose object is null, or is neither an episode nor a show, is ignored
     * without any feedback.
     */
    @Background
    fun likeReply(reply: RestEntity) {
        if (reply is DataComment) {
            likeEntityComment(reply)
        } else if (reply is RestNewComment) {
            reply.`object`?.let {
                if (it.is_episode)
                    likeEpisodeComment(reply)
                else if (it.is_show)
                    likeShowComment(reply)
            }
        }
    }

    /**
     * The uuid is saved to the hidden list first, and then the reply is removed from the list
     * through the same event and toast used for a real deletion.
     */
    @Background
    fun hideReply(reply: RestEntity) {
        prefsHelper.addHiddenComment(reply.uuid)
        if (reply is RestNewComment) {
            replyDeleted(reply)
        } else if (reply is DataComment) {
            replyDeleted(reply)
        }
    }

    /**
     * For a RestNewComment, the id comes only from the embedded user. For a DataComment, it falls
     * back to user_id.
     */
    @Background
    fun blockUser(reply: RestEntity) {
        var id: Int? = null
        if (reply is RestNewComment) {
            reply.user?.let {
                id = it.id
            }
        } else if (reply is DataComment) {
            // Falls back to the raw user id when the embedded user has none
            id = reply.user?.id ?: reply.user_id
        }
        // The block is saved locally before the server call. If the call throws, the error is only
        // printed and the local block stays in place.
        id?.let {
            prefsHelper.addBlockedUser(it)
            try {
                app.restClient.blockUser(app.userId.toInt(), it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Used by the fixed menu choices, which have no free-text message.
     */
    private fun report(reply: RestEntity, type: ContentReportType) {
        report(reply, type, null)
    }

    /**
     * Only an exception triggers reportFailed. A non-OK response, a false result from
     * reportComment, or a RestNewComment that is neither episode nor show ends quietly, with no
     * dialog and no toast.
     */
    @Background
    fun report(reply: RestEntity, type: ContentReportType, message: String?) {
        try {
            if (reply is RestNewComment) {
                var response: ResponseEntity<RestResponse>? = null
                // The object type decides the AppObjects kind sent to the server: EPISODE_COMMENT
                // or SHOW_COMMENT.
                if (reply.`object`?.is_episode ?: false) {
                    response = app.restClient.reportObject(app.userId.toInt(),
                            PostObject(reply.id.toString(), AppObjects.EPISODE_COMMENT, type, message))
                } else if (reply.`object`?.is_show ?: false) {
                    response = app.restClient.reportObject(app.userId.toInt(),
                            PostObject(reply.id.toString(), AppObjects.SHOW_COMMENT, type, message))
                }
                if (response != null && response.getStatusCode() === HttpStatus.OK && response.getBody().isOK()) {
                    reported(reply, type)
                }
            } else if (reply is DataComment) {
                // The report type goes to the microservice as its toString() form.
                if (msUtils.reportComment(reply.uuid, type.toString(), message)) {
                    reported(reply, type)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            reportFailed()
        }

    }

    /**
     * A DataComment needs both its parent comment_uuid and its own uuid. If comment_uuid is null,
     * nothing happens and no failure toast is shown.
     */
    @Background
    fun delete(reply: RestEntity) {
        if (reply is DataComment) {
            try {
                val commentUuid = reply.comment_uuid
                if (commentUuid != null) {
                    val success = msUtils.deleteReply(commentUuid, reply.uuid)
                    if (success) {
                        replyDeleted(reply)
                    } else {
                        deleteFailed()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                deleteFailed()
            }

        } else if (reply is RestNewComment) {
            try {
                var response: ResponseEntity<RestResponse>? = null
                if (reply.`object`?.is_episode ?: false) {
                    response = app.restClient.deleteEpisodeComment(app.userId.toInt(), reply.id.toString())
                } else if (reply.`object`?.is_show ?: false) {
                    response = app.restClient.deleteShowComment(app.userId.toInt(), reply.id.toString())
                }
                response?.let {
                    if (it.getStatusCode() === HttpStatus.OK && it.getBody().isOK()) {
                        replyDeleted(reply)
                        // replyDeleted is queued to the UI thread, while this preference update
                        // runs right away on the background thread with the server response.
                        prefsHelper.updateSeriesCommentTime(it)
                    } else {
                        deleteFailed()
                    }
                } ?: run {
                    deleteFailed()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                deleteFailed()
            }

        }
    }

    fun reportReply(reply: RestEntity) {
        if (baseActivity is IBottomSheetActivity) {
            val activity = baseActivity as IBottomSheetActivity
            val menuSheetView = MenuSheetView(context, MenuSheetView.MenuType.LIST,
                    null, { item ->
                when (item.itemId) {
                    R.id.inappropriate -> {
                        report(reply, ContentReportType.INAPPROPRIATE)
                    }
                    R.id.plagiarized -> {
                        report(reply, ContentReportType.PLAGIARIZED)
                    }
                    R.id.spoiler -> {
                        report(reply, ContentReportType.SPOILER)
                    }
                    R.id.spam -> {
                        report(reply, ContentReportType.SPAM)
                    }
                    // The input callback is empty on purpose. The text is read only when OK is
                    // pressed and then sent as the OTHER report's message. Cancel sends nothing.
                    R.id.other -> {
                        MaterialDialog.Builder(context)
                                .title(R.string.ReportOtherAlertTitle)
                                .inputType(InputType.TYPE_CLASS_TEXT)
                                .input(null, null, false) { _, _ ->
                                }
                                .positiveText(R.string.OK)
                                .negativeText(R.string.Cancel)
                                .onPositive { dialog, _ ->
                                    report(reply, ContentReportType.OTHER, dialog.inputEditText?.text.toString())
                                }
                                .show()
                    }
                    R.id.hideComment -> {
                        hideReply(reply)
                    }
                    // Hides the reply and also blocks its author. Both calls run as separate
                    // background tasks.
                    R.id.hideAndBlockUser -> {
                        hideReply(reply)
                        blockUser(reply)
                    }
                }

                // The sheet is closed after any item, including OTHER, whose dialog stays open on
                // its own. Returning true marks the click as handled.
                if (activity.bottomSheet.isSheetShowing) {
                    activity.bottomSheet.dismissSheet()
                }
                return@MenuSheetView true
            })
            menuSheetView.inflateMenu(R.menu.report_content)
            menuSheetView.setListItemLayoutRes(R.layout.sheet_list_simple_item)
            activity.bottomSheet.showWithSheetView(menuSheetView)
        }
    }

    /**
     * Deletion starts only from the positive button. The neutral Cancel closes the dialog and
     * makes no call.
     */
    fun deleteReply(reply: RestEntity) {
        MaterialDialog.Builder(context)
                .title(R.string.DeleteYourReply)
                .positiveText(R.string.Delete)
                .neutralText(R.string.Cancel)
                .onPositive { _, _ ->
                    delete(reply)
                }
                .show()
    }

}
