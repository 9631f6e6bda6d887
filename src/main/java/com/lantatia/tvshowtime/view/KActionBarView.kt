/*
 * Draws the like, reply and share bar under a comment and handles its three actions for two
 * comment models: RestNewComment, liked through the app's REST client, and DataComment, liked
 * through KMicroServicesUtils. bind stores its arguments in fields and draws the counts; a like
 * tap runs likeComment on a background thread, which flips the like locally through updateLike on
 * the UI thread and then sends the request. On success, commentLiked posts an event on the bus. A
 * share tap builds an off-screen comment card, waits for its images, captures it to a URI and
 * opens the share chooser with tracking.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.event.KCommentEvent
import com.lantatia.tvshowtime.event.KDataCommentEvent
import com.lantatia.tvshowtime.activity.KCommentActivity
import com.lantatia.tvshowtime.activity.KCommentActivity_
import com.lantatia.tvshowtime.helper.TZIntent
import com.lantatia.tvshowtime.model.DataComment
import com.lantatia.tvshowtime.model.RestCommentEntity
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewComment
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.rest.PostCommentId
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseLinearLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_
import java.text.DecimalFormat
import java.util.HashMap
import kotlinx.android.synthetic.main.action_bar_view.view.*
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.springframework.http.HttpStatus

@EViewGroup(R.layout.action_bar_view)
class KActionBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : KBaseView(context, attrs, defStyle) {

    /**
     * These four fields are written only by bind and read back by updateLike, to redraw with the
     * same arguments, and by share and commentLiked; view stays null until the first bind, and
     * until then updateLike changes the model without redrawing.
     */
    private var detail: Boolean = false
    private var viewContext = ""
    private var sourceId: Int = 0
    private var view: ViewGroup? = null
    @Bean
    lateinit var msUtils: KMicroServicesUtils
    @Bean
    lateinit var tzIntent: TZIntent
    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * Annotated for the UI thread, so events from the background like requests are posted from the
     * main thread; each event carries the sourceId stored by the last bind.
     */
    @UiThread
    fun commentLiked(comment: RestEntity) {
        if (comment is RestNewComment) {
            bus.post(KCommentEvent(comment, sourceId = sourceId))
        } else if (comment is DataComment) {
            bus.post(KDataCommentEvent(comment, sourceId = sourceId))
        }
    }

    /**
     * Runs on a background thread because the like requests below are blocking network calls. A
     * RestNewComment whose object is null, or is neither an episode nor a show, leads to no
     * request at all.
     */
    @Background
    fun likeComment(entity: RestEntity, comment: RestEntity) {
        if (comment is RestNewComment) {
            comment.`object`?.let {
                if (it.is_episode)
                    likeEpisodeComment(entity, comment)
                else if (it.is_show)
                    likeShowComment(entity, comment)
            }
        } else if (comment is DataComment) {
            likeDataComment(entity, comment)
        }
    }

    @UiThread
    fun share(commentView: KCommentCardView, entity: RestEntity, comment: RestCommentEntity) {
        // The only extra data passed to the share flow is the "View" entry, holding the
        // viewContext given to bind.
        val data = HashMap<String, String>()
        data["View"] = viewContext
        val uri = TZIntent.captureUri(commentView)
        tzIntent.shareEntityComment(baseActivity, data, comment, entity, uri, object : TZIntent.IntentCallback {
            override fun dismissed() {}

            override fun choosed(packageName: String?, activityName: String?, newIntent: Intent?): Boolean {
                // Tracking happens only when a package was chosen. The channel is the package
                // name, replaced by what packageToChannel returns for the chosen activity when
                // that is non-null.
                packageName?.let { name ->
                    var channel = name
                    activityName?.let { activity ->
                        channel = TZIntent.packageToChannel(context, name, activity) ?: name
                    }
                    // Only episode and movie parents have a tracking id; for any other entity the
                    // share is not tracked.
                    val id = when {
                        entity is RestNewEpisode -> "epi-cmt_share_method_selected"
                        entity is RestMovie -> "mv-cmt_share_method_selected"
                        else -> null
                    }
                    id?.let {
                        trackingHelper.track(it, trackingHelper.buildAPIData(AppObjects.SHARE_METHOD, channel, JsonObject().apply {
                            addProperty("comment_id", comment.uuid)
                        }))
                    }
                }
                // Returns false on every path, whatever was chosen.
                return false
            }
        })
    }

    private fun likeEpisodeComment(entity: RestEntity, comment: RestNewComment) {
        // The old state is read before updateLike, which toggles the model, so the request
        // direction follows the state the user saw: a liked comment is unliked, otherwise liked.
        val oldValue = comment.is_liked
        val newValue = !oldValue
        updateLike(entity, comment, newValue)
        try {
            val resp = if (oldValue) app.restClient.unlikeEpisodeComment(app.userId.toInt(), comment.id.toString()) else app.restClient.likeEpisodeComment(app.userId.toInt(), PostCommentId(comment.id.toString()))
            // The event is posted only when the status is 200 and the body also reports OK; any
            // exception is printed and swallowed, so no event follows a failed call.
            if (resp.statusCode == HttpStatus.OK && resp.body.isOK) {
                commentLiked(comment)
            }
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    private fun likeDataComment(entity: RestEntity, comment: DataComment) {
        val oldValue = comment.is_liked
        val newValue = !oldValue
        updateLike(entity, comment, newValue)
        try {
            // Here the microservice calls return a plain Boolean, so a true result is the only
            // success condition, and comments are addressed by uuid rather than numeric id.
            val resp = if (oldValue) msUtils.unlikeComment(comment.uuid) else msUtils.likeComment(comment.uuid)
            if (resp) {
                commentLiked(comment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun likeShowComment(entity: RestEntity, comment: RestNewComment) {
        val oldValue = comment.is_liked
        val newValue = !oldValue
        updateLike(entity, comment, newValue)
        try {
            // Same flow as likeEpisodeComment, but against the show comment endpoints.
            val resp = if (oldValue) app.restClient.unlikeShowComment(app.userId.toInt(), comment.id.toString()) else app.restClient.likeShowComment(app.userId.toInt(), PostCommentId(comment.id.toString()))
            if (resp.statusCode == HttpStatus.OK && resp.body.isOK) {
                commentLiked(comment)
            }
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindComment(entity: RestEntity, detail: Boolean, comment: RestEntity, isSpoiler: Boolean, isLiked: Boolean, likeCount: Int, isReplied: Boolean, replyCount: Int) {
        // A spoiler comment hides the whole bar instead of just its contents.
        this.visibility = if (isSpoiler) View.GONE else View.VISIBLE
        if (isLiked) {
            UiUtils.setStartCompoundDrawables(context, likeText, R.drawable.ic_heart_filled)
        } else {
            UiUtils.setStartCompoundDrawables(context, likeText, R.drawable.ic_heart)
        }
        // Pick a label from the count: 0 gives the bare verb, 1 the singular form, anything else
        // the plural. The count is formatted for the device locale, so 1200 may read as "1,200".
        val likeLabel = if (likeCount != 0) {
            if (likeCount == 1) {
                resources.getString(R.string.XLikesSingular, DecimalFormat.getInstance().format(likeCount))
            } else {
                resources.getString(R.string.XLikesPlural, DecimalFormat.getInstance().format(likeCount))
            }
        } else {
            resources.getString(R.string.LikeVerb)
        }
        likeText.text = likeLabel
        // The same label is written to both text views.
        likesText.text = likeLabel
        val parentEntity = entity
        // The like button carries tracking data only while the comment is not yet liked; on a
        // liked comment its tag is cleared to null. The action is null when the parent is neither
        // an episode nor a movie.
        if (!isLiked) {
            btLike.tag = object: TrackingHelper.TrackingData() {
                override val entity: RestEntity get() = comment
                override val action: String? get() = when {
                    parentEntity is RestNewEpisode -> "epi-cmt_liked"
                    parentEntity is RestMovie -> "mv-cmt_liked"
                    else -> null
                }
            }
        } else {
            btLike.tag = null
        }
        btLike.setOnClick {
            btLike.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            // likeComment is a background method, so the tap returns at once; the haptic feedback
            // comes first.
            likeComment(entity, comment)
        }
        if (isReplied) {
            UiUtils.setStartCompoundDrawables(context, replyText, R.drawable.ic_bubble_filled)
        } else {
            UiUtils.setStartCompoundDrawables(context, replyText, R.drawable.ic_bubble)
        }
        val replyLabel = if (replyCount != 0) {
            if (replyCount == 1) {
                resources.getString(R.string.XRepliesSingular, DecimalFormat.getInstance().format(replyCount))
            } else {
                resources.getString(R.string.XRepliesPlural, DecimalFormat.getInstance().format(replyCount))
            }
        } else {
            resources.getString(R.string.ReplyVerb)
        }
        replyText.text = replyLabel
        repliesText.text = replyLabel
        // The reply listener is set only outside detail mode. It opens KCommentActivity_ in reply
        // mode.
        if (!detail) {
            btReply.setOnClick {
                // Episode replies need a RestNewComment and are keyed by numeric ids; movie
                // replies need a DataComment and are keyed by uuids. Any other pairing makes the
                // tap do nothing.
                if (entity is RestNewEpisode) {
                    if (comment is RestNewComment) {
                        val holder = KCommentActivity.Holder.INSTANCE.setEntity(entity)
                        KCommentActivity_.intent(context).newCommentId(comment.id).newComment(comment).episodeId(entity.id).sync(holder).reply(true).start()
                    }
                } else if (entity is RestMovie) {
                    if (comment is DataComment) {
                        val holder = KCommentActivity.Holder.INSTANCE.setEntity(entity)
                        KCommentActivity_.intent(context).commentId(comment.uuid).comment(comment).movieId(entity.uuid).sync(holder).reply(true).start()
                    }
                }
            }
        }
        // Unlike the like tag, the share tag is set on every bind, whatever the state.
        btShare.tag = object: TrackingHelper.TrackingData() {
            override val entity: RestEntity get() = comment
            override val action: String? get() = when {
                parentEntity is RestNewEpisode -> "epi-cmt_share_selected"
                parentEntity is RestMovie -> "mv-cmt_share_selected"
                else -> null
            }
        }
        btShare.setOnClick {
            shareEntity(entity, comment)
        }
    }

    /**
     * Both comment models expose the same flags and counts, so this only unpacks them by type; a
     * comment of any other type still updates the stored fields but draws nothing.
     */
    fun bind(entity: RestEntity, comment: RestEntity, detail: Boolean, viewContext: String, sourceId: Int, view: ViewGroup) {
        this.detail = detail
        this.viewContext = viewContext
        this.sourceId = sourceId
        this.view = view
        if (comment is RestNewComment) {
            bindComment(entity, detail, comment, comment.is_spoiler, comment.is_liked, comment.like_count, comment.is_replied, comment.reply_count)
        } else if (comment is DataComment) {
            bindComment(entity, detail, comment, comment.is_spoiler, comment.is_liked, comment.like_count, comment.is_replied, comment.reply_count)
        }
    }

    @UiThread
    fun updateLike(entity: RestEntity, comment: RestEntity, liked: Boolean) {
        // Nothing changes without a signed-in user: no like or unlike on the model and no redraw.
        app.user?.let { user ->
            if (comment is RestNewComment) {
                if (liked)
                    comment.like(RestNewUser(user))
                else
                    comment.unlike(RestNewUser(user))
            } else if (comment is DataComment) {
                if (liked)
                    comment.like(RestNewUser(user))
                else
                    comment.unlike(RestNewUser(user))
            }
            view?.let {
                // Rebinds with the stored arguments, so the icon, label and button tags reflect
                // the toggled model.
                bind(entity, comment, detail, viewContext, sourceId, it)
            }
        }
    }

    private fun shareEntity(entity: RestEntity, comment: RestEntity) {
        // Only RestCommentEntity comments can become a share card; anything else returns without
        // building one.
        if (comment !is RestCommentEntity) {
            return
        }

        val comment = comment as RestCommentEntity

        // The card is shared once all of its images (background, avatar, comment image) are loaded
        var nbToLoad = 1
        var nbLoaded = 0
        if (comment.user?.avatar?.cleanUrl != null) nbToLoad++
        if (comment.image != null) nbToLoad++

        var view = KCommentCardView_.build(context)
        if (entity is RestNewEpisode) {
            view.bind(entity.screenshot?.cleanUrl, entity.show?.stripped_name, entity.getCompleteNumberWithAbsoluteNumber(context), entity.name, comment, object: RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    // A failed load counts just like a successful one, so a missing image delays
                    // the share but does not block it.
                    nbLoaded++
                    if (nbLoaded == nbToLoad) {
                        // nbLoaded is local to this card, so each share counts only its own
                        // images; it is reset before sharing.
                        nbLoaded = 0
                        share(view, entity, comment)
                    }
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    nbLoaded++
                    if (nbLoaded == nbToLoad) {
                        nbLoaded = 0
                        share(view, entity, comment)
                    }
                    return false
                }
            })
        } else if (entity is RestMovie) {
            // Movies have no episode number or title, so those two arguments are null and the
            // background comes from the fanart.
            view.bind(entity.fanart?.cleanUrl, entity.name, null, null, comment, object: RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    nbLoaded++
                    if (nbLoaded == nbToLoad) {
                        nbLoaded = 0
                        share(view, entity, comment)
                    }
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    nbLoaded++
                    if (nbLoaded == nbToLoad) {
                        nbLoaded = 0
                        share(view, entity, comment)
                    }
                    return false
                }
            })
        }
    }

}
