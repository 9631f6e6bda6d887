/*
 * Displays one review of a show, picked from show.reviews by position, with its author header and
 * text. Tapping the text opens the show screen in comments mode with featured comments first,
 * scrolled to that index.
 */
package com.lantatia.tvshowtime.fragment

import com.google.gson.JsonObject
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.ShowActivity_
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.view.KAuthorView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import org.parceler.Parcels

@EFragment(R.layout.fragment_k_show_review)
open class KShowReviewFragment : KBaseFragment() {

    @FragmentArg
    @InstanceState
    @JvmField
    final var show: RestNewTvShow? = null

    /**
     * The default of -1 makes getOrNull below return null, so nothing is bound unless a valid
     * index is passed; an out-of-range index behaves the same way.
     */
    @FragmentArg
    @InstanceState
    @JvmField
    final var position : Int = -1

    @Bean
    lateinit var trackingHelper : TrackingHelper

    @AfterViews
    fun initViews() {
        show?.let { show ->
            show.reviews?.getOrNull(position)?.let { review ->
                requireView().findViewById<KAuthorView_>(R.id.authorView).bind(review.user, review.created_at, false, null, null)
                requireView().findViewById<BaseTextView_>(R.id.reviewText).text = review.text

                // The tag holds the tracking action, the show as entity, and a deep copy of
                // eventParam made on each read of data, so later edits to that copy leave
                // eventParam untouched.
                requireView().findViewById<BaseTextView_>(R.id.reviewText).tag =  object : TrackingHelper.TrackingData() {
                    override val action= "shw-featured_reviews_selected"

                    override val data: JsonObject get() = eventParam.deepCopy()

                    override val entity get() = this@KShowReviewFragment.show
                }

                requireView().findViewById<BaseTextView_>(R.id.reviewText).setOnClick {
                    // Wraps the show in a RestShow parcel and passes the same position as the
                    // comment to scroll to.
                    ShowActivity_.intent(this).showId(this@KShowReviewFragment.show?.id).showParcel(Parcels.wrap(RestShow(this@KShowReviewFragment.show))).comments(true).featuredFirst(true).scrollToComment(position).start()
                }
            }
        }
    }
}
