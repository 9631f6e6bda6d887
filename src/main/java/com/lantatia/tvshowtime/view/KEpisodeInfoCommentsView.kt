/*
 * Binds an episode's comments row and decides what tapping it does. A zero comment count shows a
 * prompt to write the first comment. Otherwise the row shows the all-comments label and the count.
 * A tap then opens the comment composer, posts a comments event on the bus, or shows a spoiler
 * warning whose three buttons are each tracked through trackSpoilerAheadEvent. Every tracking call
 * gets its own deep copy of eventParam, so the shared parameters are never changed.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KComposeCommentActivity
import com.lantatia.tvshowtime.activity.KComposeCommentActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.event.KEntityCommentsDisplayedEvent
import com.lantatia.tvshowtime.helper.WatchUtil
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.setOnClick
import io.wax911.emojify.parser.EmojiParser
import kotlinx.android.synthetic.main.episode_info_comments_view.view.*
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.episode_info_comments_view) open class KEpisodeInfoCommentsView(context: Context) : KEntityItemView(context) {

    /**
     * Receives the KEntityCommentsDisplayedEvent posted by loadEpisodeComments; anything that
     * shows the comments listens here.
     */
    @EventBusGreenRobot lateinit var bus: EventBus

    /**
     * Used only by the dialog's mark-as-watched button.
     */
    @Bean lateinit var watchUtil: WatchUtil

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        // A null entry or non-episode data returns before any view is touched, so the views keep
        // whatever an earlier bind put in them.
        val entity = entry?.data as? RestNewEpisode ?: return
        allCommentsText.text = if (entity.comment_count==0) resources.getString(R.string.BeTheFirstToComment) else resources.getString(R.string.EpisodeAllComments)
        allCommentsCount.text = entity.comment_count.toString()

        // The count stays visible when only unread_comment_count is positive, so an episode with 0
        // comments and 2 unread shows "0".
        allCommentsCount.visibility = if (entity.unread_comment_count > 0 || entity.comment_count > 0) View.VISIBLE else View.GONE
        allCommentsArrowIcon.visibility = if (entity.comment_count == 0) View.GONE else View.VISIBLE

        // Each getter runs on every read, so data returns a fresh copy of eventParam each time,
        // and entity returns the episode bound here.
        setTag(object : TrackingHelper.TrackingData() {
            override val data: JsonObject? get() {
                return eventParam.deepCopy()
            }

            override val entity: RestEntity get() {
                return entity
            }

            override val action: String get() {
                return "epi-all_comments_btn_selected"
            }
        })
        setOnClick {
            // With no comments there is nothing to spoil, so the composer opens directly. A
            // positive count shows the comments of a watched episode at once, and the spoiler
            // warning first otherwise. A negative count does nothing.
            if (entity.comment_count==0)
                // The show id is null when the episode has no show; the episode also reaches the
                // composer through the shared Holder.
                KComposeCommentActivity_
                        .intent(context)
                        .showId(entity.show?.id)
                        .episodeId(entity.id)
                        .sync(KComposeCommentActivity.Holder.INSTANCE.setEpisode(entity))
                        .start()
            else if (entity.comment_count > 0 && entity.is_watched)
                loadEpisodeComments(adapter, position, entity)
            else if (entity.comment_count > 0) {
                // Tracked before the dialog is built, so the display is logged even if no button
                // is pressed.
                trackingHelper.track("epi-spoilers_ahead_displayed", eventParam.deepCopy(), entity)
                // Positive marks the episode watched, negative shows the comments anyway, and
                // neutral only logs the cancel.
                MaterialDialog.Builder(context)
                        .title(R.string.NotWatchedEpisodeCommentsAlertTitle)
                        .content(EmojiParser.parseToUnicode(resources.getString(R.string.NotWatchedEpisodeCommentsAlertMessage)))
                        .positiveText(R.string.NotWatchedEpisodeCommentsEpisodeWatched)
                        .neutralText(R.string.NotWatchedEpisodeCommentsCancel)
                        .negativeText(R.string.NotWatchedEpisodeCommentsDisplayAnyway)
                        .onPositive { dialog, which ->
                            trackSpoilerAheadEvent(entity, "mark as watched")
                            // With no show, nothing is marked, although the selection was already
                            // tracked.
                            entity.show?.let {
                                // Always marks the episode as watched. Every listener callback
                                // is empty, so this view ignores the result.
                                watchUtil.markEpisode(context, baseActivity, it, entity, true, object : WatchUtil.OnNewWatchListener {
                                    override fun updateEpisodeWatched(episode: RestNewEpisode) {}
                                    override fun confirmSeasonWatched(show: RestNewTvShow, watched: Boolean) {}
                                    override fun cancel() {}
                                    override fun cancelEpisode(episode: RestNewEpisode) {}
                                    override fun error(episode: RestNewEpisode, e: Exception) {}
                                    override fun confirmEpisodeWatched(episode: RestNewEpisode) {}
                                    override fun rewatch(episode: RestNewEpisode) {}
                                    override fun updatePreviousEpisodesWatched(episode: RestNewEpisode) {}
                                    override fun unwatch(episode: RestNewEpisode) {}
                                    override fun confirmPreviousEpisodesWatched(episode: RestNewEpisode) {}
                                    override fun updateShowWatched(show: RestNewTvShow, watched: Boolean) {}
                                    override fun updateSeasonWatched(show: RestNewTvShow, watched: Boolean) {}

                                }, "episode-detail", null)
                            }
                        }
                        .onNegative { dialog, which ->
                            trackSpoilerAheadEvent(entity, "display anyway")
                            // Showing comments here bypasses the watched check, then the Braze
                            // attribute count and a legacy displayHidden event record that
                            // spoilers were viewed.
                            loadEpisodeComments(adapter, position, entity)
                            app.incrBrazeUserAttributeCount("spoilers_display_anyways")
                            trackingHelper.sendLegacyAPIEvent("displayHidden", AppObjects.EPISODE.toString(), entity.id.toString(), null)
                            // Sends the queued API events, including the legacy event just added.
                            app.flushAPIEvents()
                        }
                        .onNeutral { dialog, which ->
                            trackSpoilerAheadEvent(entity, "cancel")
                        }
                        .show()
            }
        }
    }

    /**
     * Posts the episode's event on the bus from the UI thread; the adapter and position do not
     * affect what is posted.
     */
    @UiThread open fun loadEpisodeComments(adapter: KBaseAdapter<*, *>, position: Int, episode: RestNewEpisode) {
        bus.post(KEntityCommentsDisplayedEvent(episode))
    }

    /**
     * Works on a copy so that the selection property is not added to the shared eventParam.
     */
    internal fun trackSpoilerAheadEvent(episode: RestNewEpisode, selection: String) {
        val actionProperties = eventParam.deepCopy()
        actionProperties.addProperty("selection", selection) // mark as watched, display anyway, cancel
        trackingHelper.track("epi-spoiler_ahead_selected", actionProperties, episode)
    }

}
