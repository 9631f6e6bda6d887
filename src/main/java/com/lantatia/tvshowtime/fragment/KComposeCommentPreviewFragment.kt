/*
 * Composes a comment, with an optional image, gif or meme attachment, for either an episode or
 * another entity such as a movie. The compose buttons launch pickers whose activity results, or a
 * movie meme event from the bus, fill the attachment fields. Those fields are previewed through
 * loadImage and ImageLoadListener and feed isPostable, which enables the post button. Posting runs
 * on a background thread: episodes go through the REST client and entities through msUtils. The
 * UI-thread callbacks then broadcast bus events, track the post and finish the activity. btRemove
 * clears the attachment fields.
 */
package com.lantatia.tvshowtime.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.CaptionableImagesActivity
import com.lantatia.tvshowtime.activity.CaptionableImagesActivity_
import com.lantatia.tvshowtime.activity.KFlutterActivity_
import com.lantatia.tvshowtime.activity.SelectGifActivity_
import com.lantatia.tvshowtime.constant.KCompose
import com.lantatia.tvshowtime.constant.KCompose.TYPE
import com.lantatia.tvshowtime.event.CommentEvent
import com.lantatia.tvshowtime.event.KCommentEvent
import com.lantatia.tvshowtime.event.KDataCommentEvent
import com.lantatia.tvshowtime.event.KMovieMemeEvent
import com.lantatia.tvshowtime.helper.DarkModeHelper
import com.lantatia.tvshowtime.helper.PictureUtil
import com.lantatia.tvshowtime.helper.PrefsHelper
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.DataComment
import com.lantatia.tvshowtime.model.DataImage
import com.lantatia.tvshowtime.model.RestComment
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestEpisode
import com.lantatia.tvshowtime.model.RestGif
import com.lantatia.tvshowtime.model.RestMeme
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewComment
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.rest.PostDataComment
import com.lantatia.tvshowtime.rest.PostEpisodeComment
import com.lantatia.tvshowtime.rest.PostMeme
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.KMicroServicesUtils

import kotlinx.android.synthetic.main.fragment_compose_comment_preview.*

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.OnActivityResult
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.parceler.Parcels
import org.springframework.http.HttpStatus

@EFragment(R.layout.fragment_compose_comment_preview)
open class KComposeCommentPreviewFragment : ComposeFragment() {

    /**
     * When set, postComment sends the comment through msUtils, and the meme button opens the
     * Flutter meme route instead of the caption picker.
     */
    @JvmField
    @FragmentArg
    @InstanceState
    final var entity: RestEntity? = null

    /**
     * Compared against KMovieMemeEvent.movieId so that only memes made for this entity are
     * attached.
     */
    @JvmField
    @FragmentArg
    @InstanceState
    final var entityId: String? = null

    /**
     * When set, posting goes through restClient.commentEpisode, and image uploads are sent
     * straight away as memes.
     */
    @JvmField
    @FragmentArg
    @InstanceState
    final var episode: RestEpisode? = null

    /**
     * Only forwarded to the caption-image picker intent.
     */
    @JvmField
    @FragmentArg
    @InstanceState
    final var episodeId: Int? = null

    @JvmField
    @FragmentArg
    @InstanceState
    final var showId: Int? = null

    /**
     * When set, initViews opens this composer immediately and then nulls it. Because the value is
     * kept in instance state, clearing it stops the picker from reopening after the fragment is
     * recreated.
     */
    @JvmField
    @FragmentArg
    @InstanceState
    final var composeType: TYPE? = null

    @Bean
    lateinit var darkModeHelper: DarkModeHelper

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    @Bean
    lateinit var prefsHelper: PrefsHelper

    @Bean
    lateinit var trackingHelper: TrackingHelper

    /**
     * Gif chosen through request code 8. It is sent with the comment unless a meme id is present.
     */
    private var gif: RestGif? = null

    /**
     * Base64 of a picked picture, used only on the entity path and sent together with the comment
     * text.
     */
    private var imageContent: String? = null

    /**
     * Image taken from a matching KMovieMemeEvent and sent with an entity comment.
     */
    private var imageData: DataImage? = null

