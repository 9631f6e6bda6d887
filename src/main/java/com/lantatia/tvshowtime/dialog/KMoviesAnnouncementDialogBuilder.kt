/*
 * Builds a movies announcement dialog from a generic announcement view bound with title, message,
 * illustration and two button labels. The positive action tracks an event, starts the movie setup
 * screen and dismisses the dialog. The neutral action tracks an event and opens a web view at the
 * movies URL string. It does not dismiss, so the dialog stays open behind the web page.
 */
package com.lantatia.tvshowtime.dialog

import android.content.Context

import com.afollestad.materialdialogs.MaterialDialog
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KSetupMoviesActivity_
import com.lantatia.tvshowtime.activity.KWebViewActivity_
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.view.KGenericAnnouncementView_

import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean

@EBean
open class KMoviesAnnouncementDialogBuilder(context: Context) : KDialogBuilder(context) {

    @Bean
    lateinit var trackingHelper: TrackingHelper

    override fun build(): MaterialDialog {
        val view = KGenericAnnouncementView_.build(context)
        view.bind(
            R.string.MoviesAnnouncementTitle,
            R.string.MoviesAnnouncementMessage,
            R.drawable.ic_movies_popcorn_illustration,
            R.string.MoviesAnnouncementPositiveButton,
            R.string.MoviesAnnouncementNeutralButton)

        customView(view, false)

        // Created before bindActions so the positive handler can capture and dismiss it.
        val dialog = super.build()

        view.bindActions({
            trackingHelper.track("movies_announcement_modal_add_movies_selected")
            KSetupMoviesActivity_.intent(context).start()
            dialog.dismiss()
        }, {
            trackingHelper.track("movies_announcement_modal_learn_more_selected")
            KWebViewActivity_.intent(context).url(context.getString(R.string.tvst_url_movies)).start()
        })
        return dialog
    }
}
