/*
 * Renders one comment on an episode as a row in a list, and handles what a reader can do with it.
 * bind fills the author header, text, image, video, spoiler cover and action bar from the entry's
 * RestNewComment, and rebinds a nested adapter of replies with the same comment. Translating,
 * deleting and reporting run in @Background methods that call the REST client, then pass results
 * to @UiThread methods that update views or post a KCommentEvent. The episode stored by bind is
 * read later by the translation request, so a translation needs an earlier bind with a non-null
 * entry.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.InputType
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.afollestad.materialdialogs.MaterialDialog
import com.flipboard.bottomsheet.commons.MenuSheetView
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeObjects
import com.lantatia.tvshowtime.activity.IBottomSheetActivity
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.activity.KCommentActivity
import com.lantatia.tvshowtime.activity.KCommentActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KCommentMoreAdapter
import com.lantatia.tvshowtime.event.KCommentEvent
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.ContentReportType
import com.lantatia.tvshowtime.model.RestNewComment
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.rest.PostObject
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.StringUtils
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper

import kotlinx.android.synthetic.main.item_episode_comment_view.view.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.SystemService
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.springframework.http.HttpStatus

@EViewGroup(R.layout.item_episode_comment_view)
open class KEpisodeCommentItemView(context: Context, val viewContext: String, val sourceId: Int) : KEpisodeItemView(context) {

    /**
     * Injected by the annotation and used only by commentDeleted to post deletion events.
     */
    @EventBusGreenRobot
    lateinit open var bus: EventBus


    /**
     * Episode from the last bind with non-null data; the translation request reads its id and its
     * show's id, and sends nothing while either is null.
     */
    private var episode: RestNewEpisode? = null
    private var lm: LinearLayoutManager? = null

    /**
     * Adapter for the reply rows under the comment; every bind of a comment rebinds it with the
     * current episode and comment.
     */
    @Bean
    lateinit open var commentMoreAdapter: KCommentMoreAdapter

    @SystemService
    lateinit open var windowManager: WindowManager

    /**
     * Runs once after inflation. stackFromEnd anchors the reply list to its last item, and with
     * nested scrolling off, scroll gestures go to the outer list instead of the reply list.
     */
    @AfterViews
    open fun initViews() {
        lm = LinearLayoutManagerWrapper(context)
        lm?.setStackFromEnd(true)
        moreContent.layoutManager = lm
        moreContent.setHasFixedSize(true)
        moreContent.isNestedScrollingEnabled = false
        moreContent.swapAdapter(commentMoreAdapter, false)
        // Reply, likes and "previous" rows share the reply divider drawable.
        val decoration = ItemDecorations.vertical(context).type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_EPISODE_COMMENT_REPLY, R.drawable.horizontal_divider_reply).type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_EPISODE_COMMENT_LIKES, R.drawable.horizontal_divider_reply).type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_EPISODE_COMMENT_PREVIOUS, R.drawable.horizontal_divider_reply).create()
        moreContent.addItemDecoration(decoration)
    }

    /**
     * Returns early when the entry or its data is null, leaving the views as an earlier bind set
     * them; entries whose customData is not a RestNewComment are likewise left untouched after
     * super.bind. The reader's own comment gets a clear icon and a delete menu, every other
     * comment a flag icon and the report menu.
     */
    override fun bind(adapter: KBaseAdapter<RestNewEpisode, *>, position: Int, entry: KBaseAdapter.Entry<RestNewEpisode>?) {
        super.bind(adapter, position, entry)
        if (entry == null) {
            return
        }
        val data = entry.data ?: return
        episode = data
        if (entry.customData is RestNewComment) {
            val comment = entry.customData as RestNewComment
            val commentAuthorId = comment.user?.id
            val isSelfComment = commentAuthorId == app.userId
            val actionIcon = if (isSelfComment)
                R.drawable.ic_clear_grey600_24dp
            else
                R.drawable.ic_flag
            // The header's action opens a bottom sheet only when the host activity implements
            // IBottomSheetActivity; otherwise a tap does nothing.
            authorView.bind(comment.user?.let { RestUser(it) }, comment.created_at, actionIcon, View.OnClickListener { v ->
                if (baseActivity is IBottomSheetActivity) {
                    trackingHelper.sendApptimizeEvent("epi-comment_selected")
                    trackingHelper.sendLegacyAPIEvent("epi-comment_selected", TVShowTimeObjects.COMMENT.toString(), "" + comment.id)
                    val activity = baseActivity as IBottomSheetActivity
                    // Each choice starts the matching background call with the comment and
                    // position captured at bind time. "Other" first asks for free text, and only
                    // OK sends the report with it. After any choice the sheet is dismissed if it
                    // is still showing, and returning true marks the click as handled.
                    val menuSheetView = MenuSheetView(context, MenuSheetView.MenuType.LIST, null, MenuSheetView.OnMenuItemClickListener { arg0 ->
                        when (arg0.itemId) {
                            R.id.delete -> deleteComment(adapter, position, comment)
                            R.id.inappropriate -> reportComment(comment, ContentReportType.INAPPROPRIATE)
                            R.id.spoiler -> reportComment(comment, ContentReportType.SPOILER)
                            R.id.spam -> reportComment(comment, ContentReportType.SPAM)
                            R.id.plagiarized -> reportComment(comment, ContentReportType.PLAGIARIZED)
                            R.id.other -> MaterialDialog.Builder(context).title(R.string.ReportOtherAlertTitle).inputType(InputType.TYPE_CLASS_TEXT).input(null, null, false, MaterialDialog.InputCallback { dialog, input -> }).positiveText(R.string.OK).negativeText(R.string.Cancel).onPositive(MaterialDialog.SingleButtonCallback { dialog, which -> reportComment(comment, ContentReportType.OTHER, dialog.getInputEditText()?.getText().toString()) }).show()
                        }
                        activity.getBottomSheet().run {
                            if (isSheetShowing) activity.getBottomSheet().dismissSheet()
                        }
                        true
                    })
                    // the author may delete the comment, everyone else may report it
                    if (isSelfComment)
                        menuSheetView.inflateMenu(R.menu.delete_comment)
                    else
                        menuSheetView.inflateMenu(R.menu.report_content)
                    menuSheetView.setListItemLayoutRes(R.layout.sheet_list_simple_item)
                    activity.getBottomSheet().showWithSheetView(menuSheetView)
                }
            }, false, null)
            // Example: "  hi  " trims to "hi" and is shown; a text of only spaces trims to "", so
            // the text block and the translate button are hidden.
            val rawText = comment.text
            val cleanCommentText = rawText?.trim()
            if (cleanCommentText != null && cleanCommentText.length > 0) {
                // A spoiler hides the text and media; spoilerProtectWrapper shows instead until
                // btDisplaySpoiler clears the flag.
                commentTextWrapper.visibility = if (comment.is_spoiler) View.GONE else View.VISIBLE
                // The translation is shown only when the comment is flagged to display it and a
                // cached translation exists; otherwise the trimmed original is shown.
                if (!comment.displayTranslatedComment || StringUtils.isNullOrEmpty(comment.translation)) {
                    commentText.text = cleanCommentText.trim { it <= ' ' }
                } else {
                    commentText.text = comment.translation
                    btTranslate.setText(R.string.SeeOriginalComment)
                }
                // The translate button is hidden on the reader's own comments and on comments
                // whose lang matches the system language. For all others, its label follows the
                // flag and a tap toggles between original and translation.
                if (comment.user?.id == app.userId) {
                    btTranslate.visibility = View.GONE
                } else if (app.langHelper.getSystemLanguage() != comment.lang) {
                    btTranslate.visibility = View.VISIBLE
                    btTranslate.setText(if (comment.displayTranslatedComment) R.string.SeeOriginalComment else R.string.SeeTranslation)
                    btTranslate.setOnClickListener { v -> onTranslationButtonClicked(comment) }
                } else {
                    btTranslate.visibility = View.GONE
                }
            } else {
                commentTextWrapper.visibility = View.GONE
                commentText.text = cleanCommentText
                btTranslate.visibility = View.GONE
            }
            commentMediaWrapper.visibility = if (comment.is_spoiler) View.GONE else View.VISIBLE
            commentImage.visibility = if (comment.image != null) {
                val img = comment.image
                val width = img!!.width
                val height = img.height
                val display = windowManager.defaultDisplay
                val metrics = DisplayMetrics()
                display.getMetrics(metrics)
                // Available width is the screen width minus the outer adapter's start and end
                // padding and this row's side margins. Example: a 1080 px screen, 16 px padding on
                // each side and 8 px margins gives 1080 - 32 - 16 = 1032 px. The image view is
                // sized from the image's own width and height against that width.
                val outerWidth = metrics.widthPixels - adapter.paddingStart - adapter.paddingEnd - (layout.layoutParams as ViewGroup.MarginLayoutParams).leftMargin - (layout.layoutParams as ViewGroup.MarginLayoutParams).rightMargin
                UiUtils.prepareViewLayout(commentImage, width, height, outerWidth)
                GlideApp.with(this).load(img.url).override(width, height).into(commentImage)
                View.VISIBLE
            } else {
                View.GONE
            }
            videoImageWrapper.visibility = if (comment.video != null) {
                val width = comment.video!!.width
                val height = comment.video!!.height
                // Only the landscape thumbnail of the video is loaded; the frame is sized from the
                // video's width and height through the window manager.
                UiUtils.prepareViewLayout(windowManager, videoImage, width, height)
                GlideApp.with(this).load(comment.video!!.landscape_thumbnail?.url).into(videoImage)
                View.VISIBLE
            } else {
                View.GONE
            }
            // The separator shows only when the comment has neither an image nor a video.
            separator.visibility = if (comment.image == null && comment.video == null) View.VISIBLE else View.GONE
            spoilerProtectWrapper.visibility = if (comment.is_spoiler) View.VISIBLE else View.GONE
            // Inside KCommentActivity the comment is already on its detail screen, so the "more"
            // content is enabled and the row does not open details. Anywhere else, tapping the
            // content or the fake replies opens KCommentActivity.
            val isMoreVisible = baseActivity is KCommentActivity
            actionBarView.bind(data, comment, isMoreVisible, viewContext, sourceId, commentContentWrapper)
            commentMoreAdapter.bind(data, comment, isMoreVisible)
            // The reply area shows for non-spoiler comments that are grouped, are shown on the
            // detail screen, or have at least one reply.
            moreContentWrapper.visibility = if (!comment.is_spoiler && (comment.is_comment_grouped || isMoreVisible || !comment.replies!!.isEmpty())) View.VISIBLE else View.GONE
            if (baseActivity !is KCommentActivity) {
                fakeRepliesView.visibility = if (comment.is_spoiler || comment.is_comment_grouped) View.GONE else View.VISIBLE
                fakeRepliesView.setOnClickListener { v -> openCommentDetails(comment, data) }
                commentContent.setOnClickListener { v -> openCommentDetails(comment, data) }
            }
        }
    }

    /**
     * Passes both ids and the full comment and episode objects to the detail screen.
     */
    fun openCommentDetails(comment: RestNewComment, episode: RestNewEpisode) {
        KCommentActivity_.intent(context).newCommentId(comment.id).newComment(comment).episodeId(episode.id).newEpisode(episode).start()
    }

    /**
     * Runs off the main thread and toggles the text shown. When the flag is set, the trimmed
     * original is restored. Otherwise a cached translation is reused without a request; failing
     * that, the system language is sent along with the show, episode and comment ids.
     */
    @Background
    open fun onTranslationButtonClicked(comment: RestNewComment) {
        if (!comment.displayTranslatedComment) {
            // The flag is set before the fetch. If the request fails or returns a non-OK status,
            // the flag is cleared again so a later tap retries.
            comment.displayTranslatedComment = true
            val translatedText = comment.translation
            if (translatedText != null && translatedText.length > 0) {
                updateCommentTranslation(translatedText, comment)
            } else {
                var translated = false
                try {
                    val lang = app.langHelper.getSystemLanguage()
                    val episode = this.episode
                    val show = episode?.show
                    if (episode != null && show != null) {
                        val responseEntity = app.restClient.getTranslationForEpisodeComment(show.id, episode.id, "" + comment.id, lang)
                        if (responseEntity.statusCode == HttpStatus.OK) {
                            val translatedText = responseEntity.body.translation
                            updateCommentTranslation(translatedText, comment)
                            translated = true
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // One check covers a missing episode or show, a non-OK status and any exception.
                if (!translated) comment.displayTranslatedComment = false

            }
        } else {
            val text = comment.text
            val cleanText = text?.trim()
            updateCommentTextToOriginal(cleanText, comment)
        }
    }

    /**
     * Caches the translation on the comment so a later bind or toggle can show it without another
     * request.
     */
    @UiThread
    open fun updateCommentTranslation(translatedText: String, comment: RestNewComment) {
        commentText.text = translatedText
        comment.translation = translatedText
        comment.displayTranslatedComment = true
        btTranslate.setText(R.string.SeeOriginalComment)
    }

    /**
     * When StringUtils reports the original as null or empty, the text, the flag and the label all
     * stay as they were.
     */
    @UiThread
    open fun updateCommentTextToOriginal(originalText: String?, comment: RestNewComment) {
        if (!StringUtils.isNullOrEmpty(originalText)) {
            commentText.text = originalText
            comment.displayTranslatedComment = false
            btTranslate.setText(R.string.SeeTranslation)
        }
    }

    /**
     * Clears the spoiler flag on the comment object the adapter holds, then notifyItemChanged
     * rebinds the row so bind shows the text and media. Does nothing if the current entry's
     * customData is not a comment.
     */
    @Click
    open fun btDisplaySpoiler() {
        (mEntry?.customData as? RestNewComment)?.let {
            trackingHelper.sendApptimizeEvent("epi-cmt_disp_anyway_selected")
            trackingHelper.sendLegacyAPIEvent("epi-cmt_disp_anyway_selected", TVShowTimeObjects.COMMENT.toString(), "" + it.id)
            it.is_spoiler = false
            mAdapter?.notifyItemChanged(mPosition)
        }
    }

    /**
     * Chooses the endpoint from the comment's object, checking show comments before episode
     * comments. Nothing is sent if the comment has no object or neither flag is set. Only an OK
     * status with an OK body leads to commentDeleted; exceptions are printed.
     */
    @Background
    open fun deleteComment(adapter: KBaseAdapter<*, *>, position: Int, comment: RestNewComment) {
        comment.`object`?.let { commentObject ->
            try {
                val responseEntity = (if (commentObject.is_show) app.restClient.deleteShowComment(app.userId, "${comment.id}") else if (commentObject.is_episode) app.restClient.deleteEpisodeComment(app.userId, "${comment.id}") else null)
                        ?: return
                if (responseEntity.statusCode == HttpStatus.OK) {
                    if (responseEntity.body.isOK())
                        commentDeleted(adapter, position, comment)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @UiThread
    open fun commentDeleted(adapter: KBaseAdapter<*, *>, position: Int, comment: RestNewComment) {
        // The row does not remove itself. Subscribers to KCommentEvent handle the deletion, with
        // user_comment_count passed as comment_count.
        bus.post(KCommentEvent(comment, deleted = true, comment_count = comment.user_comment_count))
    }

    /**
     * Chooses the endpoint the same way as deleteComment but sends a PostObject with the report
     * type and optional message. An exception shows the failure toast; a non-OK status or body
     * produces no feedback.
     */
    @Background
    open fun reportComment(comment: RestNewComment, type: ContentReportType, message: String? = null) {
        comment.`object`?.let { commentObject ->
            try {
                val responseEntity = (if (commentObject.is_show) app.restClient.reportObject(app.userId, PostObject("${comment.id}", AppObjects.SHOW_COMMENT, type, message)) else if (commentObject.is_episode) app.restClient.reportObject(app.userId, PostObject("${comment.id}", AppObjects.EPISODE_COMMENT, type, message)) else null)
                        ?: return
                if (responseEntity.statusCode == HttpStatus.OK) {
                    if (responseEntity.body.isOK())
                        commentReported(comment, type)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                reportFailed()
            }
        }
    }

    /**
     * A spoiler report also marks the local comment as a spoiler, so the next bind covers it, and
     * NOT_SPOILER undoes both steps. Other types are only recorded with report. The thank-you
     * dialog follows in every case.
     */
    @UiThread
    open fun commentReported(comment: RestNewComment, type: ContentReportType) {
        when (type) {
            ContentReportType.SPOILER -> {
                comment.report(type)
                comment.is_spoiler = true
            }
            ContentReportType.NOT_SPOILER -> {
                comment.unreport(type)
                comment.is_spoiler = false
            }
            else -> comment.report(type)
        }
        MaterialDialog.Builder(context).title(R.string.ReportThankYouAlertTitle).content(R.string.ReportThankYouAlertMessage).positiveText(R.string.OK).show()
    }

    @UiThread
    open fun reportFailed() {
        TZUtils.showToast(context, R.string.CommentReportFailed)
    }

    /**
     * Reattaches the reply adapter that onDetachedFromWindow clears, so the list shows its rows
     * again when the view returns to a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        moreContent.swapAdapter(commentMoreAdapter, false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        moreContent?.adapter = null
    }
}
