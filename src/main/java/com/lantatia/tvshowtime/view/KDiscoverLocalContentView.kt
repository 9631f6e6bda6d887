/*
 * Binds the local content call-to-action card on the discover landing screen. After views are
 * injected, initViews rewires the title and description constraints, shows the title on as many
 * lines as it needs with extra padding, and hides the description. On each bind, the section's
 * shows are shuffled and up to five medium posters are loaded into the five poster slots, so the
 * selection can differ on every bind. Clicking the wrapper opens the discover-more screen on its
 * shows page in local content mode and tracks the choice.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KDiscoverMoreActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KDiscoverMorePagerAdapter
import com.lantatia.tvshowtime.model.DiscoverSection
import kotlinx.android.synthetic.main.discover_landing_cta_view.view.*
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.jetbrains.anko.dimen

@EViewGroup(R.layout.discover_landing_cta_view)
open class KDiscoverLocalContentView(context: Context) : KDiscoverSectionItemView(context) {

    /**
     * Cloning cta_layout keeps every constraint not touched here. The title is then pinned to the
     * parent top, and title bottom and description top are linked to each other before the set is
     * applied back.
     */
    private fun setUpCtaLayout() {
        ConstraintSet().apply {
            clone(cta_layout)
            // chain the title above the description
            connect(R.id.discoverLandingCtaTitle, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(R.id.discoverLandingCtaTitle, ConstraintSet.BOTTOM, R.id.discoverLandingCtaDescription, ConstraintSet.TOP)
            connect(R.id.discoverLandingCtaDescription, ConstraintSet.TOP, R.id.discoverLandingCtaTitle, ConstraintSet.BOTTOM)
        }.applyTo(cta_layout)
    }

    /**
     * Clearing ellipsize and setting the line limit to Integer.MAX_VALUE lets the whole title
     * wrap. big_item_spacing is added as top and bottom padding while the left and right padding
     * are kept. The description is GONE, so only the title takes space.
     */
    private fun setUpCtaTitleAndDescription() {
        findViewById<TextView>(R.id.discoverLandingCtaTitle).apply {
            text = context.getString(R.string.DiscoverPopularInYourCountry)
            ellipsize = null
            maxLines = Integer.MAX_VALUE
            setPadding(paddingLeft, context.dimen(R.dimen.big_item_spacing), paddingRight, context.dimen(R.dimen.big_item_spacing))
        }
        findViewById<TextView>(R.id.discoverLandingCtaDescription).visibility = View.GONE
    }

    override fun bind(
        adapter: KBaseAdapter<DiscoverSection, *>,
        position: Int,
        entry: KBaseAdapter.Entry<DiscoverSection>?
    ) {
        super.bind(adapter, position, entry)

        entry?.data?.let {
            // shuffled returns a new list, so the section's own order is untouched while the
            // posters come in a fresh random order.
            val shows = it.shows.shuffled()
            // With no shows, no load is started and the poster slots keep what they held.
            if (shows.isEmpty())
                return
            GlideApp.with(context).load(shows[0].poster?.versions?.medium)
                .error(R.drawable.placeholder_tv_poster)
                .into(discoverLandingCtaPoster1)
            // getOrNull returns null past the end. With fewer than five shows, the remaining slots
            // load a null model, and Glide shows the error drawable for a null model when no
            // fallback is set. The same happens when a poster has no medium version.
            GlideApp.with(context).load(shows.getOrNull(1)?.poster?.versions?.medium)
                .error(R.drawable.placeholder_tv_poster)
                .into(discoverLandingCtaPoster2)
            GlideApp.with(context).load(shows.getOrNull(2)?.poster?.versions?.medium)
                .error(R.drawable.placeholder_tv_poster)
                .into(discoverLandingCtaPoster3)
            GlideApp.with(context).load(shows.getOrNull(3)?.poster?.versions?.medium)
                .error(R.drawable.placeholder_tv_poster)
                .into(discoverLandingCtaPoster4)
            GlideApp.with(context).load(shows.getOrNull(4)?.poster?.versions?.medium)
                .error(R.drawable.placeholder_tv_poster)
                .into(discoverLandingCtaPoster5)
        }
    }

    /**
     * With no id given, the method name binds this to the view discoverLandingCtaWrapper.
     */
    @Click
    fun discoverLandingCtaWrapper(){
        KDiscoverMoreActivity_.intent(context).isLocalContent(true).page(KDiscoverMorePagerAdapter.PAGE.SHOWS).start()
        trackingHelper.track("dsc-local_cta_selected")
    }

    /**
     * Runs after inflation and view injection, which setUpCtaLayout needs because it clones
     * cta_layout.
     */
    @AfterViews
    fun initViews() {
        setUpCtaLayout()
        setUpCtaTitleAndDescription()
    }
}
