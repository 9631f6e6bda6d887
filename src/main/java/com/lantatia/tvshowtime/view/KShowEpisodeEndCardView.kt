/*
 * End card placed after a show's episodes. It shows the show's fanart and either a finished or a
 * to-be-continued message, each with a matching trailing icon. The show comes from the entry's
 * customData rather than its episode data. Nothing past the parent bind happens unless customData
 * is a RestNewTvShow.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.EViewGroup

@EViewGroup(value = R.layout.show_episode_end_card_view)
open class KShowEpisodeEndCardView(context:Context) : KEpisodeItemView(context) {
   override fun bind(adapter: KBaseAdapter<RestNewEpisode, *>, position: Int,
                     entry: KBaseAdapter.Entry<RestNewEpisode>?) {
      super.bind(adapter, position, entry)
      entry?.let {
         // customData is untyped here. The is check below smart-casts it so that fanart and
         // is_finished can be read.
         val tvShow = it.customData
         tvShow?.let {
            if (tvShow is RestNewTvShow) {
               GlideApp.with(context).load(tvShow.fanart?.cleanUrl)
                       .fanart()
                       .into(findViewById<BaseImageView_>(R.id.endingCardImage))
               // is_finished picks the text and its end icon together. Both branches set both, so
               // a recycled card never mixes a message with the other state's icon.
               if (tvShow.is_finished) {
                  findViewById<BaseTextView_>(R.id.endingCardText).text = context.getText(R.string.ThatsAllFolks)
                  UiUtils.setEndCompoundDrawables(context, findViewById<BaseTextView_>(R.id.endingCardText), R.drawable.checker_flag_emoji)
               } else {
                  findViewById<BaseTextView_>(R.id.endingCardText).text = context.getText(R.string.ToBeContinued)
                  UiUtils.setEndCompoundDrawables(context, findViewById<BaseTextView_>(R.id.endingCardText), R.drawable.hourglass_tobecontinued_icon)
               }
            }
         }
      }
   }
}
