/*
 * Shows one selectable rating option of an episode or movie inside a row of options and sends the
 * user's vote to a remote service. The adapter calls bind(adapter, position, entry) for each row.
 * That call picks a grey or coloured icon, styles the background and padding by the row's place in
 * the list, shows a percentage once any option is voted, and wires the click. bind(entity) must
 * run first: while the entity is null, percentages, the tracking tag and the remote calls are all
 * skipped. A click updates local state at once, then sets or deletes the rating on a background
 * thread, and only a true response posts a KRatingVoteEvent on the UI thread.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.HapticFeedbackConstants
import android.widget.FrameLayout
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
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.event.KRatingVoteEvent
import com.lantatia.tvshowtime.model.DataRating
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.rest.PostDataRating
import com.lantatia.tvshowtime.rest.PostEntityDataRating
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.util.setOnClick
import java.text.NumberFormat
import kotlinx.android.synthetic.main.item_rating_view.view.*
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.item_rating_view)
open class KRatingItemView(context: Context) : KBaseItemView<DataRating>(context) {

    @Bean
    lateinit var msUtils: KMicroServicesUtils
    @EventBusGreenRobot
    lateinit var bus: EventBus

    private var entity: RestEntity? = null

    /**
     * Recalculates each option's percentage from the entity's ratings_plus data and
     * total_ratings_votes; does nothing when the entity or its ratings_plus is null.
     */
    fun computeVotingPercentages() {
        entity?.apply {
            ratings_plus?.apply {
                computeLegacyVotingPercentages(total_ratings_votes, this.ratings)
            }
        }
    }

    /**
     * Only an episode or a movie gets a tracking tag; any other entity type leaves the tag
     * untouched. The data getter adds rating_id to a deep copy of eventParam, so eventParam itself
     * is never changed.
     */
    private fun setUpRatingSelectedEvent(entity: RestEntity, rating: DataRating) {
        val action = when {
            entity is RestNewEpisode -> "epi-rating_selected"
            entity is RestMovie -> "mv-rating_selected"
            else -> null
        }

        if (action != null) {
            setTag(object : TrackingHelper.TrackingData() {
                override val action: String get() {
                    return action
                }

                override val entity: RestEntity get() {
                    return entity
                }

                override val data: JsonObject get() {
                    return eventParam.deepCopy().apply {
                        addProperty("rating_id", rating.old_id)
                    }
                }
            })
        }
    }

    fun bind(entity: RestEntity) {
        this.entity = entity
    }

    /**
     * Runs on a background thread. Only an episode or a movie entity leads to a call, and only a
     * true response reaches ratingChanged.
     */
    @Background
    fun deleteRating(rating: DataRating) {
        // A null userId or a non-numeric value throws inside this try. The exception is only
        // printed, and no KRatingVoteEvent is posted.
        try {
            val e = this.entity
            when (e) {
                is RestNewEpisode -> e.apply {
                    ratings_plus?.apply {
                        // Episodes are addressed by their numeric id, while movies use uuid.
                        val response = msUtils.unsetEpisodeRating(id, PostDataRating(id, app.userId!!.toInt(), rating.id,
                                name, order, AppObjects.EPISODE.toString()))
                        if (response) {
                            ratingChanged(e, rating)
                        }
                    }
                }
                is RestMovie -> e.apply {
                    ratings_plus?.apply {
                        val response = msUtils.unsetRating(uuid, PostEntityDataRating(uuid,
                                app.userId!!.toInt(), rating.id, name, order,
                                AppObjects.MOVIE.toString()))
                        if (response) {
                            ratingChanged(e, rating)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mirrors deleteRating, but sets the rating. For a movie it also passes rating.order. Any
     * exception is only printed, so a failed call posts no event.
     */
    @Background
    fun setRating(rating: DataRating) {
        try {
            val e = this.entity
            when (e) {
                is RestNewEpisode -> e.apply {
                    ratings_plus?.apply {
                        val response = msUtils.setEpisodeRating(e, PostDataRating(id, app.userId!!.toInt(), rating.id,
                                name, order))
                        if (response) {
                            ratingChanged(e, rating)
                        }
                    }
                }
                is RestMovie -> e.apply {
                    ratings_plus?.apply {
                        val response = msUtils.setRating(e, rating.order,
                                PostEntityDataRating(uuid, app.userId!!.toInt(), rating.id, name, order))
                        if (response) {
                            ratingChanged(e, rating)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marked to run on the UI thread, so the event is posted from the main thread even though the
     * callers run in the background.
     */
    @UiThread
    open fun ratingChanged(entity: RestEntity, rating: DataRating) {
        bus.post(KRatingVoteEvent(entity, rating))
    }

    override fun bind(adapter: KBaseAdapter<DataRating, *>, position: Int, entry: KBaseAdapter.Entry<DataRating>?) {
        super.bind(adapter, position, entry)

        entry?.data?.apply {
            computeVotingPercentages()

            // A voted option is never grey. An unvoted one is grey when its order is at or above
            // the voted option's order. For example, if order 3 is voted, order 2 shows
            // icon_selected and order 4 shows icon. With no vote the fallback is 0, so every
            // option with an order of 0 or more is grey.
            val isGrey = if (is_voted) false else order >= (entity?.votedRating()?.order ?: 0)
            setActivated(is_voted)
            GlideApp.with(context)
                    .load(if (isGrey) icon else icon_selected)
                    .listener(object : RequestListener<Drawable> {
                        // On failure both sides use the width dimension, making a square, and the
                        // tint follows the activated state. Returning false lets Glide go on with
                        // its default failure handling.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            ratingImage.apply {
                                layoutParams.apply {
                                    width = context.resources.getDimensionPixelSize(R.dimen.rating_image_width)
                                    height = context.resources.getDimensionPixelSize(R.dimen.rating_image_width)
                                }
                                setColorFilter(ContextCompat.getColor(context,
                                        if (this@KRatingItemView.isActivated) R.color.primary_text_black else R.color.secondary_text_black))
                            }
                            return false
                        }

                        // Clears any tint left from an earlier failure, which matters because
                        // views are recycled between rows.
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            ratingImage.apply {
                                layoutParams.apply {
                                    width = context.resources.getDimensionPixelSize(R.dimen.rating_image_width)
                                    height = context.resources.getDimensionPixelSize(R.dimen.rating_image_height)
                                }
                                clearColorFilter()
                            }
                            return false
                        }
                    })
                    .into(ratingImage)

            // The first and last rows get end-cap backgrounds. With a single row, position 0 is
            // checked first, so it gets the left one.
            ratingImageWrapper.setBackgroundResource(
                    if (position == 0) R.drawable.ratings_stars_left_background
                    else if (position == adapter.itemCount - 1) R.drawable.ratings_stars_right_background
                    else R.drawable.ratings_stars_background)

            // The outer edges of the first and last rows get the larger spacing, and inner edges
            // get item_spacing8.
            val leftSpacing = resources.getDimensionPixelSize(if (position == 0) R.dimen.big_item_spacing else R.dimen.item_spacing8)
            val rightSpacing = resources.getDimensionPixelSize(if (position == adapter.itemCount - 1) R.dimen.big_item_spacing else R.dimen.item_spacing8)
            val topBottomSpacing = resources.getDimensionPixelSize(R.dimen.big_item_spacing)
            ratingImageWrapper.setPadding(leftSpacing, topBottomSpacing, rightSpacing, topBottomSpacing)

            // The cast assumes the image sits in a FrameLayout; the margins are reset on every
            // bind.
            val params = ratingImage.layoutParams as FrameLayout.LayoutParams
            params.setMargins(0, 0, 0, 0)
            ratingImage.layoutParams = params

            // Warm the cache with the other icon variant
            GlideApp.with(context)
                    .load(if (isGrey) icon_selected else icon)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .preload()
            ratingText.text = name

            // Percentages are only shown once any rating has been voted
            var votingEnabled = false
            // Scans every row, so votingEnabled becomes true as soon as any option is voted.
            for (i in 0 until adapter.itemCount) {
                val item = adapter.getItem(i)
                if (item?.data?.is_voted == true) {
                    votingEnabled = true
                }
            }
            if (entity != null) {
                val format = NumberFormat.getPercentInstance()
                // The percent format multiplies by 100, so a percentage of 0.25 shows as 25% in an
                // English locale. Until any option is voted, the text stays empty.
                ratingPercentage.text = if (votingEnabled) format.format(percentage) else ""
                setUpRatingSelectedEvent(entity!!, this)
            }
            // Local state changes before the remote call and is not rolled back if that call
            // fails. Tapping a voted option resets the adapter and deletes the rating. Tapping any
            // other option resets the adapter, calls vote(), then sets the rating. In both
            // branches the percentages are recomputed before notifyDataSetChanged, so rebound rows
            // show the new values.
            setOnClick {
                it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                if (is_voted) {
                    adapter.reset()
                    computeVotingPercentages()
                    adapter.notifyDataSetChanged()
                    deleteRating(this)
                } else {
                    adapter.reset()
                    vote()
                    computeVotingPercentages()
                    adapter.notifyDataSetChanged()
                    setRating(this)
                }
            }
        }
    }

}
