/*
 * Binds a movie row that shows its comment count and, on click, either opens the comment composer
 * or warns about spoilers before showing comments. bind must run before any click, because the
 * click handler captures the movie, adapter and position that bind received. Tracking calls send
 * deep copies of eventParam, so the shared object is never changed. Marking the movie as watched
 * or choosing to display anyway both end in loadMovieComments, which posts
 * KEntityCommentsDisplayedEvent on the EventBus. Cancelling the dialog only records a tracking
 * event.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.google.gson.JsonObject
import com.afollestad.materialdialogs.MaterialDialog
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KComposeCommentActivity
import com.lantatia.tvshowtime.activity.KComposeCommentActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KMovieInfoAdapter
import com.lantatia.tvshowtime.event.KEntityCommentsDisplayedEvent
import com.lantatia.tvshowtime.helper.WatchUtil
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.setOnClick
import io.wax911.emojify.parser.EmojiParser
import kotlinx.android.synthetic.main.movie_comments_view.view.*
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.movie_comments_view)
open class KMovieCommentsView(context: Context) : KEntityItemView(context) {

    @EventBusGreenRobot
    lateinit var bus: EventBus

    @Bean
    lateinit var watchUtil: WatchUtil

    protected fun trackSpoilerAheadEvent(movie: RestMovie, selection: String) {
        // The selection is added to a deep copy, so later events built from eventParam never carry
        // an old selection.
        trackingHelper.track("mv-spoilers_ahead_selected", eventParam.deepCopy().also { it.addProperty("selection", selection) }, movie)
    }

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        // If the entry is null or its data is not a RestMovie, bind returns and the views keep
        // whatever they last showed.
        val movie = entry?.data ?: return
        if (movie !is RestMovie) return
        allCommentsText.text = resources.getString(if (movie.comment_count == 0) R.string.BeTheFirstToComment else R.string.MovieAllComments)
        allCommentsCount.setText(movie.comment_count.toString())
        // The counter also shows when only unread comments exist: comment_count 0 with
        // unread_comment_count 2 displays "0".
        allCommentsCount.visibility = if (movie.unread_comment_count > 0 || movie.comment_count > 0) View.VISIBLE else View.GONE
        allCommentsArrowIcon.visibility = if (movie.comment_count != 0) View.VISIBLE else View.GONE
        // The tag carries tracking data for the click, and each read of data returns a new copy of
        // eventParam.
        tag = object : TrackingHelper.TrackingData() {
            override val action: String
                get() = "mv-all_comments_btn_selected"
            override val entity: RestEntity
                get() = movie
            override val data: JsonObject?
                get() = eventParam.deepCopy()
        }
        setOnClick {
            // A zero count opens the composer and one or more comments open the warning; a
            // negative count matches neither branch, so the click does nothing.
            when {
                // The movie is handed over through the Holder singleton as well as by its uuid
                // extra.
                movie.comment_count == 0 -> KComposeCommentActivity_.intent(context).entityId(movie.uuid).sync(KComposeCommentActivity.Holder.INSTANCE.setEntity(movie)).start()
                movie.comment_count >= 1 -> {
                    // Warn about spoilers before showing the existing comments
                    trackingHelper.track("mv-spoilers_ahead_displayed", eventParam.deepCopy(), movie)
                    // Positive marks the movie as watched, negative shows comments anyway, and the
                    // neutral button has no handler of its own here.
                    MaterialDialog.Builder(context)
                            .title(R.string.NotWatchedMovieCommentsAlertTitle)
                            .content(EmojiParser.parseToUnicode(resources.getString(R.string.NotWatchedMovieCommentsAlertMessage)))
                            .positiveText(R.string.NotWatchedMovieCommentsMovieWatched)
                            .neutralText(R.string.NotWatchedMovieCommentsCancel)
                            .negativeText(R.string.NotWatchedMovieCommentsDisplayAnyway)
                            .onPositive { _, _ ->
                                trackSpoilerAheadEvent(movie, "mark as watched")
                                // The flag passed is the opposite of the movie's current
                                // is_watched state, and every listener callback is empty.
                                watchUtil.markMovie(context, baseActivity, movie, !movie.is_watched, object : WatchUtil.OnMovieWatchListener {
                                    override fun confirmMovieWatched(movie: RestMovie) {}

                                    override fun updateMovieWatched(movie: RestMovie) {}

                                    override fun error(movie: RestMovie, exc: Exception) {}

                                    override fun unwatch(movie: RestMovie) {}

                                    override fun rewatch(movie: RestMovie) {}

                                    override fun cancelMovie(movie: RestMovie) {}

                                    override fun cancel() {}
                                }, "movie-detail", null)
                                // Comments load straight away, without waiting for markMovie to
                                // report success or failure.
                                loadMovieComments(adapter, position, movie)
                            }.onNegative { _, _ ->
                                trackSpoilerAheadEvent(movie, "display anyway")
                                loadMovieComments(adapter, position, movie)
                                (adapter as? KMovieInfoAdapter)?.removeCommentsInfoEntry()
                            }.cancelListener { _ ->
                                trackSpoilerAheadEvent(movie, "cancel")
                            }.show()

                }
            }
        }
    }

    /**
     * The call runs on the UI thread and only posts an event carrying the movie.
     */
    @UiThread
    open fun loadMovieComments(adapter: KBaseAdapter<*, *>, position: Int, movie: RestMovie) {
        bus.post(KEntityCommentsDisplayedEvent(movie))
    }
}
