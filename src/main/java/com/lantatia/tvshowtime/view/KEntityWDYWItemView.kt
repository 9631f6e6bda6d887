/*
 * Renders one watch source in a where-did-you-watch vote list and turns a tap on it into a vote
 * change. The one-argument bind must store the entity first, because the percentage text, the vote
 * request, the bus event and tracking are all skipped while entity is null. The adapter bind
 * recomputes percentages, scans every row of the adapter to learn whether any vote exists, and
 * picks the logo variant and the percentage visibility from that. A tap resets the adapter,
 * re-applies a vote only when the source was not already voted, refreshes every row and then sends
 * the vote in the background.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.HapticFeedbackConstants
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.event.KWDYWVoteEvent
import com.lantatia.tvshowtime.helper.BrazeHelper
import com.lantatia.tvshowtime.helper.DarkModeHelper
import com.lantatia.tvshowtime.model.DataWatchSource
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.util.setOnClick
import kotlinx.android.synthetic.main.item_watched_on_view.view.*
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus
import java.text.NumberFormat

@EViewGroup(R.layout.item_watched_on_view)
open class KEntityWDYWItemView(context: Context) : KBaseItemView<DataWatchSource>(context) {

    @EventBusGreenRobot
    lateinit var bus: EventBus

    @Bean
    lateinit var brazeHelper: BrazeHelper

    @Bean
    lateinit var darkModeHelper: DarkModeHelper

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    /**
     * This holds the entity shared by all sources in the list, and it stays null until
     * bind(entity) is called.
     */
    private var entity: RestEntity? = null

    fun bind(entity: RestEntity) {
        this.entity = entity
    }

    override fun bind(adapter: KBaseAdapter<DataWatchSource, *>, position: Int, item: KBaseAdapter.Entry<DataWatchSource>?) {
        super.bind(adapter, position, item)
        if (item != null) {
            val source = item.data
            if (source != null) {
                // Every row recomputes the percentages for all of the entity's sources on each
                // bind, so the figures always reflect the current vote flags.
                computeVotingPercentages()
                // The activated state mirrors the vote flag, so activated-state drawables mark the
                // chosen source.
                isActivated = source.is_voted
                val hasVotedSource = hasVoted(adapter)
                setNetworkLogo(source, hasVotedSource)
                // A name of up to three characters is shown whole, and a longer one is cut to its
                // first character: "Xyz" stays "Xyz" and "Abcd" becomes "A". This label only shows
                // when no logo image can be displayed.
                watchedOnSourceLogoName.setText(if (source.display_name.length <= 3)
                    source.display_name else if (source.display_name.isNotEmpty() == true) source.display_name.subSequence(0, 1)
                else "")
                // The visible name falls back from display_name to app_name and then to logo_name,
                // whichever is first non-empty.
                watchedOnSourceName.text = if (source.display_name.isNotEmpty() == true) source.display_name else if (source.app_name.isNotEmpty()) source.app_name else source.logo_name
                entity?.let {
                    val percentFormatter = NumberFormat.getPercentInstance()
                    watchedOnSourcePercentage.run {
                        // The percent formatter treats percentage as a fraction, so 0.4 shows as
                        // "40%" in an English locale, and nothing is shown until some source in
                        // the list has a vote.
                        text = if (hasVotedSource) percentFormatter.format(source.percentage) else ""
                        visibility = if (hasVotedSource) View.VISIBLE else View.GONE
                    }
                    watchedOnSourcePercentageGhost.visibility = if (hasVotedSource) View.VISIBLE else View.GONE
                }
                setOnClick {
                    it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    voteWatchedOnSource(source, adapter)
                }
                visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the row's space in the layout, so an empty slot
                // does not shift its neighbours.
                visibility = View.INVISIBLE
            }
        } else {
            visibility = View.INVISIBLE
        }
    }

    private fun computeVotingPercentages() {
        entity?.let { it.computeLegacyVotingPercentages(it.total_where_to_watch_votes, it.watch_sources) }
    }

    private fun hasVoted(adapter: KBaseAdapter<DataWatchSource, *>): Boolean {
        // The loop does not stop early, so each bind costs a pass over every item in the adapter.
        var hasVotedSource = false
        (0 until adapter.itemCount).forEach { i ->
            adapter.getItem(i)?.data?.let { voteItem ->
                if (voteItem.is_voted) {
                    hasVotedSource = true
                }
            }
        }
        return hasVotedSource
    }

    private fun setNetworkLogo(source: DataWatchSource, hasVotedSource: Boolean) {
        // The variant requested with true is used when this source is the voted one or when
        // nothing is voted yet, and unvoted sources in a list that has a vote get the other
        // variant.
        val networkLogoUrl : String? = if (source.is_voted || !hasVotedSource) {
            source.getLogo(darkModeHelper.isAppUIDark(), true)
        } else {
            source.getLogo(darkModeHelper.isAppUIDark(), false)
        }

        val logoGlideRequest = if (networkLogoUrl == null) null else {
            GlideApp.with(context)
                .load(networkLogoUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        // Clearing logos on failure changes the shared source object, and
                        // returning false leaves Glide's own failure handling in place while the
                        // text label takes over.
                        source.logos = null
                        watchedOnSourceLogoName.visibility = View.VISIBLE
                        networkLogo.visibility = View.INVISIBLE
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        watchedOnSourceLogoName.visibility = View.INVISIBLE
                        networkLogo.visibility = View.VISIBLE
                        return false
                    }
                })
                .into(networkLogo).apply {
                    // Preload the logo variant for the opposite vote state
                    GlideApp.with(context)
                        .load(source.getLogo(darkModeHelper.isAppUIDark(), !(source.is_voted || !hasVotedSource)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .preload()
                }
        }
        // The request is null only when no logo URL exists, and in that case the short text label
        // is shown instead of the image.
        if (logoGlideRequest == null) {
            watchedOnSourceLogoName.visibility = View.VISIBLE
            networkLogo.visibility = View.INVISIBLE
        }
    }

    private fun setOtherSourceBrazeAttribute(isOther: Boolean) {
        // The attribute is written as 1 when the chosen source counts as other and as 0 otherwise.
        brazeHelper.updateAttributeIfNecessary("wdyw_other", if (isOther) 1 else 0)
    }

    @Background
    open fun voteWhereDidYouWatch(item: DataWatchSource, isVoting: Boolean) {
        try {
            entity?.let { msUtils.voteWhereDidYouWatch(it, item, isVoting) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun voteWatchedOnSource(item: DataWatchSource, adapter: KBaseAdapter<DataWatchSource, *>) {
        // Both branches call reset, but only the branch for an unvoted source calls vote. Tapping
        // the voted source therefore ends with no vote on it and sends isVoting false.
        if (item.is_voted) {
            adapter.reset()
            computeVotingPercentages()
            adapter.notifyDataSetChanged()
            voteWhereDidYouWatch(item, false)
        } else {
            adapter.reset()
            item.vote()
            // The vote is set before the percentages are recomputed, and both happen before
            // notifyDataSetChanged, so the rebound rows read the updated figures.
            computeVotingPercentages()
            adapter.notifyDataSetChanged()
            voteWhereDidYouWatch(item, true)
        }
        entity?.let {
            bus.post(KWDYWVoteEvent(it, item))
            setOtherSourceBrazeAttribute(item.isOther())
            // If extraEventParam is null, apply does not run and the event is tracked with null
            // parameters. button_position is one-based, so mPosition 0 is sent as 1.
            if (it is RestNewEpisode) {
                trackingHelper.track("epi-platform_selected",
                    it.extraEventParam?.apply {
                        addProperty("platform_selected", item.display_name)
                        addProperty("button_position", mPosition + 1)
                        addProperty("show_name", it.show?.name)
                    })
            } else if (it is RestMovie) {
                trackingHelper.track("mv-platform_selected",
                    it.extraEventParam?.apply {
                        addProperty("platform_selected", item.display_name)
                        addProperty("button_position", mPosition + 1)
                        addProperty("movie_name", it.name)
                    })
            }
        }
    }

}
