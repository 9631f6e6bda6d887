/*
 * Shows a banner that urges the user to follow more shows, with a progress bar toward five
 * followed shows. bind fills the title, subtitle and call-to-action text, using string resources
 * when an argument is empty. It also attaches tracking data to the button and sets the progress.
 * Tapping the button opens the get-started flow at the add-shows step and dismisses the host's
 * bottom sheet when there is one. Finally it records the tap on ctaHelper.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.IBottomSheetActivity
import com.lantatia.tvshowtime.activity.KGetStartedActivity
import com.lantatia.tvshowtime.activity.KGetStartedActivity_
import com.lantatia.tvshowtime.helper.CtaHelper
import com.lantatia.tvshowtime.tracking.TrackingHelper
import kotlinx.android.synthetic.main.add_more_shows_banner_layout.view.*
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.add_more_shows_banner_layout)
class KAddMoreShowsBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : KBaseView(context, attrs, defStyle) {

    /**
     * Injected by AndroidAnnotations, so it must not be read before injection has run.
     */
    @Bean
    lateinit var ctaHelper: CtaHelper

    fun bind(title: String, desc: String, cta: String, followedShowsCount: Int?) {
        this.title.text = if (title.isEmpty()) context.getString(R.string.YoureAlmostDone) else title
        subtitle.text = if (desc.isEmpty()) context.getString(R.string.AddMoreShowsToGetTheMost) else desc
        addShowsText.text = if (cta.isEmpty()) context.getString(R.string.AddMoreShows) else cta

        // The button's tag carries tracking data whose action is always the same fixed string.
        btAddShows.tag = object : TrackingHelper.TrackingData() {
            override val action: String get() {
                return "add_more_shows_selected"
            }
        }

        // progress is shown out of 5 followed shows
        followedShowsProgress.max = 5
        // A null count is treated as 0. For example, a count of 3 gives a bar at 3 of 5 and the
        // text "3/5". A count above 5 fills the bar, but the text still shows the real number,
        // such as "7/5".
        followedShowsProgress.progress = followedShowsCount ?: 0
        progressText.text = String.format("%1\$d/%2\$d", followedShowsCount ?: 0, 5)
    }

    @Click
    fun btAddShows() {
        // The intent asks the flow to finish setup and records that it was opened from a call to
        // action.
        KGetStartedActivity_.intent(context)
                .mStep(KGetStartedActivity.STEP.ADD_SHOWS)
                .finishSetup(true)
                .openedFromCTA(true)
                .start()

        // The cast succeeds only when the smart-cast check passes, and the bottom sheet is
        // dismissed only when it is non-null.
        if (baseActivity is IBottomSheetActivity) {
            (baseActivity as IBottomSheetActivity)?.bottomSheet?.dismissSheet()
        }

        ctaHelper.addMoreShowsBannerTapped = true
    }
}
