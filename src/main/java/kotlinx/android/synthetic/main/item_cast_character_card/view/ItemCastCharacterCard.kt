// Stand-in for the kotlinx.android.synthetic properties of layout item_cast_character_card (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_cast_character_card.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lantatia.tvshowtime.R

val View.actorName: TextView get() = findViewById(R.id.actorName)
val View.characterName: TextView get() = findViewById(R.id.characterName)
val View.characterPoster: ImageView get() = findViewById(R.id.characterPoster)
