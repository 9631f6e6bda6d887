/*
 * Base card for an entity that shows its poster, with its display name as a text fallback. bind
 * writes the name into the name text and the poster's content description, then starts a Glide
 * load of the entity image with the poster option for its entity type. A successful load hides the
 * name, while a failed load leaves it showing. Every bind hides the follow button. The layout in
 * use must contain the entityName, entityPoster and btFollowShow views looked up here.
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
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.ForegroundImageView_

import org.androidannotations.annotations.EViewGroup

@EViewGroup
abstract class KEntityCardItemView(context: Context) : KEntityItemView(context) {

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        entry?.let {
            it.data?.let {
                findViewById<BaseTextView_>(R.id.entityName).text = it.displayName
                // The name is made visible again on every bind, because a reused view may still
                // have it hidden from an earlier successful load.
                findViewById<BaseTextView_>(R.id.entityName).visibility = View.VISIBLE
                findViewById<ForegroundImageView_>(R.id.entityPoster).contentDescription = it.displayName
                // The load goes into the entityPoster view, and the listener decides whether the
                // name text stays visible.
                GlideApp.with(context).
                        load(it.getImage()).
                        poster(it.entityType).
                        listener(object: RequestListener<Drawable> {
                            // Hide the name fallback once the poster is shown
                            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                findViewById<BaseTextView_>(R.id.entityName).visibility = View.GONE
                                // Returning false lets Glide go on and set the drawable on the
                                // poster target itself.
                                return false
                            }

                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                // Returning false leaves failure handling to Glide, and the name
                                // text stays visible as the fallback.
                                return false
                            }
                        }).
                        into(findViewById<ForegroundImageView_>(R.id.entityPoster))
                // Hidden on every card, whatever the entity type.
                findViewById<KFollowButtonView_>(R.id.btFollowShow).visibility = View.GONE
            }
        }
    }

}
