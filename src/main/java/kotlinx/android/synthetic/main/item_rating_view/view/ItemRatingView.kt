// Stand-in for the kotlinx.android.synthetic properties of layout item_rating_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_rating_view.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lantatia.tvshowtime.R

val View.ratingImage: ImageView get() = findViewById(R.id.ratingImage)
val View.ratingImageWrapper: FrameLayout get() = findViewById(R.id.ratingImageWrapper)
val View.ratingPercentage: TextView get() = findViewById(R.id.ratingPercentage)
val View.ratingText: TextView get() = findViewById(R.id.ratingText)
