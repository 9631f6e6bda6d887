/*
 * Abstract show card that binds a show's poster, a fallback title and a follow button, and
 * refreshes the button when a follow change arrives. bind draws the card from the entry.
 * updateShowFollowed later rebinds only the button, and only when the changed show has the same id
 * as the show held in mEntry. The view passes itself to the follow button as its
 * FollowUtil.OnFollowListener, so the follow callbacks land here. Of those callbacks, only
 * updateShowFollowed and error act; the confirm and cancel callbacks are empty.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.ForegroundImageView_
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread

@EViewGroup
abstract class KShowCardItemView(context: Context) : KShowItemView(context), FollowUtil.OnFollowListener {

   override fun bind(adapter: KBaseAdapter<RestNewTvShow, *>, position: Int,
                     entry: KBaseAdapter.Entry<RestNewTvShow>?) {
      super.bind(adapter, position, entry)
      entry?.let {
         val show = it.data ?: return
         findViewById<BaseTextView_>(R.id.entityName).text = show.name
         // The title is made visible on every bind, so a recycled card shows it until the new
         // poster is ready. The listener below hides it again.
         findViewById<BaseTextView_>(R.id.entityName).visibility = View.VISIBLE
         GlideApp.with(context).load(show.poster?.cleanUrl)
                 .poster(show.entityType)
                 .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                       // The poster replaces the fallback title once it is shown
                       findViewById<BaseTextView_>(R.id.entityName).visibility = View.GONE
                       // Returning false lets Glide go on and set the image on the target itself.
                       return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                       // On failure the title stays visible. Returning false leaves Glide's normal
                       // failure handling in place.
                       return false
                    }
                 })
                 .into(findViewById<ForegroundImageView_>(R.id.entityPoster))
         val btFollow = findViewById<KFollowButtonView_>(R.id.btFollowShow)
         btFollow.bind(show, this, eventParam)
      }
   }

   @UiThread
   override fun updateShowFollowed(show: RestNewTvShow) {
      // @UiThread runs this on the UI thread because it touches views. It returns early if no
      // entry or data is bound yet.
      val mEntry = mEntry ?: return
      val currentShow = mEntry.data ?: return
      // Updates for other shows are ignored: a card bound to id 5 does nothing for an update about
      // id 7.
      if (currentShow.id == show.id) {
         val btFollow = findViewById<KFollowButtonView_>(R.id.btFollowShow)
         btFollow.bind(show, this, eventParam)
      }
   }

   override fun confirmShowForLater(show: RestNewTvShow) {
   }

   override fun confirmShowArchived(show: RestNewTvShow) {
   }

   override fun confirmShowFollowed(show: RestNewTvShow) {
   }

   override fun cancel(show: RestNewTvShow) {
   }

   override fun error(show: RestNewTvShow, e: Exception) {
      // The failure goes to the hosting activity's networkError. With no baseActivity, the error
      // is dropped.
      baseActivity?.networkError(e)
   }
}
