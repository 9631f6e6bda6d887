/*
 * Fills a searchable-list row with a user's name and avatar, and makes the row open that user's
 * screen when tapped. The parent bind runs first. Nothing here changes unless the entry's data is
 * a RestNewUser.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KUserActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.EViewGroup

@EViewGroup(value = R.layout.item_searchable_user)
open class KSearchableUserItemView(context: Context) : KSearchableItemView(context) {
	override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int,
	                  entry: KBaseAdapter.Entry<RestEntity>?) {
		super.bind(adapter, position, entry)
		val user = entry?.data
		// The safe cast gives null for a null entry or for any non-user entity, so the block below
		// is skipped in those cases.
		val newUser = user as? RestNewUser
		newUser?.let {
			findViewById<BaseTextView_>(R.id.userName).text = newUser.name
			GlideApp.with(context).load(newUser.avatar?.url).user().into(findViewById<BaseImageView_>(R.id.userImage))
			setOnClick {
				// Passes both the id and the whole user object to the activity builder.
				KUserActivity_.intent(context).userId(newUser.id).newUser(newUser).start()
			}
		}
	}
}
