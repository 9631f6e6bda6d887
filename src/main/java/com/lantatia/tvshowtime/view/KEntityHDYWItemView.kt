/*
 * Renders one "how did you watch" source tile and handles voting for it. The owning entity must be
 * supplied through bind(entity) before the list bind. Without it, percentages are not shown and
 * taps do nothing. On each bind and each tap, percentages are recomputed on that entity from its
 * source list. hasVoted scans the whole adapter, so tiles fade or show percentages based on
 * whether any source is voted. A tap updates the data locally, refreshes the adapter, posts a
 * KHDYWVoteEvent, tracks the choice, and sends the vote from a background thread.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.event.KHDYWVoteEvent
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewWatchedOnSource
import com.lantatia.tvshowtime.model.RestVotable
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.util.setOnClick
import java.text.NumberFormat
import kotlinx.android.synthetic.main.item_entity_hdyw_view.view.*
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.item_entity_hdyw_view)
open class KEntityHDYWItemView(context : Context) : KBaseItemView<RestNewWatchedOnSource>(context) {

  @Bean
  lateinit var msUtils : KMicroServicesUtils

  @EventBusGreenRobot
  lateinit var bus: EventBus

  /**
   * Set by bind(entity); it stays null until then.
   */
  private var entity : RestEntity? = null

  fun bind(entity : RestEntity) {
    this.entity = entity;
  }

  override fun bind(
    adapter : KBaseAdapter<RestNewWatchedOnSource, *>,
    position : Int,
    item : KBaseAdapter.Entry<RestNewWatchedOnSource>?
  ) {
    super.bind(adapter, position, item)
    item?.data?.let { source ->
      computeVotingPercentages()
      // A source with id -1 is drawn but disabled. With no item or an id of -1 or below, the tile
      // becomes INVISIBLE at the end of bind.
      isActivated = source.is_voted
      isEnabled = source.id != -1
      val hasVoted = hasVoted(adapter)
      setImage(source, hasVoted)
      sourceTitle.text = source.name
      entity?.let {
        // The percent format multiplies by 100, so 0.25 shows as "25%". The field stays blank
        // until some source is voted.
        sourcePercentage.text = if (hasVoted) NumberFormat.getPercentInstance().format(source.percentage) else ""
      }
      setOnClick {
        it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        voteHDYWSource(source, adapter)
      }

    }
    setVisibility( if (item?.data?.id ?: -1 > -1) View.VISIBLE else View.INVISIBLE)

  }


  private fun computeVotingPercentages() {
    entity?.let {
      it.computeLegacyVotingPercentages(it.total_how_did_you_watch_votes, it.howDidYouWatchSources)
    }
  }

  /**
   * Returns true if any source in the adapter is voted; it scans every row, not just this one.
   */
  private fun hasVoted(adapter: KBaseAdapter<RestNewWatchedOnSource, *>) : Boolean {
    var hasVoted = false
    for (i in 0 until adapter.itemCount) {
      val source = adapter.getItem(i)
      val sourceData : RestVotable? = source?.data
      if (sourceData?.is_voted == true) {
        hasVoted = true
      }
    }
    return hasVoted
  }


  private fun setImage(source: RestNewWatchedOnSource, hasVoted: Boolean) {
    // Before any vote, every tile shows its selected image. Once one source is voted, only that
    // one does, and the rest switch to their unselected images.
    val displaySelectedImage = source.is_voted || !hasVoted
    GlideApp.with(context)
      .load(if (displaySelectedImage) source.selected_image?.url else source.unselected_image?.url)
      .into(sourceLogo)

    // Preload the other state's image so it shows at once when the vote changes
    GlideApp.with(context)
      .load(if (displaySelectedImage) source.unselected_image?.url else source.selected_image?.url)
      .diskCacheStrategy(DiskCacheStrategy.DATA)
      .preload()
  }

  private fun voteHDYWSource(source : RestNewWatchedOnSource, adapter : KBaseAdapter<RestNewWatchedOnSource, *>) {
    val uuid = entity?.uuid
    // Without an entity uuid, the tap changes nothing, and no event, tracking or request happens.
    if (uuid == null) {
      return
    }
    when {
      // Tapping the source already voted skips source.vote() and sends false; tapping any other
      // source calls vote() on it and sends true. Both paths recompute percentages before
      // notifyDataSetChanged, so the redrawn tiles read fresh values.
      source.is_voted -> {
        adapter.reset()
        computeVotingPercentages()
        adapter.notifyDataSetChanged()
        voteHowDidYouWatch(uuid, source, false)
      }

      else              -> {
        adapter.reset()
        source.vote()
        computeVotingPercentages()
        adapter.notifyDataSetChanged()
        voteHowDidYouWatch(uuid, source, true)
      }
    }
    entity?.let { currentEntity ->
      bus.post(KHDYWVoteEvent(currentEntity, source))
      // Only movies and episodes have a tracking event name; other entity types still post the bus
      // event but are not tracked.
      val event =
        when (currentEntity) {
          is RestMovie      -> {
            "mv-device_selected"
          }
          is RestNewEpisode -> {
            "epi-device_selected"
          }
          else              -> null
        }
      event?.let {
        val trackingProperties = currentEntity.extraEventParam
        // If extraEventParam is null, the property is skipped and track receives null.
        trackingProperties?.addProperty("device_selected", source.toString())
        trackingHelper.track(event, trackingProperties, currentEntity)
      }
    }


  }

  /**
   * Runs off the UI thread. Any exception is printed and swallowed, so the local vote state
   * already shown is kept even if the request fails.
   */
  @Background
  fun voteHowDidYouWatch(uuid : String, source : RestNewWatchedOnSource, vote : Boolean) {
    try {
      entity?.let {
        msUtils.voteHowDidYouWatch(it,source, vote)
      }
    } catch (e : Exception) {
      e.printStackTrace()
    }

  }

}
