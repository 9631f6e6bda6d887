/*
 * Shows a discover-feed activity card for one show. bind fills the fanart, name, details and
 * score, gives each of them a transition name, and opens the show screen with a shared-element
 * animation when the fanart is tapped. It also sets up a follow button and a reason/medals row
 * whose tap opens the activity URL. As follow listener, only error and updateShowFollowed do
 * anything.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KShowActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.model.RestDiscoverActivity
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseCardView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.ForegroundImageView_
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread

@EViewGroup(R.layout.item_activity_show)
open class KActivityShowItemView @JvmOverloads constructor(context: Context) : KBaseItemView<RestDiscoverActivity>(context),
    FollowUtil.OnFollowListener {

    /**
     * The fanart chain is null-safe, so a show without fanart passes a null URL to load.
     */
    private fun initFanart(show: RestNewTvShow) {

            GlideApp
                .with(this)
                .asBitmap()
                .load(show.fanart?.cleanUrl)
                .centerCrop()
                .fanart()
                .into(findViewById<ForegroundImageView_>(R.id.showFanart))
    }

    override fun bind(
        adapter: KBaseAdapter<RestDiscoverActivity, *>,
        position: Int,
        entry: KBaseAdapter.Entry<RestDiscoverActivity>?
    ) {
        super.bind(adapter, position, entry)

        // If the entry, its data or its show is null, nothing is bound and the views keep their
        // earlier content.
        entry?.data?.let { activity ->
            activity.show?.let { show ->
                initFanart(show)
                findViewById<BaseTextView_>(R.id.showName).text = show.stripped_name
                findViewById<BaseTextView_>(R.id.showDetails).text = show.getDetails(context)
                findViewById<KEntityScoreView>(R.id.showScoreView).bind(show, "discover", eventParam)
                // The click below reads these names back from the views, so the intent extras and
                // the animation options carry the same four names.
                ViewCompat.setTransitionName(findViewById(R.id.showFanartWrapper), show.fanartTransition)
                ViewCompat.setTransitionName(findViewById(R.id.showName), show.nameTransition)
                ViewCompat.setTransitionName(findViewById(R.id.showDetails), show.detailsTransition)
                ViewCompat.setTransitionName(findViewById(R.id.showScoreView), show.scoreTransition)
                findViewById<BaseCardView_>(R.id.showFanartWrapper).setOnClick {
                    baseActivity?.let {
                        // Pairs each of the four views with its transition name. This only runs
                        // when baseActivity is non-null; otherwise the tap does nothing.
                        val options: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            it,
                            Pair(findViewById<View>(R.id.showFanartWrapper), ViewCompat.getTransitionName(findViewById(R.id.showFanartWrapper))),
                            Pair(findViewById<View>(R.id.showName), ViewCompat.getTransitionName(findViewById(R.id.showName))),
                            Pair(findViewById<View>(R.id.showDetails), ViewCompat.getTransitionName(findViewById(R.id.showDetails))),
                            Pair(findViewById<View>(R.id.showScoreView), ViewCompat.getTransitionName(findViewById(R.id.showScoreView)))
                        )
                        // Passes the show object, its id and the four transition names as extras,
                        // with isFromDiscover and noTransitionOnBack set to true.
                        KShowActivity_.intent(context)
                            .showId(show.id)
                            .newShow(show)
                            .isFromDiscover(true)
                            .fanartTransition(ViewCompat.getTransitionName(findViewById(R.id.showFanartWrapper)))
                            .nameTransition(ViewCompat.getTransitionName(findViewById(R.id.showName)))
                            .detailsTransition(ViewCompat.getTransitionName(findViewById(R.id.showDetails)))
                            .scoreTransition(ViewCompat.getTransitionName(findViewById(R.id.showScoreView)))
                            .noTransitionOnBack(true)
                            .withOptions(options.toBundle())
                            .start()
                    }
                }
                findViewById<KFollowButtonView>(R.id.btFollowShow).setSource("discover")
                // Binds with this view as the follow listener and true as the last argument;
                // updateShowFollowed binds again with false.
                findViewById<KFollowButtonView>(R.id.btFollowShow).bind(show, this, eventParam, true)
                findViewById<KFollowButtonView>(R.id.btFollowShow).visibility = View.VISIBLE

                // Drops images whose url is null, and a null images list gives an empty list; for
                // example, three images with one null url give two medals.
                val medals: MutableList<String> = activity.images?.mapNotNull { it.url }?.toMutableList() ?: mutableListOf()
                findViewById<KReasonMedalsView>(R.id.activityReason).bind(activity.title, activity.subtitle, medals, R.drawable.ic_checkmark_watched) {
                    // show.name is appended as a showTitle query parameter, URI-encoded.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("${activity.url}?showTitle=${Uri.encode(show.name)}")))
                }
            }
        }


    }

    override fun confirmShowFollowed(show: RestNewTvShow) {

    }

    override fun error(show: RestNewTvShow, e: Exception) {
        // Follow errors are reported through the hosting activity, if there is one.
        baseActivity?.networkError(e)
    }

    override fun cancel(show: RestNewTvShow) {
    }

    /**
     * REUSE runs the body at once when already on the UI thread; otherwise it is posted there.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    override fun updateShowFollowed(show: RestNewTvShow) {
        // Returns at once when no show is bound, and rebinds the button only if the callback's
        // show id matches the bound one, so callbacks for other shows are ignored.
        val id = mEntry?.data?.show?.id ?: return
        if(id == show.id){
            findViewById<KFollowButtonView>(R.id.btFollowShow).bind(show, this, eventParam, false)
        }
    }


    override fun confirmShowForLater(show: RestNewTvShow) {

    }

    override fun confirmShowArchived(show: RestNewTvShow) {

    }
}
