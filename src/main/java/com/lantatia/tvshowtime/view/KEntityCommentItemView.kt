/*
 * Renders one comment row in a list. The comment is either a RestNewComment on an episode or show,
 * or a DataComment on a movie. The row shows an author header with an action menu, the text with a
 * translation toggle, an optional image sized to the screen, a spoiler cover, an action bar and a
 * nested list of more content. bind unpacks entry.customData into plain values and hands them to
 * updateContent, which is the only rendering path for both comment kinds. Menu and button actions
 * run in @Background methods that call the REST client or msUtils. Those methods then switch to
 * @UiThread methods, which post bus events, show dialogs or change the comment model. The entity
 * field, and the mEntry, mAdapter and mPosition values this class reads, tie the asynchronous
 * callbacks back to whatever row is currently bound.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.text.InputType
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.afollestad.materialdialogs.MaterialDialog
import com.flipboard.bottomsheet.commons.MenuSheetView
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.IBottomSheetActivity
import com.lantatia.tvshowtime.activity.KCommentActivity
import com.lantatia.tvshowtime.activity.KCommentActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KCommentMoreAdapter
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.event.KCommentEvent
import com.lantatia.tvshowtime.event.KDataCommentEvent
import com.lantatia.tvshowtime.helper.LangHelper
import com.lantatia.tvshowtime.helper.PrefsHelper
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.ContentReportType
import com.lantatia.tvshowtime.model.DataComment
import com.lantatia.tvshowtime.model.RestCommentEntity
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewComment
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewImage
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestResponse
import com.lantatia.tvshowtime.rest.PostObject
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.util.StringUtils
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseButton
import com.lantatia.tvshowtime.widget.BaseCardView
import com.lantatia.tvshowtime.widget.BaseFrameLayout
import com.lantatia.tvshowtime.widget.BaseImageView
import com.lantatia.tvshowtime.widget.BaseLinearLayout
import com.lantatia.tvshowtime.widget.BaseTextView
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.SystemService
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.springframework.http.HttpStatus
import org.springframework.http.ResponseEntity

@EViewGroup(R.layout.item_entity_comment_view)
open class KEntityCommentItemView : KEntityItemView {
    /**
     * Receives the deleted events posted by commentDeleted. Both hiding and deleting a comment end
     * up there.
     */
    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * Feeds the nested moreContent list. It is rebound to the current entity and comment in every
     * updateContent call, and registered with the host lifecycle in init.
     */
    @Bean
    lateinit var commentMoreAdapter: KCommentMoreAdapter
    @Bean
    lateinit var msUtils: KMicroServicesUtils
    @Bean
    lateinit var langHelper: LangHelper
    @SystemService
    lateinit var windowManager: WindowManager
    @Bean
    lateinit var prefsHelper: PrefsHelper

    /**
     * Created in initViews with stackFromEnd set, so the nested list fills from its bottom edge.
     */
    private var lm: LinearLayoutManager? = null

    /**
     * The entity most recently bound. The tracking getters read it when tracking asks for the
     * action, not when the tracking object is built, so the action follows whatever entity the row
     * holds at that moment.
     */
    private var entity: RestEntity? = null
    /**
     * viewContext and sourceId are fixed per view instance and are only passed through to
     * KActionBarView.bind.
     */
    val viewContext: String
    val sourceId: Int

    constructor(context: Context, viewContext: String, sourceId: Int) : super(context) {
        this.viewContext = viewContext
        this.sourceId = sourceId
    }

    /**
     * Only two pairings open the detail screen: a RestNewComment on a RestNewEpisode, or a
     * DataComment on a RestMovie. Any other combination, for example a RestNewComment whose entity
     * is a show, does nothing. The value returned by Holder.INSTANCE.setEntity travels to the
     * activity as the sync extra.
     */
    private fun openCommentDetail(entity: RestEntity, comment: RestEntity) {
        if (comment is RestNewComment) {
            if (entity is RestNewEpisode) {
                val sync = KCommentActivity.Holder.INSTANCE.setEntity(entity)
                KCommentActivity_.intent(context).newCommentId(comment.id).newComment(comment).episodeId(entity.id).sync(sync).start()
            }
        } else if (comment is DataComment && entity is RestMovie) {
            val sync = KCommentActivity.Holder.INSTANCE.setEntity(entity)
            KCommentActivity_.intent(context).commentId(comment.uuid).comment(comment).movieId(entity.uuid).sync(sync).start()
        }
    }

    /**
     * Both comment kinds are reduced to these plain values by bind, so this method never reads
     * type-specific fields except for menu choice and tracking. isSelf decides between the delete
     * menu and the report menu, and hides the translate button. isSpoiler hides text, media and
     * more content, and shows the cover instead.
     */
    private fun updateContent(adapter: KBaseAdapter<RestEntity, *>,
                                position: Int,
                             entity: RestEntity,
                             comment: RestCommentEntity,
                             isSelf: Boolean,
                             user: RestNewUser?,
                             text: String?,
                             isSpoiler: Boolean,
                             displayTranslatedComment: Boolean,
                             translation: String?,
                             lang: String?,
                             image: RestNewImage?,
                             isCommentGrouped: Boolean,
                             replies: List<RestEntity>,
                             pageLastKey: String?) {
        // The author header shows a clear icon on the user's own comment and a flag icon on
        // everyone else's. Both icons open the menu built below.
        val icon = if (isSelf) R.drawable.ic_clear_white_24dp else R.drawable.ic_flag
        // The third argument is true for every entity except a movie. The click listener builds a
        // fresh sheet on each tap.
        this.findViewById<KAuthorView>(R.id.authorView).bind(user, comment.created_at, entity !is RestMovie, icon, View.OnClickListener {
            // The menu only works when the host activity implements IBottomSheetActivity.
            // Otherwise tapping the icon does nothing.
            if (baseActivity is IBottomSheetActivity) {
                val hostActivity = baseActivity as IBottomSheetActivity
                // One listener serves the delete menu and both report menus, so it handles every
                // item id any of them can contain. After acting, it dismisses the sheet if it is
                // still open and returns true to consume the click.
                val sheetView = MenuSheetView(context, MenuSheetView.MenuType.LIST, null) { item ->
                    when (item?.itemId) {
                        R.id.delete -> deleteComment(adapter, position, comment)
                        R.id.spoiler -> {
                            reportComment(comment, ContentReportType.SPOILER)
                        }
                        R.id.inappropriate -> {
                            reportComment(comment, ContentReportType.INAPPROPRIATE)
                        }
                        R.id.spam -> {
                            reportComment(comment, ContentReportType.SPAM)
                        }
                        R.id.plagiarized -> {
                            reportComment(comment, ContentReportType.PLAGIARIZED)
                        }
                        R.id.harassment -> {
                            reportComment(comment, ContentReportType.HARASSMENT)
                        }
                        R.id.other -> {
                            // OTHER asks for free text first. allowEmptyInput is false, so the
                            // positive button stays disabled while the field is empty. The entered
                            // text is sent as the report message.
                            MaterialDialog.Builder(context)
                                    .title(R.string.ReportOtherAlertTitle)
                                    .inputType(InputType.TYPE_CLASS_TEXT)
                                    .input(null, null, false, { _, _ -> })
                                    .positiveText(R.string.OK)
                                    .negativeText(R.string.Cancel)
                                    .onPositive { dialog, _ ->
                                        reportComment(comment, ContentReportType.OTHER, dialog.inputEditText?.text.toString())
                                    }
                                    .show()
                        }
                        R.id.hideComment -> {
                            hideComment(adapter, position, comment)
                        }
                        // The comment is hidden locally first. The block request is only sent when
                        // the comment carries a user id.
                        R.id.hideAndBlockUser -> {
                            hideComment(adapter, position, comment)
                            comment.user?.id?.let { blockUser(it) }
                        }
                    }
                    if (hostActivity.bottomSheet.isSheetShowing) {
                        hostActivity.bottomSheet.dismissSheet()
                    }
                    true
                }
                // Own comments get only the delete menu. Other comments get report_content for
                // RestNewComment or report_comment for DataComment, and only this reporting path
                // is tracked.
                if (isSelf) {
                    sheetView.inflateMenu(R.menu.delete_comment)
                } else {
                    if (comment is RestNewComment) {
                        sheetView.inflateMenu(R.menu.report_content)
                    } else if (comment is DataComment) {
                        sheetView.inflateMenu(R.menu.report_comment)
                    }
                    // An entity that is neither a movie nor an episode leaves actionName null, so
                    // nothing is tracked.
                    var actionName: String? = null
                    if (entity is RestMovie) {
                        actionName = "mv-report_cmt_btn_selected"
                    } else if (entity is RestNewEpisode) {
                        actionName = "epi-report_cmt_btn_selected"
                    }
                    actionName?.let {
                        trackingHelper.track(it, eventParam.deepCopy(), comment)
                    }
                }
                sheetView.setListItemLayoutRes(R.layout.sheet_list_simple_item)
                hostActivity.bottomSheet.showWithSheetView(sheetView)
            }
        })

        // trim on a String? yields a CharSequence?, hence toString. Text made only of whitespace
        // becomes empty and takes the hidden branch.
        val trimmedText = text?.trim()?.toString()
        if (trimmedText.isNullOrEmpty()) {
            findViewById<BaseLinearLayout>(R.id.commentTextWrapper).visibility = View.GONE
            findViewById<BaseTextView>(R.id.commentText).text = trimmedText
            findViewById<BaseTextView>(R.id.btTranslate).visibility = View.GONE
        } else {
            // With a spoiler the text is still set, but its wrapper stays hidden until the spoiler
            // flag is cleared and the row is rebound.
            findViewById<BaseLinearLayout>(R.id.commentTextWrapper).visibility = if (isSpoiler) View.GONE else View.VISIBLE
            // Defaults to the "see original" label. It switches to "see translation" only when the
            // original is the text being displayed.
            var btTranslateText = R.string.SeeOriginalComment
            // The translation is shown only when the flag is set and a non-empty translation
            // exists. Otherwise the original is shown even if the flag is true.
            if (displayTranslatedComment && !translation.isNullOrEmpty()) {
                findViewById<BaseTextView>(R.id.commentText).text = translation
                findViewById<BaseTextView>(R.id.btTranslate).setText(R.string.SeeOriginalComment)
            } else {
                findViewById<BaseTextView>(R.id.commentText).text = trimmedText.trim()
            }
            if (isSelf) {
                findViewById<BaseTextView>(R.id.btTranslate).visibility = View.GONE
            } else if (!lang.isNullOrEmpty() && lang != langHelper.getSystemLanguage()) {
                findViewById<BaseTextView>(R.id.btTranslate).visibility = View.VISIBLE
                if (!displayTranslatedComment) {
                    btTranslateText = R.string.SeeTranslation
                }
                findViewById<BaseTextView>(R.id.btTranslate).setText(btTranslateText)
                findViewById<BaseTextView>(R.id.btTranslate).setOnClick {
                    onTranslationButtonClicked(entity, comment)
                }
            } else {
                findViewById<BaseTextView>(R.id.btTranslate).visibility = View.GONE
            }
        }
        findViewById<BaseLinearLayout>(R.id.commentMediaWrapper).visibility = if (isSpoiler) View.GONE else View.VISIBLE
        // Available width is the screen width minus the adapter's start and end padding and the
        // card's side margins. For example, a 1080 px screen with 16 px paddings and 8 px margins
        // leaves 1080 − 16 − 16 − 8 − 8 = 1032 px for prepareViewLayout. Glide then loads the
        // image at its original size with a spinning placeholder.
        findViewById<BaseImageView>(R.id.commentImage).visibility = if (image != null) {
            val originalImageWidth = image.width
            val originalImageHeight = image.height
            val display = windowManager.defaultDisplay
            val displayMetrics = DisplayMetrics()
            display.getMetrics(displayMetrics)
            var screenWidth = displayMetrics.widthPixels
            val viewLayout = findViewById<BaseCardView>(R.id.layout)
            val layoutParams = viewLayout.layoutParams as ViewGroup.MarginLayoutParams
            screenWidth = screenWidth - adapter.paddingStart - adapter.paddingEnd - layoutParams.leftMargin - layoutParams.rightMargin
            UiUtils.prepareViewLayout(findViewById<BaseImageView>(R.id.commentImage), originalImageWidth, originalImageHeight, screenWidth)
            val circularProgressDrawable = CircularProgressDrawable(context)
            circularProgressDrawable.strokeWidth = 5f
            circularProgressDrawable.centerRadius = 30f
            circularProgressDrawable.start()
            GlideApp.with(this)
                    .load(image.url)
                    .placeholder(circularProgressDrawable)
                    .override(originalImageWidth, originalImageHeight)
                    .into(findViewById<BaseImageView>(R.id.commentImage))
            View.VISIBLE
        } else {
            View.GONE
        }
        // The separator line and the image never show together.
        findViewById<View>(R.id.separator).visibility = if (image != null) View.GONE else View.VISIBLE
        findViewById<BaseLinearLayout>(R.id.spoilerProtectWrapper).visibility = if (isSpoiler) View.VISIBLE else View.GONE

        // In the comment detail screen the more-content area shows for every non-spoiler comment,
        // and the row does not open the detail screen again.
        val isCommentActivity = baseActivity is KCommentActivity
        findViewById<KActionBarView>(R.id.actionBarView).bind(entity, comment, isCommentActivity, viewContext, sourceId, findViewById<BaseLinearLayout>(R.id.commentContentWrapper))
        commentMoreAdapter.bind(entity, comment, isCommentActivity)
        // The entry's customString is handed to the nested adapter unchanged as pageLastKey.
        commentMoreAdapter.pageLastKey = pageLastKey
        // For example, a non-spoiler, ungrouped comment with no replies shows this area only
        // inside the detail screen. A spoiler comment never shows it.
        findViewById<BaseFrameLayout>(R.id.moreContentWrapper).visibility = if (!isSpoiler && (isCommentGrouped || isCommentActivity || replies.isNotEmpty())) View.VISIBLE else View.GONE
        if (!isCommentActivity) {
            // The fake replies placeholder is shown only for comments that are neither spoilers
            // nor grouped.
            findViewById<BaseFrameLayout>(R.id.fakeRepliesView).visibility = if (isSpoiler) View.GONE else if (isCommentGrouped) View.GONE else View.VISIBLE
            // The tracking object is stored as a view tag, so consumers read it when the view is
            // clicked. data returns a deep copy each time, so a consumer can add fields without
            // changing eventParam.
            val trackingData = object : TrackingHelper.TrackingData() {
                override val action: String? get() {
                    // This reads the field, not the entity parameter, so it reports whatever
                    // entity the row holds when tracking runs.
                    if (this@KEntityCommentItemView.entity is RestNewEpisode) {
                        return "epi-comment_selected"
                    } else if (this@KEntityCommentItemView.entity is RestMovie) {
                        return "mv-comment_selected"
                    }
                    return null
                }

                override val data: JsonObject get() {
                    return eventParam.deepCopy()
                }

                override val entity: RestCommentEntity get() {
                    return comment
                }
            }
            findViewById<BaseFrameLayout>(R.id.fakeRepliesView).tag = trackingData
            findViewById<BaseLinearLayout>(R.id.commentContent).tag = trackingData
            findViewById<BaseFrameLayout>(R.id.fakeRepliesView).setOnClick {
                openCommentDetail(entity, comment)
            }
            findViewById<BaseLinearLayout>(R.id.commentContent).setOnClick {
                openCommentDetail(entity, comment)
            }
        }
    }

    /**
     * entry.data is the parent entity and entry.customData is the comment. A null entry or null
     * data leaves the view showing whatever it was bound to before. A customData of any other type
     * renders nothing new, but the spoiler button tag is still replaced.
     */
    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        if (entry != null) {
            entry.data?.let { entity ->
                this.entity = entity
                val eventData = when (entry.customData) {
                    is RestNewComment -> {
                        val comment = entry.customData as RestNewComment
                        // A RestNewComment counts as the user's own only when its user object
                        // matches app.userId.
                        updateContent(adapter, position, entity, comment, comment.user?.id == app.userId
                                , comment.user, comment.text,
                                comment.is_spoiler, comment.displayTranslatedComment, comment.translation, comment.lang, comment.image,
                                comment.is_comment_grouped, comment.replies, entry.customString)
                        comment
                    }
                    is DataComment -> {
                        val comment = entry.customData as DataComment
                        // A DataComment also checks user_id, so ownership is still recognised when
                        // the user object is missing.
                        updateContent(adapter, position, entity, comment, (comment.user?.id == app.userId || comment.user_id == app.userId)
                                , comment.user, comment.text,
                                comment.is_spoiler, comment.displayTranslatedComment, comment.translation, comment.lang, comment.image,
                                comment.is_comment_grouped, comment.replies, entry.customString)
                        comment
                    }
                    else -> null
                }
                // eventData is captured here, so this tag keeps pointing at the comment bound in
                // this call even after later binds.
                findViewById<BaseButton>(R.id.btDisplaySpoiler).tag = object : TrackingHelper.TrackingData() {
                    override val action: String? get() {
                        val boundEntity = this@KEntityCommentItemView.entity
                        if (boundEntity is RestNewEpisode) {
                            return "epi-cmt_disp_anyway_selected"
                        } else if (boundEntity is RestMovie) {
                            return "mv-cmt_disp_anyway_selected"
                        }
                        return null
                    }

                    override val data: JsonObject get() {
                        return eventParam.deepCopy()
                    }

                    override val entity: RestCommentEntity? get() {
                        return eventData as RestCommentEntity?
                    }
                }
            }
        }
    }

    /**
     * Clears the spoiler flag on the comment model itself and asks the adapter to rebind this
     * position. updateContent then shows text and media. Nothing is sent to the server.
     */
    @Click
    fun btDisplaySpoiler() {
        mEntry?.let {
            it.customData?.let { entry ->
                when (entry) {
                    is RestNewComment -> {
                        entry.is_spoiler = false
                    }
                    is DataComment -> {
                        entry.is_spoiler = false
                    }
                }
                mAdapter?.notifyItemChanged(mPosition)
            }
        }
    }

    /**
     * When baseActivity is null the adapter is never registered as a lifecycle observer.
     */
    @AfterInject
    fun init() {
        this.baseActivity?.lifecycle?.addObserver(commentMoreAdapter)
    }

    /**
     * Must run after inflation because every call looks up moreContent.
     */
    @AfterViews
    fun initViews() {
        lm = LinearLayoutManagerWrapper(context)
        lm?.stackFromEnd = true

        findViewById<RecyclerView>(R.id.moreContent).layoutManager = lm
        // Fixed size and disabled nested scrolling keep the inner list from scrolling on its own
        // inside the outer list that holds this row.
        findViewById<RecyclerView>(R.id.moreContent).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.moreContent).isNestedScrollingEnabled = false
        // swapAdapter with false lets the RecyclerView keep its existing item views rather than
        // removing and recycling them.
        findViewById<RecyclerView>(R.id.moreContent).swapAdapter(commentMoreAdapter, false)
        // Only reply, likes and previous rows get the reply divider. Other view types in the
        // nested list get no divider from this decoration.
        val decoration = ItemDecorations.vertical(context)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_COMMENT_REPLY, R.drawable.horizontal_divider_reply)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_COMMENT_LIKES, R.drawable.horizontal_divider_reply)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_COMMENT_PREVIOUS, R.drawable.horizontal_divider_reply)
                .create()
        findViewById<RecyclerView>(R.id.moreContent).addItemDecoration(decoration)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onDetachedFromWindow sets the adapter to null, so it has to be restored here whenever
        // the row is attached again.
        findViewById<RecyclerView>(R.id.moreContent).swapAdapter(commentMoreAdapter, false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        findViewById<RecyclerView>(R.id.moreContent)?.let {
            it.adapter = null
        }
    }

    /**
     * Runs on a background thread. A RestNewComment picks the show or episode endpoint from its
     * object. If the object is neither a show nor an episode, the response stays null and nothing
     * happens. Success needs both HTTP 200 and body.isOK before the comment time is saved and the
     * UI is told. A DataComment relies on the boolean from msUtils. Exceptions are only printed,
     * so the user sees no error.
     */
    @Background
    fun deleteComment(adapter: KBaseAdapter<*, *>, position: Int, comment: RestEntity) {
        try {
            when (comment) {
                is RestNewComment -> {
                    comment.`object`?.let {
                        var response: ResponseEntity<RestResponse>? = null
                        if (it.is_show) {
                            response = app.restClient.deleteShowComment(app.userId, comment.id.toString())
                        } else if (it.is_episode) {
                            response = app.restClient.deleteEpisodeComment(app.userId, comment.id.toString())
                        }
                        if (response?.statusCode == HttpStatus.OK &&
                                response.body.isOK) {
                            // Saving the comment time uses the whole response object and happens
                            // only for episode or show deletions.
                            prefsHelper.updateSeriesCommentTime(response)
                            commentDeleted(adapter, position, comment)
                        }
                    }
                }
                is DataComment -> {
                    if (msUtils.deleteComment(comment.uuid)) {
                        commentDeleted(adapter, position, comment)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @UiThread
    fun commentDeleted(adapter: KBaseAdapter<*, *>, position: Int, comment: RestEntity) {
        when (comment) {
            is RestNewComment -> {
                // The row is not removed here. The event carries deleted = true and the user's
                // comment count for whoever listens.
                bus.post(KCommentEvent(comment = comment, deleted = true, comment_count = comment.user_comment_count))
            }
            is DataComment -> {
                // Movie comments use their own event type, carrying the same deleted flag and
                // count.
                bus.post(KDataCommentEvent(comment = comment, deleted = true, comment_count = comment.user_comment_count))
            }
        }
    }

    /**
     * The blocked user is stored locally before the network call, so the local block holds even if
     * the request throws.
     */
    @Background
    fun blockUser(userId: Int) {
        prefsHelper.addBlockedUser(userId)
        try {
            app.restClient.blockUser(app.userId, userId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Background
    fun hideComment(adapter: KBaseAdapter<*, *>, position: Int, comment: RestEntity) {
        // Hiding is purely local. It records the uuid and then posts the same deleted events as a
        // real deletion, so listeners treat the two alike.
        prefsHelper.addHiddenComment(comment.uuid)
        commentDeleted(adapter, position, comment)
    }

    /**
     * Reason tracking fires for episode and movie comments but not for show comments. A thrown
     * exception shows the failure toast. A response that is not OK fails silently, with no toast
     * and no thank-you dialog.
     */
    @Background
    fun reportComment(comment: RestEntity, type: ContentReportType, message: String? = null) {
        try {
            when (comment) {
                is RestNewComment -> {
                    comment.`object`?.let {
                        var response: ResponseEntity<RestResponse>? = null
                        if (it.is_show) {
                            response = app.restClient.reportObject(app.userId, PostObject(comment.id.toString(), AppObjects.SHOW_COMMENT, type, message))
                        } else if (it.is_episode) {
                            // A copy keeps comment_id out of the shared eventParam.
                            val params = eventParam.deepCopy()
                            params.addProperty("comment_id", comment.uuid)
                            trackingHelper.track("epi-report_cmt_reason_selected", trackingHelper.buildAPIData(AppObjects.REPORT_REASON, type.toString(), params))
                            response = app.restClient.reportObject(app.userId, PostObject(comment.id.toString(), AppObjects.EPISODE_COMMENT, type, message))
                        }
                        if (response?.statusCode == HttpStatus.OK &&
                                response.body.isOK) {
                            commentReported(comment, type)
                        }
                    }
                }
                is DataComment -> {
                    val params = eventParam.deepCopy()
                    params.addProperty("comment_id", comment.uuid)
                    trackingHelper.track("mv-report_cmt_reason_selected", trackingHelper.buildAPIData(AppObjects.REPORT_REASON, type.toString(), params))
                    // The report type is sent to msUtils as its string form, with the optional
                    // free-text message.
                    if (msUtils.reportComment(comment.uuid, type.toString(), message)) {
                        commentReported(comment, type)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            reportFailed()
        }
    }

    @UiThread
    fun reportFailed() {
        // Called only from the exception path of reportComment.
        TZUtils.showToast(context, R.string.CommentReportFailed)
    }


    /**
     * Updates the local report state of the comment. SPOILER also sets is_spoiler, and NOT_SPOILER
     * unreports and clears it. The row is not rebound here, so a new spoiler cover appears only
     * the next time the row is bound. Every successful report then shows the thank-you dialog.
     */
    @UiThread
    fun commentReported(comment: RestEntity, type: ContentReportType) {
        when (comment) {
            is RestNewComment -> {
                when (type) {
                    ContentReportType.SPOILER -> {
                        comment.report(type)
                        comment.is_spoiler = true
                    }
                    ContentReportType.NOT_SPOILER -> {
                        comment.unreport(type)
                        comment.is_spoiler = false
                    }
                    else -> {
                        comment.report(type)
                    }
                }
            }
            is DataComment -> {
                when (type) {
                    ContentReportType.SPOILER -> {
                        comment.report(type)
                        comment.is_spoiler = true
                    }
                    ContentReportType.NOT_SPOILER -> {
                        comment.unreport(type)
                        comment.is_spoiler = false
                    }
                    else -> {
                        comment.report(type)
                    }
                }
            }
        }

        MaterialDialog.Builder(context)
                .title(R.string.ReportThankYouAlertTitle)
                .content(R.string.ReportThankYouAlertMessage)
                .positiveText(R.string.OK)
                .show()
    }

    /**
     * Runs on a background thread and toggles between translated and original text. A translation
     * already stored on the comment is reused without a network call. Episodes need entity.show to
     * be present to build the request, and movies use the entity uuid.
     */
    @Background
    fun onTranslationButtonClicked(entity: RestEntity, comment: RestEntity) {
        when (comment) {
            is RestNewComment -> {
                if (!comment.displayTranslatedComment) {
                    if (!comment.translation.isNullOrEmpty()) {
                        updateCommentTextToTranslation(comment.translation!!, comment)
                    } else {
                        try {
                            if (entity is RestNewEpisode) {
                                val lang = langHelper.getSystemLanguage()
                                entity.show?.let { show ->
                                    val response = app.restClient.getTranslationForEpisodeComment(show.id, entity.id, comment.id.toString(), lang)
                                    // Only HTTP 200 updates the text. Other statuses and
                                    // exceptions leave the comment unchanged with no message.
                                    if (response.statusCode == HttpStatus.OK) {
                                        val translatedText = response.body.translation
                                        updateCommentTextToTranslation(translatedText, comment)
                                    }
                                }
                            } else if (entity is RestMovie) {
                                val lang = langHelper.getSystemLanguage()
                                val response = app.restClient.getTranslationForMovieComment(entity.uuid, comment.id.toString(), lang)
                                if (response.statusCode == HttpStatus.OK) {
                                    val translatedText = response.body.translation
                                    updateCommentTextToTranslation(translatedText, comment)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // Reverting uses the comment's own text, trimmed the same way updateContent
                    // trims it.
                    val originalText = comment.text?.trim()?.toString()
                    updateCommentTextToOriginal(originalText, comment)
                }
            }
            is DataComment -> {

            }
        }
    }

    @UiThread
    fun updateCommentTextToTranslation(translatedText: String, comment: RestNewComment) {
        // The request may finish after this view was recycled for another comment. Identity
        // comparison keeps the view from being overwritten, while the model is still updated so
        // the next bind of this comment shows the translation.
        val isBound = mEntry?.customData === comment
        if (isBound) findViewById<BaseTextView>(R.id.commentText).text = translatedText
        comment.translation = translatedText
        comment.displayTranslatedComment = true
        if (isBound) findViewById<BaseTextView>(R.id.btTranslate).setText(R.string.SeeOriginalComment)

    }

    @UiThread
    fun updateCommentTextToOriginal(originalText: String?, comment: RestNewComment) {
        // Unlike the translation path, this writes the view without checking which comment is
        // bound. A null or empty original leaves both the view and the flag unchanged.
        if (!StringUtils.isNullOrEmpty(originalText)) {
            findViewById<BaseTextView>(R.id.commentText).text = originalText
            comment.displayTranslatedComment = false
            findViewById<BaseTextView>(R.id.btTranslate).setText(R.string.SeeTranslation)
        }
    }
}
