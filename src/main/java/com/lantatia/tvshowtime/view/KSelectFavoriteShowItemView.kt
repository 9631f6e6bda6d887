/*
 * Binds one entity in the all-time-favorite picker: its poster, its display name, a filled or
 * outlined heart, and a click handled by the entry's own listener. The parent bind runs first. A
 * null entry or null data returns early and leaves these views untouched.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.EViewGroup

@EViewGroup(value = R.layout.item_all_time_favorite_entity)
open class KSelectFavoriteShowItemView(context:Context) : KSelectFavoriteEntityItemView(context) {
   override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int,
                     entry: KBaseAdapter.Entry<RestEntity>?) {
      super.bind(adapter, position, entry)

      entry?.let { currentEntry ->
         val entity = currentEntry.data ?: return
         GlideApp.with(context).load(entity.getImage())
                 .poster(entity.entityType)
                 .into(findViewById<BaseImageView_>(R.id.entityPoster))
         findViewById<BaseTextView_>(R.id.entityName).text = entity.displayName

         // Both branches set the heart icon, so a recycled row never keeps the previous entity's
         // heart state.
         if (entity.is_favorite) {
            findViewById<BaseImageView_>(R.id.heart).setImageResource(R.drawable.heart_filled)
         } else {
            findViewById<BaseImageView_>(R.id.heart).setImageResource(R.drawable.heart_stroke)
         }

         setOnClick {
            // The click goes to the listener stored on the entry, so the adapter's owner decides
            // what selecting does. If ocl is null, a click does nothing.
            currentEntry.ocl?.onClick(it)
         }
      }
   }
}
