/*
 * Shows an episode's detail header: the screenshot with a blurred show-name bar over it, the
 * episode number and title, a special badge, a watch button and a share button. bind(entry) passes
 * only RestNewEpisode entries on to bind(episode), which fills the views and loads the screenshot
 * through Glide; once that load ends, whether it succeeds or fails, the blurred show-name bar
 * fades in. The view is also the WatchUtil listener given to btWatchView, so watch changes come
 * back here to refresh the button, post KEntityWatchedEvent on the bus and record tracking events.
 * Page-scroll events redraw the blur.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.TouchDelegate
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.florent37.shapeofview.shapes.RoundRectView
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KShowActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.event.KEntityWatchedEvent
import com.lantatia.tvshowtime.event.KEpisodePageScrolledEvent
import com.lantatia.tvshowtime.helper.LangHelper
import com.lantatia.tvshowtime.helper.TZIntent
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.helper.WatchUtil
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.StringUtils
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseRelativeLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.BlurringView

import java.util.HashMap

import kotlinx.android.synthetic.main.episode_info_header_view.view.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EViewGroup(R.layout.episode_info_header_view)
open class KEpisodeInfoHeaderView(
        context: Context
) : KEntityItemView(context), WatchUtil.OnNewWatchListener {

    @Bean
    lateinit var tzIntent: TZIntent

    @Bean
    lateinit var watchUtil: WatchUtil

    @Bean
    lateinit var langHelper: LangHelper

    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * After 300 ms this redraws the blur and shows the bar. On the header's next frame it widens
     * the bar's touch area, so the sizes it reads come from the layout after the bar became
     * visible.
     */
    private fun blurAndDisplayShowName() {
        showNameLayout.postDelayed({
            showNameBackground.invalidate()
            showNameLayout.alpha = 1f
            showNameLayout.visibility = View.VISIBLE
            val v = showNameLayout.parent as View
            episodeHeader.post {
                // Enlarge the show name touch area to a 48dp target
                val bounds = Rect()
                v.getHitRect(bounds)
                // The rectangle spans only the show name's width, not the whole parent's width.
                bounds.right = bounds.left + showNameLayout.width
                // Half of the missing height is added to each side. For example, with 48dp at 96px
                // and a 60px rect, delta is 36, so each edge moves out by 18px.
                val delta = UiUtils.dpToPx(context, 48) - bounds.height()
                bounds.top -= delta / 2
                bounds.left -= delta / 2
                bounds.bottom += delta / 2
                bounds.right += delta / 2
                episodeHeader.touchDelegate = TouchDelegate(bounds, showNameLayout)
            }
        }, 300)
    }

    /**
     * eventParam is deep-copied, so adding episode_id does not change the shared base parameters
     * used by the other events.
     */
    private fun trackWatchedChoiceSelected(episode: RestNewEpisode, choice: String) {
        trackingHelper.track(
                "epi-watched_choice_selected",
                trackingHelper.buildAPIData(AppObjects.CHOICE, choice, eventParam.deepCopy().apply {
                    addProperty("episode_id", episode.id)
                })
        )
    }

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        // A null entry, or data that is not an episode, leaves the view as super.bind set it.
        entry?.data?.let {
            if (it is RestNewEpisode) {
                bind(it)
            }
        }
    }

    @AfterViews
    open fun initViews() {
        // The blur source is the screenshot, so the bar behind the show name shows a blurred,
        // white-tinted part of it.
        showNameBackground.apply {
            setBlurredView(this@KEpisodeInfoHeaderView.episodeScreenshot)
            setOverlayColor(ContextCompat.getColor(context, R.color.white_tr_20))
        }
        btWatchView.setSource("episode-detail")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEpisodePageScrolledEvent(event: KEpisodePageScrolledEvent) {
        // Runs on the main thread for each page-scroll event, so the bar's blur is recomputed from
        // the screenshot as it is now.
        showNameBackground.invalidate()
    }

    @UiThread
    override fun updateEpisodeWatched(episode: RestNewEpisode) {
        btWatchView.updateWatchStatus(episode)
        bus.post(KEntityWatchedEvent(episode))
        // A watch event is tracked only when the episode is now watched, not when it is unwatched.
        // trackLocal depends on the device's system country.
        if (episode.is_watched) {
            trackingHelper.track(
                    "epi-episode_watched",
                    eventParam.deepCopy(),
                    episode,
                    trackLocal = episode.isLocal(langHelper.systemCountry)
            )
        }
    }

    override fun confirmEpisodeWatched(episode: RestNewEpisode) {
    }

    @UiThread
    override fun updatePreviousEpisodesWatched(episode: RestNewEpisode) {
        // One GMT timestamp is shared by every episode marked in this call.
        val date = TZUtils.gmtDate()
        episode.setWatched(true, date)
        // Walks the show's episodes in list order and stops at the target, so later episodes are
        // untouched. If the show is null, the list is empty and only the target is marked.
        for (oEpisode in episode.show?.all_episodes ?: listOf()) {
            if (oEpisode.id == episode.id) {
                oEpisode.setWatched(true, date)
                break
            }
            // Episodes that are already watched keep their date and post no event. Only episodes
            // newly marked here post an event.
            if (!oEpisode.is_watched && oEpisode.isBefore(episode)) {
                oEpisode.setWatched(true, date)
                bus.post(KEntityWatchedEvent(oEpisode))
            }
        }
        // The target's event is posted last, after the events for the earlier episodes.
        bus.post(KEntityWatchedEvent(episode))
    }

    override fun confirmPreviousEpisodesWatched(episode: RestNewEpisode) {
    }

    /**
     * Season and show callbacks have no effect in this header.
     */
    override fun confirmSeasonWatched(show: RestNewTvShow, watched: Boolean) {
    }

    override fun updateSeasonWatched(show: RestNewTvShow, watched: Boolean) {
    }

    override fun updateShowWatched(show: RestNewTvShow, watched: Boolean) {
    }

    override fun rewatch(episode: RestNewEpisode) {
        trackWatchedChoiceSelected(episode, "rewatch")
    }

    override fun unwatch(episode: RestNewEpisode) {
        trackWatchedChoiceSelected(episode, "not watched")
    }

    /**
     * A plain cancel is not tracked, unlike cancelEpisode.
     */
    override fun cancel() {
    }

    override fun cancelEpisode(episode: RestNewEpisode) {
        trackWatchedChoiceSelected(episode, "cancel")
    }

    /**
     * Nothing happens when baseActivity is null.
     */
    override fun error(episode: RestNewEpisode, e: Exception) {
        baseActivity?.networkError(e)
    }

    fun bind(episode: RestNewEpisode) {
        // This is true only when the show has a stripped name that differs from the text already
        // shown. In that case the bar is hidden and refilled, and it reappears through the Glide
        // callbacks. Rebinding the same show keeps the bar at full alpha.
        val differentTitle =
                (episode.show?.stripped_name != null) && (episode.show?.stripped_name ?: "") != showName.text
        showNameLayout.alpha = if (differentTitle) 0f else 1f
        if (differentTitle) {
            showName.text = StringUtils.fallback(
                    context,
                    episode.show?.stripped_name,
                    context.getString(R.string.NoTitleYet)
            )
        }
        if (isValidContextForGlide(context)) {
            GlideApp.with(app.applicationContext)
                    .load(episode.screenshot?.cleanUrl)
                    .banner()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                        ): Boolean {
                            // Both outcomes reveal the bar, but only when there is a name to show.
                            // Returning false lets Glide go on to set the result or error into
                            // episodeScreenshot itself.
                            if (showName.text.isNotEmpty()) {
                                blurAndDisplayShowName()
                            }
                            return false
                        }

                        override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                        ): Boolean {
                            if (showName.text.isNotEmpty()) {
                                blurAndDisplayShowName()
                            }
                            return false
                        }
                    })
                    .into(episodeScreenshot)
        }
        // The getters run each time the tag is read, so every read gets a fresh copy of
        // eventParam.
        showNameWrapper.setTag(object : TrackingHelper.TrackingData() {
            override val entity: RestNewEpisode get() = episode

            override val action: String get() = "epi-show_btn_selected"

            override val data: JsonObject get() = eventParam.deepCopy()
        })
        // The show-page click is wired only when the episode has a show.
        episode.show?.let { show ->
            showNameWrapper.setOnClick {
                KShowActivity_
                        .intent(context)
                        .showId(show.id)
                        .newShow(RestNewTvShow(show))
                        .start()
            }
        }
        episodeNumber.text = episode.getCompleteNumberWithAbsoluteNumber(context)
        episodeName.text = StringUtils.fallback(
                context,
                episode.name,
                context.getString(R.string.NoTitleYet)
        )
        if (episode.is_special) {
            tagBadge.visibility = View.VISIBLE
        } else {
            tagBadge.visibility = View.GONE
        }
        // The text is set every time; visibility alone decides whether the badge shows.
        tagBadge.text = context.getString(R.string.SpecialEpisodeTag)
        episode.show?.let {
            btWatchView.bind(
                    episode,
                    it,
                    this,
                    null
            )
        }
        // Sharing is offered only once the episode's data has been retrieved.
        btShare.visibility = if (episode.data_retrieved) View.VISIBLE else View.GONE
        btShare.setTag(object : TrackingHelper.TrackingData() {
            override val entity: RestNewEpisode get() = episode

            override val action: String get() = "epi-share_btn_selected"

            override val data: JsonObject get() = eventParam.deepCopy()
        })
        btShare.setOnClick {
            val trackingParams = HashMap<String, String>().apply {
                put("View", "EpisodeDetailPage")
            }
            tzIntent.shareEpisode(baseActivity, trackingParams, episode, object : TZIntent.IntentCallback {
                override fun choosed(pack: String?, cls: String?, intent: Intent?): Boolean {
                    if (pack != null) {
                        // If pack is null, the share is not tracked. If cls is null, the package
                        // name itself is used as the channel.
                        val channelName = cls?.let { TZIntent.packageToChannel(context, pack, it) } ?: pack
                        trackingHelper.track(
                                "epi-share_method_selected",
                                trackingHelper.buildAPIData(AppObjects.SHARE_METHOD, channelName, eventParam.deepCopy().apply {
                                    addProperty("episode_id", episode.id)
                                })
                        )
                    }
                    return false
                }

                override fun dismissed() {
                }
            })
        }
    }

}
