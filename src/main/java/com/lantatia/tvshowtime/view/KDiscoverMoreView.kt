/*
 * Fills a discover call-to-action card with up to five posters, taken from shuffled copies of a
 * section's shows and movies, and opens the discover-more screen on its shows page when the card
 * is tapped. Each poster slot is filled only when the list behind it is long enough, so short
 * sections leave some slots untouched.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KDiscoverMoreActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KDiscoverMorePagerAdapter
import com.lantatia.tvshowtime.model.DiscoverSection
import com.lantatia.tvshowtime.widget.BaseImageView_
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.discover_landing_cta_view)
open class KDiscoverMoreView(context: Context)
    : KDiscoverSectionItemView(context) {

    /**
     * Calls the base bind first, then loads posters only when both the entry and its data are
     * non-null. Otherwise no image request is made and the poster views stay as they were.
     */
    override fun bind(adapter: KBaseAdapter<DiscoverSection, *>, position: Int, entry: KBaseAdapter.Entry<DiscoverSection>?) {
        super.bind(adapter, position, entry)

        entry?.data?.let { data ->
            val tv = data.shows.shuffled()
            val movie = data.movies.shuffled()

            // Shows fill odd slots from indices 0, 2 and 4. Movies fill even slots from indices 0
            // and 1. With 3 shows and 2 movies, slots 1, 2, 3 and 4 load and slot 5 is
            // skipped.
            if (tv.isNotEmpty()) {
                // A missing poster, versions or medium value passes null to load. The error
                // placeholder is the only fallback set on the request.
                GlideApp.with(context)
                        .load(tv[0].poster?.versions?.medium)
                        .error(R.drawable.placeholder_tv_poster)
                        .into(findViewById<BaseImageView_>(R.id.discoverLandingCtaPoster1))
            }

            if (movie.isNotEmpty()) {
                GlideApp.with(context)
                        .load(movie[0].getImage())
                        .error(R.drawable.placeholder_movie_poster)
                        .into(findViewById<BaseImageView_>(R.id.discoverLandingCtaPoster2))
            }

            // This guard needs at least three shows before index 2 is read, which keeps the access
            // in range.
            if (tv.size > 2) {
                GlideApp.with(context)
                        .load(tv[2].poster?.versions?.medium)
                        .error(R.drawable.placeholder_tv_poster)
                        .into(findViewById<BaseImageView_>(R.id.discoverLandingCtaPoster3))
            }

            if (movie.size > 1) {
                GlideApp.with(context)
                        .load(movie[1].getImage())
                        .error(R.drawable.placeholder_movie_poster)
                        .into(findViewById<BaseImageView_>(R.id.discoverLandingCtaPoster4))
            }

            if (tv.size > 4) {
                GlideApp.with(context)
                        .load(tv[4].poster?.versions?.medium)
                        .error(R.drawable.placeholder_tv_poster)
                        .into(findViewById<BaseImageView_>(R.id.discoverLandingCtaPoster5))
            }
        }
    }

    /**
     * With no id given, AndroidAnnotations binds this handler to the view whose id matches the
     * method name, discoverLandingCtaWrapper.
     */
    @Click
    fun discoverLandingCtaWrapper() {
        KDiscoverMoreActivity_.intent(context).page(KDiscoverMorePagerAdapter.PAGE.SHOWS).start()
    }

}
