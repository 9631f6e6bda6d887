/*
 * Renders one emotion choice in a voting grid for an episode or movie and sends the user's vote to
 * the backend. The host calls bind(entity) to hand over the RestEntity. The adapter's bind then
 * fills the row from its DataEmotion: an emoji or a remote icon, the name, the share of votes and
 * a tracking tag. A click flips the vote locally, recomputes percentages through the entity and
 * refreshes the whole adapter. setEmotion or deleteEmotion then calls the service on a worker
 * thread, and only a true result makes emotionChanged post a KEmotionVoteEvent on the main thread.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.event.KEmotionVoteEvent
import com.lantatia.tvshowtime.model.DataEmotion
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestVotable
import com.lantatia.tvshowtime.rest.PostDataEmotion
import com.lantatia.tvshowtime.rest.PostEntityDataEmotion
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import com.lantatia.tvshowtime.widget.BaseFrameLayout_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import io.wax911.emojify.parser.EmojiParser
import java.text.NumberFormat
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.item_vote_view)
open class KEmotionItemView(context: Context) : KBaseItemView<DataEmotion>(context) {

    /**
     * Injected by the generated subclass and used only to post KEmotionVoteEvent.
     */
    @EventBusGreenRobot
    lateinit var bus: EventBus

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    /**
     * Stays null until bind(entity) is called; while null, percentages are not recomputed, the
     * percentage text and tracking tag are not set, and the service calls do nothing.
     */
    private var entity: RestEntity? = null

    /**
     * Holds the layout's original top margin of votePercentage, read on the first adapter bind, so
     * it can be restored after a nameless row has shrunk it.
     */
    private var percentageTopMargin: Int? = null

    /**
     * Does nothing when no entity is bound or emotions_plus is null; otherwise the entity
     * recomputes the percentages from total_emotions_votes and the emotion list.
     */
    fun computeVotingPercentages() {
        entity?.also { entity ->
            entity.emotions_plus?.also {
                entity.computeLegacyVotingPercentages(entity.total_emotions_votes, it.emotions)
            }
        }
    }

    /**
     * The event name reflects the action a click would take: an unvoted emotion gives "…_selected"
     * and a voted one gives "…_unselected".
     */
    private fun setUpEmotionSelectedEvent(entity: RestEntity, emotion: DataEmotion) {
        val action = when (entity) {
            is RestNewEpisode -> {
                if (!emotion.is_voted) "epi-emotion_selected" else "epi-emotion_unselected"
            }
            is RestMovie -> {
                if (!emotion.is_voted) "mv-emotion_selected" else "mv-emotion_unselected"
            }
            else -> {
                // For entity types other than episode and movie, the view's tag is left unchanged.
                null
            }
        }
        action?.let { eventName ->
            this.tag = object : TrackingHelper.TrackingData() {
                override val action: String get() {
                    return eventName
                }

                override val data: JsonObject get() {
                    // Deep-copies eventParam on every read, so adding emotion_id never changes the
                    // shared base object.
                    return this@KEmotionItemView.eventParam.deepCopy()
                        .apply { addProperty("emotion_id", emotion.id) }
                }

                override val entity: RestEntity get() {
                    return entity
                }
            }
        }
    }

    fun bind(entity: RestEntity) {
        this.entity = entity
    }

    /**
     * Episodes are addressed by numeric id and movies by uuid; any other entity type, or a null
     * emotions_plus, sends no request.
     */
    @Background
    open fun deleteEmotion(emotion: DataEmotion) {
        try {
            when (val entity = this.entity) {
                is RestNewEpisode -> {
                    entity.emotions_plus?.also { plus ->
                        val episodeId = entity.id
                        if (msUtils.unsetEpisodeEmotion(episodeId,
                            PostDataEmotion(
                                episode_id = entity.id,
                                user_id = app.userId.toInt(),
                                emotion_id = emotion.id,
                                set = plus.name,
                                order = plus.order
                            )
                        ))
                            emotionChanged(entity, emotion)
                    }
                }
                is RestMovie -> {
                    entity.emotions_plus?.also { plus ->
                        val episodeId = entity.uuid
                        if (msUtils.unsetEmotion(episodeId,
                            PostEntityDataEmotion(
                                uuid = entity.uuid,
                                user_id = app.userId.toInt(),
                                emotion_id = emotion.id,
                                set = plus.name,
                                order = plus.order
                            )
                        ))
                            emotionChanged(entity, emotion)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the main thread through the generated subclass, so subscribers get the event there
     * even though the caller runs in the background.
     */
    @UiThread
    open fun emotionChanged(entity: RestEntity, emotion: DataEmotion) {
        bus.post(KEmotionVoteEvent(entity, emotion))
    }

    /**
     * Mirrors deleteEmotion but uses the set endpoints; the emotion set name and order come from
     * the entity's emotions_plus.
     */
    @Background
    open fun setEmotion(emotion: DataEmotion) {
        try {
            when (val entity = this.entity) {
                is RestNewEpisode -> {
                    entity.emotions_plus?.also { plus ->
                        val episodeId = entity.id
                        if (msUtils.setEpisodeEmotion(episodeId,
                            PostDataEmotion(
                                episode_id = entity.id,
                                user_id = app.userId.toInt(),
                                emotion_id = emotion.id,
                                set = plus.name,
                                order = plus.order
                            )
                        ))
                            emotionChanged(entity, emotion)
                    }
                }
                is RestMovie -> {
                    entity.emotions_plus?.also { plus ->
                        val episodeId = entity.uuid
                        if (msUtils.setEmotion(episodeId,
                                PostEntityDataEmotion(
                                    uuid = entity.uuid,
                                    user_id = app.userId.toInt(),
                                    emotion_id = emotion.id,
                                    set = plus.name,
                                    order = plus.order
                                )
                            ))
                            emotionChanged(entity, emotion)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun bind(adapter: KBaseAdapter<DataEmotion, *>, position: Int, entry: KBaseAdapter.Entry<DataEmotion>?) {
        super.bind(adapter, position, entry)
        // A null entry or null data leaves the view untouched.
        entry?.data?.also { data ->
            computeVotingPercentages()
            // The activated state follows the vote and chooses between the icon and icon_selected
            // images and the tint colours below.
            isActivated = data.is_voted
            if (data.isNative) {
                findViewById<BaseImageView_>(R.id.voteImage).visibility = GONE
                // Example: "U+2764" becomes "0x2764", then "2764", then code point 0x2764, and
                // Character.toChars also builds surrogate pairs for code points above 0xFFFF.
                findViewById<BaseTextView_>(R.id.voteEmoji).visibility = VISIBLE
                // emoti_code is a "U+XXXX" code point, the shortcode is the fallback
                findViewById<BaseTextView_>(R.id.voteEmoji).text = data.emoti_code?.replace("U+", "0x")?.substring(2)?.toInt(16)?.let { String(Character.toChars(it)) }
                    ?: data.emoti_shortcode?.let { EmojiParser.parseToUnicode(it) }
            } else {
                findViewById<BaseImageView_>(R.id.voteImage).visibility = VISIBLE
                findViewById<BaseTextView_>(R.id.voteEmoji).visibility = GONE
                GlideApp.with(context)
                    .load(if (isActivated) data.icon_selected else data.icon)
                    .listener(object : RequestListener<Drawable> {
                        // When the image fails to load, the view is tinted with the primary colour
                        // if voted or the secondary colour if not; returning false lets Glide
                        // carry on with its normal failure handling.
                        override fun onLoadFailed(e: GlideException?, model: Any?,
                                                  target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                            findViewById<BaseImageView_>(R.id.voteImage).setColorFilter(
                                ContextCompat.getColor(context,
                                    if (isActivated) R.color.primary_text_color else R.color.secondary_text_color))
                            return false
                        }

                        // Clears any tint a recycled view kept from an earlier failed load;
                        // returning false lets Glide set the drawable.
                        override fun onResourceReady(resource: Drawable?, model: Any?,
                                                     target: Target<Drawable?>?, dataSource: DataSource?,
                                                     isFirstResource: Boolean): Boolean {
                            findViewById<BaseImageView_>(R.id.voteImage).clearColorFilter()
                            return false
                        }
                    })
                    .into(findViewById<BaseImageView_>(R.id.voteImage))
            }
            // Preloads the image for the opposite state into the disk cache, so the icon is
            // already available after a click flips isActivated.
            GlideApp.with(context)
                .load(if (isActivated) data.icon else data.icon_selected)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .preload()
            // Skips setText when the name is already shown, which avoids redundant updates on each
            // rebind.
            if (findViewById<BaseTextView_>(R.id.voteText).text != data.name)
                findViewById<BaseTextView_>(R.id.voteText).text = data.name
            val percentageParams = findViewById<BaseTextView_>(R.id.votePercentage).layoutParams as ConstraintLayout.LayoutParams
            // The first call caches the margin; later calls reuse the cached value even if the
            // nameless branch has since changed the params.
            val defaultTopMargin = percentageTopMargin ?: percentageParams.topMargin.also { percentageTopMargin = it }
            // With no name, the text is hidden and the percentage moves up to item_spacing8;
            // otherwise the cached margin is restored, so recycled rows don't keep the wrong
            // layout.
            if (data.name.isNullOrEmpty()) {
                findViewById<BaseTextView_>(R.id.voteText).visibility = GONE
                val layoutParams: ConstraintLayout.LayoutParams = findViewById<BaseTextView_>(R.id.votePercentage).layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = resources.getDimension(R.dimen.item_spacing8).toInt()
                findViewById<BaseTextView_>(R.id.votePercentage).layoutParams = layoutParams
            } else {
                findViewById<BaseTextView_>(R.id.voteText).visibility = VISIBLE
                percentageParams.topMargin = defaultTopMargin
                findViewById<BaseTextView_>(R.id.votePercentage).layoutParams = percentageParams
            }
            var hasAtLeastOneVote = false
            // Scans every item in the adapter; an empty adapter or one with no voted item leaves
            // the flag false and blanks the percentage for all rows.
            for (i in 0..<adapter.itemCount) {
                val itemData: RestVotable? = adapter.getItem(i)?.data
                if (itemData?.is_voted == true) {
                    hasAtLeastOneVote = true
                }
            }
            entity?.also { entity ->
                findViewById<BaseTextView_>(R.id.votePercentage).text =
                    if (hasAtLeastOneVote)
                        // The percent format multiplies by 100, so 0.25 shows as "25%" in an
                        // English locale.
                        NumberFormat.getPercentInstance().format(data.percentage)
                    else ""
                setUpEmotionSelectedEvent(entity, data)
            }
            // These styling steps run on every bind, so a recycled view always gets the same
            // background, centring and margins.
            findViewById<BaseConstraintLayout_>(R.id.voteLayout).background = null
            findViewById<BaseFrameLayout_>(R.id.voteImageWrapper).setBackgroundResource(R.drawable.vote_background)
            findViewById<BaseTextView_>(R.id.voteText).textAlignment = View.TEXT_ALIGNMENT_CENTER
            var params: ConstraintLayout.LayoutParams = findViewById<BaseTextView_>(R.id.voteText).layoutParams as ConstraintLayout.LayoutParams
            val px = resources.getDimensionPixelSize(R.dimen.item_spacing)
            // Uses item_spacing for the left, top and right margins and 0 for the bottom.
            params.setMargins(px,
                resources.getDimensionPixelSize(R.dimen.item_spacing),
                px, 0)
            findViewById<BaseTextView_>(R.id.voteText).layoutParams = params
            findViewById<BaseTextView_>(R.id.votePercentage).textAlignment = View.TEXT_ALIGNMENT_CENTER
            // The local vote flip, the recompute and the rebind of every row happen before the
            // network call, so the new state shows at once; the rebind also refreshes the tracking
            // tag.
            setOnClick {
                it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                if (data.is_voted) {
                    data.unvote()
                    computeVotingPercentages()
                    adapter.notifyDataSetChanged()
                    deleteEmotion(data)
                } else {
                    data.vote()
                    computeVotingPercentages()
                    adapter.notifyDataSetChanged()
                    setEmotion(data)
                }
            }
        }
    }
}
