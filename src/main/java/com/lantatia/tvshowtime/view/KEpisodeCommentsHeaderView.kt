/*
 * Heads an episode's comment list with a localized count and an optional button that opens the
 * comments-language settings. An app-level flag decides on each bind whether the button shows.
 * Showing it records the episode id through the app. A click clears the flag, hides the button and
 * opens SettingsActivity_ directly on the comments-language fragment.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.content.Intent
import android.preference.PreferenceActivity
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.SettingsActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.fragment.KCommentsLanguageSettingsFragment_
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.widget.TZTextView
import java.text.DecimalFormat
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.episode_comments_header_view)
open class KEpisodeCommentsHeaderView(context: Context) : KEpisodeItemView(context) {
    var episodeId: String? = null
    override fun bind(adapter: KBaseAdapter<RestNewEpisode, *>, position: Int, entry: KBaseAdapter.Entry<RestNewEpisode>?) {
        super.bind(adapter, position, entry)
        entry?.data?.let { data ->
            episodeId = data.id.toString()
            // episodeId must be assigned just above, because the visibility check saves it.
            handleCommentsLangConfigButtonVisibility()
            val commentsCount = findViewById<TZTextView>(R.id.commentsCount)!!
            // Only a count of exactly 1 picks the singular string; 0 and all others use the
            // plural. The number gets locale grouping, for example 1234 becomes "1,234".
            commentsCount.text = resources.getString(if (data.comment_count == 1) R.string.XCommentsSingular else R.string.XCommentsPlural, DecimalFormat.getInstance().format(data.comment_count.toLong()))
        }
    }

    fun handleCommentsLangConfigButtonVisibility() {
        if (app!!.commentsLangConfigButtonEnabled()) {
            val commentsLanguageConfigureBtn = findViewById<TZTextView>(R.id.commentsLanguageConfigureBtn)
            commentsLanguageConfigureBtn!!.visibility = VISIBLE
            // This save repeats on every bind while the flag stays enabled.
            app!!.saveEpisodeDisplayedLanguageConfigButton(episodeId)
        } else {
            val commentsLanguageConfigureBtn = findViewById<TZTextView>(R.id.commentsLanguageConfigureBtn)
            commentsLanguageConfigureBtn!!.visibility = GONE
        }
    }

    @Click
    fun commentsLanguageConfigureBtn() {
        // Clearing the flag first means every later bind hides the button, so it can be used only
        // once.
        app!!.saveCommentsLangConfigButtonEnabled(false)
        val commentsLanguageConfigureBtn = findViewById<TZTextView>(R.id.commentsLanguageConfigureBtn)
        commentsLanguageConfigureBtn!!.visibility = GONE
        val intent = Intent(context, SettingsActivity_::class.java)
        intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, KCommentsLanguageSettingsFragment_::class.java.name)
        // If baseActivity is null, nothing opens, although the flag is already cleared.
        baseActivity?.startActivity(intent)
    }
}
