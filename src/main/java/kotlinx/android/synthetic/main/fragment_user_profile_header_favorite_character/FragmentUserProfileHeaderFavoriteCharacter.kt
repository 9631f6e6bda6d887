// Stand-in for the kotlinx.android.synthetic properties of layout fragment_user_profile_header_favorite_character that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_user_profile_header_favorite_character

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lantatia.tvshowtime.R

/**
 * The Activity getters search the whole window content, while the Fragment getters search only the
 * fragment's own view. When several fragments show this layout, the same id can resolve to
 * different views.
 */
val Activity.favoriteCharacterName: TextView get() = findViewById(R.id.favoriteCharacterName)
val Fragment.favoriteCharacterName: TextView get() = requireView().findViewById(R.id.favoriteCharacterName)
val Activity.favoriteCharacterPoster: ImageView get() = findViewById(R.id.favoriteCharacterPoster)
/**
 * The declared type sets the type argument of the generic findViewById call. If the view with this
 * id is not an ImageView, the getter fails with a ClassCastException when it is read.
 */
val Fragment.favoriteCharacterPoster: ImageView get() = requireView().findViewById(R.id.favoriteCharacterPoster)
val Activity.favoriteCharacterShow: TextView get() = findViewById(R.id.favoriteCharacterShow)
val Fragment.favoriteCharacterShow: TextView get() = requireView().findViewById(R.id.favoriteCharacterShow)
