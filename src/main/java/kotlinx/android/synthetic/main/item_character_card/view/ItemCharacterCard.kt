// Stand-in for the kotlinx.android.synthetic properties of layout item_character_card (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_character_card.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.TZTextView

val View.characterName: TextView get() = findViewById(R.id.characterName)
val View.characterPercentage: TZTextView get() = findViewById(R.id.characterPercentage)
val View.characterPoster: ImageView get() = findViewById(R.id.characterPoster)