    @Bean
    lateinit var pictureUtil: PictureUtil

    /**
     * Meme returned by the caption picker (code 4) or by postMeme. Its memeId is attached to an
     * episode comment, and its image is copied onto the posted result.
     */
    private var comment: RestComment? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * An episode takes precedence over a movie. Any other entity gets no screen name.
     */
    @AfterInject
    fun init() {
        when {
            episode != null -> setScreenName("/post_comment/episode")
            entity is RestMovie -> setScreenName("/post_comment/movie")
        }
    }

    @AfterViews
    fun initViews() {
        // The hint title falls back from the episode's complete number, to the entity name, to an
        // empty string.
        var title = episode?.getShowCompleteNumber(context)
        if (title == null) {
            title = if (entity != null) (entity?.name ?: "") else ""
        }
        this.postCommentText?.setHint(resources.getString(R.string.AddACommentAboutX, title))
        // Re-evaluates the post button after every edit.
        this.postCommentText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(editable: Editable) = checkPostable()
        })

        this.postCommentText?.requestFocus()
        this.formatSelector?.visibility = View.VISIBLE

        // The meme button depends on screencaps being available on either the episode or the
        // entity.
        initComposeButtons(episode?.hasScreencaps() == true || entity?.has_screencaps == true)
        if (composeType != null) {
            onComposeButtonClicked(composeType!!)
            composeType = null
        }
        // Both the text field and the scroll view can scroll, so both drive the toolbar elevation.
        postCommentText?.viewTreeObserver?.addOnScrollChangedListener(ViewTreeObserver.OnScrollChangedListener { updateElevation() })
        scrollView?.viewTreeObserver?.addOnScrollChangedListener(ViewTreeObserver.OnScrollChangedListener { updateElevation() })

        // Tracking metadata is stored as the button's view tag. Action is null for anything that
        // is neither an episode nor a movie. The tracked entity falls back to the episode wrapped
        // in RestNewEpisode.
        createPhoto.tag = object : TrackingHelper.TrackingData() {
            override val action: String? get() = when {
                episode != null -> "epi-cmp_cmt_photo_btn_selected"
                this@KComposeCommentPreviewFragment.entity is RestMovie -> "mv-cmp_cmt_photo_btn_selected"
                else -> null
            }

            override val data: JsonObject
                get() = eventParam.deepCopy()

            override val entity: RestEntity?
                get() {
                    return this@KComposeCommentPreviewFragment.entity ?: episode?.let { RestNewEpisode(it) }
                }

        }
        // Unlike the photo tag, this one has no movie action, so only episodes give it a non-null
        // action.
        createMeme.tag = object : TrackingHelper.TrackingData() {
            override val action: String? get() = when {
                episode != null -> "epi-cmp_cmt_meme_btn_selected"
                else -> null
            }

            override val data: JsonObject
                get() = eventParam.deepCopy()

            override val entity: RestEntity?
                get() {
                    return this@KComposeCommentPreviewFragment.entity ?: episode?.let { RestNewEpisode(it) }
                }

        }

        createGif.tag = object : TrackingHelper.TrackingData() {
            override val action: String? get() = when {
                episode != null -> "epi-cmp_cmt_gif_btn_selected"
                else -> null
            }

            override val data: JsonObject
                get() = eventParam.deepCopy()

            override val entity: RestEntity?
                get() {
                    return this@KComposeCommentPreviewFragment.entity ?: episode?.let { RestNewEpisode(it) }
                }

        }

        showCloseButton()
    }

    /**
     * Uses the combined scroll offsets of both views. For example, 0 and 0 give no elevation,
     * while 0 and 12 give the full toolbar_elevation.
     */
    private fun updateElevation() {
        if (postCommentText != null && null != scrollView) {
            appBarLayout.elevation = if (postCommentText.scrollY + scrollView.scrollY > 0) resources.getDimensionPixelSize(R.dimen.toolbar_elevation).toFloat() else 0f
        }
    }

    /**
     * With unsent content, back shows a confirmation and returns true so the press is consumed.
     * The positive Cancel button has no callback, so the composer stays open. Delete hides the
     * keyboard and finishes the activity.
     */
    override fun onBackPressed(): Boolean {
        if (isPostable) {
            MaterialDialog.Builder(requireContext())
                    .title(R.string.Warning)
                    .content(R.string.YourCommentWillBeLost)
                    .positiveText(R.string.Cancel)
                    .negativeText(R.string.Delete)
                    .onNegative(object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            imm.hideSoftInputFromWindow(this@KComposeCommentPreviewFragment.postCommentText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                            activity.finish()
                        }
                    })
                    .show()
            return true
        } else {
            imm.hideSoftInputFromWindow(this@KComposeCommentPreviewFragment.postCommentText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            return super.onBackPressed()
        }
    }

    @Background
    open fun postComment(text: String) {
        sending()
        try {
            if (null != this.episode) {
                // a meme takes precedence over a gif, then a plain text comment
                val ce = episode?.let { e ->
                    {
                        // A meme id is present only after a meme was picked or an image was
                        // uploaded through postMeme.
                        val mi = this.comment?.memeId?.toInt()
                        (mi?.let { PostEpisodeComment(e.id, text, mi) }) ?: (gif?.let { PostEpisodeComment(e.id, text, it) }) ?: PostEpisodeComment(e.id, text)
                    }()

                }

                val postEpisodeComment = ce
                val result = app.restClient!!.commentEpisode(app.userId.toInt(), postEpisodeComment)
                if (result.statusCode == HttpStatus.OK) {
                    val rc = result.body
                    // meme is null when there is no meme comment or it has no image. Only in that
                    // case does a selected gif become the image of the returned comment.
                    val meme = this.comment?.let { c ->
                        c.image?.let { m ->
                            {
                                rc.setImage(m)
                            }()
                        }
                    }

                    if (meme == null && gif != null) {
                        rc.setImage(RestMeme(gif!!))
                    }
                    commentPosted(rc)
                    // Only reached on an OK response, after the UI update has been queued.
                    prefsHelper.updateSeriesCommentTime(result)
                } else {
                    errorOccured()
                }
            }
            // msUtils.postComment returning null is treated as a failure.
            entity?.let { e ->
                val comment = msUtils.postComment(e.uuid, PostDataComment(e.type, e.uuid, text, imageContent, imageData, gif))
                if (comment != null) {
                    commentPosted(comment)
                } else {
                    errorOccured()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            errorOccured()
        }

    }

    /**
     * Each of these UI-thread callbacks returns early unless the fragment is resumed, so no views
     * are touched after it leaves the foreground.
     */
    @UiThread
    open fun sending() {
        if (!isResumed) return
        loading()
        this.btnPost?.setEnabled(false)
    }

    @UiThread
    open fun resetButton() {
        if (!isResumed) return
        loaded()
        this.btnPost?.setEnabled(true)
    }

    /**
     * Shows the failure toast, then re-enables posting through resetButton.
     */
    @UiThread
    open fun errorOccured() {
        if (!isResumed) return
        TZUtils.showToast(activity, R.string.PostingFailedMessage)
        resetButton()
    }


    /**
     * Before broadcasting, the comment gets the current user, a null show and this episode. The
     * activity finishes only in the analytics callback of the posted event. A meme post is tracked
     * again separately.
     */
    @UiThread
    open fun commentPosted(comment: RestComment) {
        if (!isResumed) return
        loaded()
        imm.hideSoftInputFromWindow(this.postCommentText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        comment.assignToUser(app.user)
        comment.show = null
        comment.episode = episode

        bus.post(CommentEvent(comment))
        bus.post(KCommentEvent(RestNewComment(comment), true, false, false, 0, 0, 0))
        trackingHelper.track("epi-cmp_cmt_posted", eventParam.deepCopy().apply { addProperty("episode_id", episode?.id) }, RestNewComment(comment), analyticsCallback = {
            activity.finish()
        })
        if (this.comment?.memeId != null)
            trackingHelper.track("epi-meme_posted", eventParam.deepCopy()
                    , episode?.let { RestNewEpisode(it) })
    }

    /**
     * Fills in the user and the entity fields before the event goes out. Movies finish after their
     * tracking call completes, while every other entity finishes immediately.
     */
    @UiThread
    open fun commentPosted(comment: DataComment) {
        if (!isResumed) return
        loaded()
        imm.hideSoftInputFromWindow(this.postCommentText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        app.user?.let { comment.user = RestNewUser(it) }
        comment.entity_uuid = entity?.uuid
        comment.entity_type = entity?.type
        comment.entity = entity

        bus.post(KDataCommentEvent(comment, true, false, false, 0, null, 0))

        if (entity is RestMovie) {
            trackingHelper.track("mv-cmp_cmt_posted", eventParam.deepCopy().apply { addProperty("movie_id", entity?.uuid) }, comment, analyticsCallback = {
                activity.finish()
            })
        } else {
            activity.finish()
        }
    }

    /**
     * Events for other entities are ignored. Width and height arrive as strings and are parsed
     * with Integer.valueOf. The preview load passes loading=true, so ImageLoadListener calls
     * loaded() when it ends.
     */
    @Subscribe
    open fun onMovieMemeEvent(event: KMovieMemeEvent) {
        if (event.movieId != entityId) return
        val newImageData = DataImage(event.imageUuid, event.imageUrl, Integer.valueOf(event.imageWidth), Integer.valueOf(event.imageHeight), event.imageFormat, true)
        loadImage(Uri.parse(newImageData.url), true)
        imageData = newImageData
    }

    /**
     * Unlike the other callbacks, this one has no isResumed check.
     */
    @UiThread
    open fun uploadFailed() {
        TZUtils.showToast(context, R.string.UploadPictureFailedHUDMsg)
        loaded()
    }

    /**
     * loaded() is called here, so the following loadImage passes loading=false. The image is sized
     * to the layout width, with height wrapping the bitmap's aspect.
     */
    @UiThread
    open fun uploadSuccess(data: Intent, bitmap: Bitmap) {
        if (!isResumed) return
        loaded()
        checkPostable()
        val paramWidth = layout.width
        val params = this.image.layoutParams
        params.width = paramWidth
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.image.layoutParams = params
        loadImage(bitmap, false)
    }

    /**
     * For an episode, the bitmap is hex-encoded and uploaded at once through postMeme, and the
     * response becomes comment. For an entity, it is only base64-encoded into imageContent, to be
     * sent later with the comment.
     */
    @Background
    open fun uploadImage(data: Intent) {
        loading()
        try {
            episode?.let { e ->
                {
                    val bitmap = pictureUtil.getBitmapFromIntent(context, data)
                    val hexData = pictureUtil.getHexDataFromBitmap(bitmap)
                    val id = e.id
                    val postMeme = PostMeme(id, hexData, false, false)
                    val result = app.restClient!!.postMeme(app.userId.toInt(), postMeme)
                    if (result.statusCode == HttpStatus.OK) {
                        comment = result.body
                        uploadSuccess(data, bitmap)
                    } else {
                        uploadFailed()
                    }
                }()
            }
            entity?.let { e ->
                {
                    val bitmap = pictureUtil.getBitmapFromIntent(context, data)
                    imageContent = pictureUtil.getBase64DataFromBitmap(bitmap)
                    uploadSuccess(data, bitmap)
                }()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            uploadFailed()
        }

    }

    /**
     * The meme picker for episodes starts for result code 4, which onMemeResult handles. The
     * Flutter route for entities is started without a result, so onMemeResult never sees it.
     */
    private fun onComposeButtonClicked(TYPE: TYPE) {
        when (TYPE) {
            KCompose.TYPE.PHOTO -> pictureUtil.pickImage(this@KComposeCommentPreviewFragment)

            KCompose.TYPE.MEME -> {
                episode?.let { e ->
                    {
                        CaptionableImagesActivity_.intent(this@KComposeCommentPreviewFragment)
                                .showId(showId)
                                .episodeId(episodeId)
                                .sync(CaptionableImagesActivity.Holder.INSTANCE.setEpisode(e))
                                .startForResult(4)
                    }()
                }
                entity?.let { e ->
                    {
                        KFlutterActivity_.intent(this@KComposeCommentPreviewFragment)
                                .route("/composer/meme").params("movieId=${e.uuid}").start()
                    }()
                }
            }

            KCompose.TYPE.GIF -> {
                var builder = SelectGifActivity_.intent(this@KComposeCommentPreviewFragment)
                // When the episode has an emotion, it becomes the gif picker's tag.
                episode?.emotion?.let { builder = builder.tag(it.toTag()) }
                builder.startForResult(8)
            }
            else -> {}
        }
    }

    /**
     * Ignores cancelled picks and empty data before starting the upload.
     */
    @OnActivityResult(3)
    open fun onPictureResult(resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || data == null) return
        uploadImage(data)
    }

    /**
     * Unwraps a RestComment from the "extra_meme" parcelable and previews its cleaned image URL.
     */
    @OnActivityResult(4)
    open fun onMemeResult(resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        loading()
        val p = if (data == null) null else data.getParcelableExtra<Parcelable>("extra_meme")
        val meme = if (p == null) null else Parcels.unwrap<RestComment>(p)
        if (meme != null) {
            comment = meme
            loadImage(Uri.parse(meme.image.cleanUrl), true)
        }
    }

    /**
     * Unwraps a RestGif from "extra_gif". The gif is stored before the preview load starts.
     */
    @OnActivityResult(8)
    open fun onGifResult(resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        loading()
        val p = if (data == null) null else data.getParcelableExtra<Parcelable>("extra_gif")
        val rgif = if (p == null) null else Parcels.unwrap<RestGif>(p)
        if (rgif != null) {
            gif = rgif
            loadImage(Uri.parse(rgif.url), true)
        }
    }

    /**
     * Accepts a Uri or a Bitmap. The parameter shadows the imageData field, so the field is not
     * touched here. The wrapper is shown at once, and ImageLoadListener settles the final layout.
     */
    private fun loadImage(imageData: Any, loading: Boolean) {
        this.imageWrapper.visibility = View.VISIBLE
        GlideApp.with(this).load(imageData).fitCenter().listener(ImageLoadListener(loading, this)).into(image)
    }

    @Click
    open fun createPhoto() {
        onComposeButtonClicked(TYPE.PHOTO)
    }

    @Click
    open fun createGif() {
        onComposeButtonClicked(TYPE.GIF)
    }

    @Click
    open fun createMeme() {
        onComposeButtonClicked(TYPE.MEME)
    }

    @Click
    open fun btnPost() {
        // Trims whitespace and control characters, meaning any char up to the space character.
        postComment(postCommentText.text.toString().trim { it <= ' ' })
    }

    /**
     * Clears all four attachment sources and restores the text-only layout used when a load fails.
     */
    @Click
    open fun btRemove() {
        comment = null
        gif = null
        imageData = null
        imageContent = null
        image.setImageDrawable(null)
        postCommentText.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        imageWrapper.visibility = View.GONE
        formatSelector.visibility = View.VISIBLE
        checkPostable()
    }

    /**
     * Postable means more than one non-blank character or any attachment. For example, "a" is not
     * postable, "ok" is, and an empty text with a gif is.
     */
    private val isPostable: Boolean
        get() = (this.postCommentText?.text?.toString()?.trim { it <= ' ' }?.length ?: 0) > 1 || comment != null || gif != null || imageContent != null || imageData != null

    fun checkPostable() {
        btnPost.isEnabled = isPostable
    }

    /**
     * The format selector is hidden whenever all three buttons are hidden. This overrides the
     * VISIBLE value set earlier in initViews.
     */
    private fun initComposeButtons(hasScreencap: Boolean) {
        this.createMeme?.visibility = if (hasScreencap) View.VISIBLE else View.GONE
        this.createGif?.visibility = if (app.user?.canAddGif() == true) View.VISIBLE else View.GONE
        this.createPhoto?.visibility = if (app.user?.canUploadPic() == true) View.VISIBLE else View.GONE
        this.formatSelector?.visibility = if (this.createMeme?.visibility == View.VISIBLE || this.createGif?.visibility == View.VISIBLE || this.createPhoto?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    /**
     * Receives the posted comment events and delivers the KMovieMemeEvent handled by
     * onMovieMemeEvent.
     */
    @EventBusGreenRobot
    lateinit var bus: EventBus
}
