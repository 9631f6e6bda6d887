/*
 * Renders the comment-count header of an entity's comment list and, for episodes, a button that
 * opens the comment-language settings. bind picks the count and button state from the entity type,
 * handleCommentsLangConfigButtonVisibility reads a flag held by app, and the click handler clears
 * that flag before opening settings, so the button stays hidden on every later bind.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.content.Intent
import android.preference.PreferenceActivity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.SettingsActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.fragment.KCommentsLanguageSettingsFragment_
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewEpisode
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.entity_comments_header_view.view.*
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.entity_comments_header_view)
open class KEntityCommentsHeaderView(context: Context) : KEntityItemView(context) {

  /**
   * Movies get a top margin on the count and never show the button; episodes defer to the app
   * flag; any other entity shows a count of 0.
   */
  override fun bind(adapter : KBaseAdapter<RestEntity, *>, position : Int, item : KBaseAdapter.Entry<RestEntity>?) {
    super.bind(adapter, position, item)
    item?.data?.let { entity ->
      val nbComments = when (entity) {
        is RestMovie -> {
          val lp = commentsCount.layoutParams as ConstraintLayout.LayoutParams
          lp.setMargins(0,resources.getDimensionPixelSize(R.dimen.big_item_spacing),0,0)
          commentsLanguageConfigureBtn.visibility = View.GONE
          entity.comment_count
        }
        is RestNewEpisode -> {
          handleCommentsLangConfigButtonVisibility(entity.id)
          entity.comment_count
        }
        else                           -> 0
      }
      // The singular string is used only for exactly 1, so 0 and 2 both take the plural. The
      // number is formatted with the default locale's grouping, e.g. 1234 becomes "1,234" in
      // English.
      commentsCount.text = resources.getString(
        if (nbComments == 1) R.string.XCommentsSingular else R.string.XCommentsPlural,
        DecimalFormat.getInstance().format(nbComments)
      )
    }
  }

  @Click
  fun commentsLanguageConfigureBtn() {
    // The flag is saved as false before navigating, so no later bind shows the button again.
    app.saveCommentsLangConfigButtonEnabled(false)
    commentsLanguageConfigureBtn.visibility = View.GONE
    val intent = Intent(context, SettingsActivity_::class.java)
    // EXTRA_SHOW_FRAGMENT makes the settings screen open straight on the comments-language
    // fragment. Nothing starts if baseActivity is null.
    intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT,
                    KCommentsLanguageSettingsFragment_::class.java.name)
    baseActivity?.startActivity(intent)
  }

  fun handleCommentsLangConfigButtonVisibility(episodeId : Int) {
    // The episode id is recorded only when the button is actually shown.
    if (app.commentsLangConfigButtonEnabled()) {
      commentsLanguageConfigureBtn.visibility = View.VISIBLE
      app.saveEpisodeDisplayedLanguageConfigButton(episodeId.toString())
    } else {
      commentsLanguageConfigureBtn.visibility = View.GONE
    }
  }
}
