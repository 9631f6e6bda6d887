/*
 * Turns an episode entry whose customData is a RestNewQuiz into a quiz card. bind starts loading
 * the quiz cover into the image view and points the blurring view at that same image. The load
 * listener invalidates the blur once the drawable arrives, so the blur is redrawn from the loaded
 * cover. bind also tints the overlay and blur, fills the labels from the show and quiz, shows
 * friends' medals, hides the call-to-action, and makes the whole card a tracked click that opens
 * QuizActivity_ for this quiz. Entries without quiz data are left as super.bind set them.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.QuizActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewQuiz
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.BlurringView

import org.androidannotations.annotations.EViewGroup
import org.jetbrains.anko.withAlpha

@EViewGroup(R.layout.episode_info_content_view)
class KEpisodeInfoQuizView(context: Context) : KEntityItemView(context) {

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        entry?.data?.let { data ->
            if (data is RestNewEpisode) {
                entry?.customData?.let { customData ->
                    if (customData is RestNewQuiz) {
                        Glide.with(context).load(customData.cover?.url)
                                .listener(object : RequestListener<Drawable> {
                                    // Returning false lets Glide still put the drawable into the
                                    // target itself; true would mean the listener had handled it.
                                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                        // Redraw the blur once the cover image is available
                                        findViewById<BlurringView>(R.id.blurringView).invalidate()
                                        return false
                                    }

                                    // Returning false passes the failure on to the target as
                                    // usual. In that case the blur is not invalidated.
                                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                        return false
                                    }
                                }).into(findViewById<BaseImageView_>(R.id.image))
                        // withAlpha replaces the color's alpha byte with 153 of 255, which is 60
                        // percent opacity.
                        findViewById<View>(R.id.imageOverlay).setBackgroundColor(ContextCompat.getColor(context, R.color.saffron).withAlpha(153))
                        // Links the blur to the image view the cover is loading into. The listener
                        // above redraws it when the load finishes.
                        findViewById<BlurringView>(R.id.blurringView).setBlurredView(findViewById<BaseImageView_>(R.id.image))
                        findViewById<BlurringView>(R.id.blurringView).setOverlayColor(ContextCompat.getColor(context, R.color.saffron60pc))
                        findViewById<BaseImageView_>(R.id.contentImage).setImageResource(R.drawable.ic_quiz_icon)
                        findViewById<BaseTextView_>(R.id.contentType).text = context.getString(R.string.Quiz)
                        // Uses the show's stripped_name, which is null when the episode has no
                        // show.
                        findViewById<BaseTextView_>(R.id.title).text = data.show?.stripped_name
                        findViewById<BaseTextView_>(R.id.subtitle).text = customData.range
                        findViewById<BaseTextView_>(R.id.info).text = customData.title
                        findViewById<UsersMedalsView_>(R.id.users).bind(customData.friend_count, customData.friends)
                        findViewById<UsersMedalsView_>(R.id.users).setCountColor(R.color.secondary_text_color)
                        // The medals are hidden whenever the friends list is empty, even if
                        // friend_count is nonzero.
                        findViewById<UsersMedalsView_>(R.id.users).visibility = if (customData.friends.isEmpty()) View.GONE else View.VISIBLE
                        findViewById<BaseImageView_>(R.id.cta).visibility = View.GONE
                        // Unlike the trailer card in the overview view, the tracking tag is set on
                        // this whole view, and its entity is typed as the episode.
                        tag = object : TrackingHelper.TrackingData() {
                            override val entity: RestNewEpisode get() {
                                return data
                            }

                            override val action: String get() {
                                return "epi-quiz_selected"
                            }

                            override val data: JsonObject get() {
                                return eventParam.deepCopy()
                            }
                        }
                        setOnClick {
                            // Starts the quiz screen from this view's context, passing only the
                            // quiz id.
                            QuizActivity_.intent(context).quizId(customData.id).start()
                        }
                    }
                }
            }
        }
    }
}
