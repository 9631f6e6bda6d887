/*
 * Shows the argument user's favourite character: Glide loads the poster into the image view with
 * the actor option, and the name and show line are set after views are injected.
 */
package com.lantatia.tvshowtime.fragment

import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import kotlinx.android.synthetic.main.fragment_user_profile_header_favorite_character.*
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_user_profile_header_favorite_character)
open class KUserProfileHeaderFavoriteCharacterFragment: KUserProfileHeaderFragment() {
    @AfterViews
    open fun initViews() {
        GlideApp.with(this)
                .load(newUser?.favorite_character?.poster?.url)
                .actor()
                .into(favoriteCharacterPoster)
        favoriteCharacterName.text = newUser?.favorite_character?.name
        // The show's stripped_name is placed into the FavoriteCharacterFrom string; every link in
        // the chain is null-safe, so a missing character gives a null argument.
        favoriteCharacterShow.text = resources.getString(R.string.FavoriteCharacterFrom, newUser?.favorite_character?.show?.stripped_name)
    }
}
