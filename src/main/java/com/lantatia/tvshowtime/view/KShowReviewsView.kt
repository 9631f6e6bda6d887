/*
 * Shows a show's featured reviews in a horizontally paged carousel, plus a row that leads either
 * to writing the first review or to the show's full review list. initViews runs once after the
 * layout is inflated and hooks swipe tracking. bind then runs for each list entry: it rebuilds the
 * pager adapter from the entry's RestNewTvShow and sets the texts and click targets. recycle
 * detaches the pager adapter. currentItem and attached are saved with the instance state, so the
 * selected page and the indicator link are kept across recreation.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.booking.rtlviewpager.RtlViewPager
import com.google.gson.JsonObject
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KComposeCommentActivity
import com.lantatia.tvshowtime.activity.KComposeCommentActivity_
import com.lantatia.tvshowtime.activity.ShowActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KShowReviewsPagerAdapter
import com.lantatia.tvshowtime.constant.KCompose
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import kotlinx.android.synthetic.main.show_reviews_view.view.*
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.InstanceState
import org.parceler.Parcels

@EViewGroup(R.layout.show_reviews_view)
open class KShowReviewsView : KEntityItemView {
    /**
     * Index of the last selected review page, written by the page listener and pushed back into
     * the pager on every bind that has reviews.
     */
    @InstanceState
    @JvmField
    final var currentItem = 0
    /**
     * Ensures attachToViewPager runs only once, on the first bind that has reviews.
     */
    @InstanceState
    @JvmField
    final var attached = false
    /**
     * Rebuilt on each bind from the hosting fragment's child fragment manager.
     */
    lateinit var adapter: KShowReviewsPagerAdapter

    constructor(context: Context) : super(context)

    @AfterViews
    fun initViews() {
        // Only page selection matters here; the two scroll callbacks are left empty.
        reviewsPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                currentItem = position
                // Swipes are tracked only when the bound data is a RestNewTvShow; eventParam is
                // deep-copied so the event cannot alter the shared parameters.
                mEntry?.data?.let {
                    if(it is RestNewTvShow) {
                        trackingHelper.track("shw-featured_reviews_swiped", eventParam.deepCopy(), entity = it)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        // Entries with no data, or with data that is not a RestNewTvShow, keep whatever the
        // superclass bind set.
        val tvShow = entry?.data ?: return
        if(tvShow !is RestNewTvShow) return
        adapter.fragment?.let {
            this.adapter = KShowReviewsPagerAdapter(it.childFragmentManager, context)
            this.adapter.bind(tvShow)
        }
        reviewsPager.adapter = this.adapter
        // The carousel is shown only when reviews is non-empty; restoring currentItem here returns
        // the user to the page they last viewed.
        featuredReviewsWrapper.visibility = if (tvShow.reviews.isNotEmpty()) {
            if (!attached) {
                pageIndicator.attachToViewPager(reviewsPager)
                attached = true
            }
            reviewsPager.currentItem = currentItem
            View.VISIBLE
        } else {
            View.GONE
        }
        UiUtils.setStartCompoundDrawables(context, allReviewsText, R.drawable.ic_bubbles)
        allReviewsText.text = resources.getString(
            if (tvShow.review_count == 0) R.string.BeTheFirstToReview else R.string.ShowAllReviews
        )
        // With 3 unread of 10 reviews, the badge shows "3" and is enabled. With 0 unread of 10, it
        // shows "10" and is disabled. With both counts at 0, it is hidden.
        allReviewsCount.text = if (tvShow.unread_review_count > 0) tvShow.unread_review_count.toString() else tvShow.review_count.toString()
        allReviewsCount.visibility = if(tvShow.unread_review_count > 0 || tvShow.review_count > 0) View.VISIBLE else View.GONE
        allReviewsCount.isEnabled = tvShow.unread_review_count > 0
        allReviewsArrowIcon.visibility = if (tvShow.review_count == 0) View.GONE else View.VISIBLE
        // The tag carries the tracking data for a tap on the all-reviews row; each read of data
        // returns a fresh copy of eventParam.
        allReviewsWrapper.tag = object: TrackingHelper.TrackingData() {
            override val entity: RestEntity
                get() {
                    return tvShow
                }
            override val action: String
                get() {
                    return "shw-all_reviews_selected"
                }
            override val data: JsonObject?
                get() {
                    return eventParam.deepCopy()
                }
        }
        // With a review_count of 0, the tap opens the composer in review mode for this show. With
        // a positive count, it opens the show screen on its comments, with featured comments
        // first. A negative count does nothing.
        allReviewsWrapper.setOnClick {
            if (tvShow.review_count == 0) {
                KComposeCommentActivity.Holder.INSTANCE.setShow(RestShow(tvShow)).let {
                    KComposeCommentActivity_.intent(context).showId(tvShow.id)
                        .showName(tvShow.name)
                        .sync(it).composeType(KCompose.TYPE.REVIEW).start()
                }
            }
            else if(tvShow.review_count > 0) {
                ShowActivity_.intent(context)
                    .showId(tvShow.id)
                    .showParcel(Parcels.wrap(RestShow(tvShow)))
                    .comments(true)
                    .featuredFirst(true)
                    .start()
            }
        }
    }

    override fun recycle(adapter: KBaseAdapter<RestEntity, *>) {
        super.recycle(adapter)
        // The pager adapter is cleared when the row is recycled; the next bind sets a new one.
        reviewsPager?.adapter = null
    }
}
