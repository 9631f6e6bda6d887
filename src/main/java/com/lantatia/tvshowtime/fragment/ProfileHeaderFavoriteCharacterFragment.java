/*
 * Shows the profile user's favourite character: a big poster loaded with Glide, the character's
 * role as its name, and a "from <show>" line built from the show's stripped name. Nothing is
 * filled in when the user or the favourite character is null.
 */
package com.lantatia.tvshowtime.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestActor;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_profile_header_favorite_character)
public class ProfileHeaderFavoriteCharacterFragment extends ProfileHeaderFragment {

    @ViewById
    ImageView favoriteCharacterPoster;

    @ViewById
    TextView favoriteCharacterName;

    @ViewById
    TextView favoriteCharacterShow;

    @Override
    @AfterInject
    void init() {
        super.init();
    }

    @Override
    @AfterViews
    void initViews() {
        super.initViews();
        if (user != null) {
            RestActor rCharacter = user.getFavoriteCharacter();
            // Without a favourite character, the three views keep whatever the layout gives them.
            if (rCharacter != null) {
                // Glide.with(this) ties the request to this fragment's lifecycle; if loading
                // fails, default_actor is shown, scaled with fitCenter.
                Glide.with(this)
                        .load(rCharacter.getImages().getPoster().getBig())
                        .error(R.drawable.default_actor)
                        .fitCenter()
                        .into(favoriteCharacterPoster);
                favoriteCharacterName.setText(rCharacter.getRole());
                // The stripped show name fills the placeholder in the FavoriteCharacterFrom string
                // resource.
                favoriteCharacterShow.setText(getResources().getString(R.string.FavoriteCharacterFrom, rCharacter.getShow().getStrippedName()));
            }
        }
    }

}
