/*
 * Binds one entity tile in a flexible list: name, poster, an optional "+N more" badge, click
 * actions and, for shows, a progress bar. bind resets the name to visible, then initPoster loads
 * the image with Glide and hides the name once the image is ready, so the text stays as a
 * fallback. initMore reads the item's customInt and customData. Long-click is wired only for the
 * signed-in user's own profile. initShowProgress picks a drawable and fill level from the show's
 * state flags and episode counts.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KFlutterActivity_
import com.lantatia.tvshowtime.adapter.KFlexibleAdapter
import com.lantatia.tvshowtime.model.RestEntitiesCustomList
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseLinearLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.ForegroundImageView_
import io.flutter.embedding.android.TransparencyMode
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread

@EViewGroup(R.layout.item_entities_entity)
open class KEntitiesEntityItemView(context: Context) : KFlexibleItemView<RestEntity>(context) {
    /**
     * Compared with app.userId in bind and passed to the list detail route; while null, the more
     * badge does nothing on click.
     */
    open var userId: Int? = null

    /**
     * customInt counts the extra entries and the badge shows one more than it: customInt 4 gives
     * "+5". A null, zero or negative value hides the layout. A click opens list detail only when
     * userId is set and customData is a RestEntitiesCustomList.
     */
    private fun initMore(entry: KFlexibleAdapter.KFlexibleItem<RestEntity>) {
        val moreView = findViewById<BaseLinearLayout_>(R.id.moreLayout)
        // more ends up true only when the badge was filled in; the elvis covers a null customInt.
        val more = entry.customInt?.let { more ->
            if (more > 0) {
                findViewById<BaseTextView_>(R.id.nbMore).text = String.format("+%d", more + 1)
                moreView.setOnClick {
                    userId?.let { userId ->
                        (entry.customData as? RestEntitiesCustomList)?.let { list ->
                            KFlutterActivity_.intent(context).route("/lists/detail").params(
                                    "userId=$userId&listId=${list.id}")
                                    .transparencyMode(TransparencyMode.opaque)
                                    .start()
                        }
                    }
                }
                return@let true
            }
            return@let false
        } ?: false

        moreView.visibility = if (more) View.VISIBLE else View.GONE
    }

    /**
     * The bar is shown only for followed or for-later shows; otherwise it is INVISIBLE, which
     * keeps its space in the layout. Its max is the aired episode count.
     */
    private fun initShowProgress(show: RestNewTvShow) {
        val numEpisodes = show.aired_episode_count
        val watchedEpisodes = show.watched_episode_count
        // True when every aired episode is watched (10 of 10), and also when nothing has aired (0
        // of 0).
        val finished = watchedEpisodes >= numEpisodes

        val visibility = if (show.is_followed || show.is_for_later) {
            val entityProgressBar = findViewById<View>(R.id.entityProgress).findViewById<MaterialProgressBar>(R.id.entityProgressBar)

            entityProgressBar.max = numEpisodes
            // The first matching flag wins: for later, archived, finished, up to date, not
            // started, then watching.
            when {
                show.is_for_later -> {
                    entityProgressBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_show_for_later)
                    // For-later and archived shows fill the bar up to the watched count.
                    setProgress(watchedEpisodes)
                }
                show.is_archived -> {
                    entityProgressBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_show_stopped)
                    setProgress(watchedEpisodes)
                }
                show.is_finished -> {
                    // Finished and up-to-date shows fill the whole bar; the solid or striped
                    // drawable tells whether every aired episode was watched.
                    entityProgressBar.progressDrawable = if (finished) ContextCompat.getDrawable(context, R.drawable.progress_entity_finished) else ContextCompat.getDrawable(context, R.drawable.progress_show_finished_stripes)
                    setProgress(numEpisodes)
                }
                show.is_up_to_date -> {
                    entityProgressBar.progressDrawable = if (finished) ContextCompat.getDrawable(context, R.drawable.progress_show_up_to_date) else ContextCompat.getDrawable(context, R.drawable.progress_show_up_to_date_stripes)
                    setProgress(numEpisodes)
                }
                show.watched_episode_count == 0 -> {
                    // A not-started show also gets a full bar, drawn with the not-started
                    // drawable.
                    entityProgressBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_show_not_started)
                    setProgress(numEpisodes)
                }
                else -> {
                    entityProgressBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_show_watching)
                    setProgress(watchedEpisodes)
                }
            }
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        findViewById<View>(R.id.entityProgress).visibility = visibility
    }

    /**
     * Sets primary and secondary progress to the same value so both layers of the progress
     * drawable match.
     */
    private fun setProgress(progress: Int) {
        findViewById<View>(R.id.entityProgress).findViewById<MaterialProgressBar>(R.id.entityProgressBar).progress = progress
        findViewById<View>(R.id.entityProgress).findViewById<MaterialProgressBar>(R.id.entityProgressBar).secondaryProgress = progress
    }

    @UiThread
    open fun initPoster(entity: RestEntity) {
        // Returns without starting a load when isValidContextForGlide rejects the context, leaving
        // the poster view as it was.
        if (!isValidContextForGlide(context)) {
            return
        }
        GlideApp.with(context)
                .load(entity.getImage())
                .poster(entity.entityType)
                .dontTransform()
                .listener(object : RequestListener<Drawable?> {
                    // Returning false lets Glide handle the failure as usual; the name text stays
                    // visible as a fallback.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?,
                                                 model: Any?,
                                                 target: Target<Drawable?>?,
                                                 dataSource: DataSource?,
                                                 isFirstResource: Boolean): Boolean {
                        // The name is hidden only once an image is ready; bind makes it visible
                        // again on every bind.
                        findViewById<BaseTextView_>(R.id.entityName).visibility = View.GONE
                        return false
                    }
                })
                .into(findViewById<ForegroundImageView_>(R.id.entityPoster))
    }

    override fun bind(adapter: KFlexibleAdapter<RestEntity>, position: Int, item: KFlexibleAdapter.KFlexibleItem<RestEntity>, payloads: List<Any>?) {
        super.bind(adapter, position, item, payloads)
        val entity = item.data

        findViewById<BaseTextView_>(R.id.entityName).text = entity.name
        // Needed because onResourceReady may have hidden the name during an earlier bind of this
        // view.
        findViewById<BaseTextView_>(R.id.entityName).visibility = View.VISIBLE

        initPoster(entity)
        initMore(item)
        initClick(entity)
        // The long-click action is set only when userId equals app.userId.
        if (userId == app.userId) {
            initLongCLick(entity)
        }

        // Only RestNewTvShow entities touch the progress bar; for other entities its visibility is
        // left as it was.
        if (entity is RestNewTvShow) {
            initShowProgress(entity)
        }
    }
}
