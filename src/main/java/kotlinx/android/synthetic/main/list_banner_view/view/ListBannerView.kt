// Stand-in for the kotlinx.android.synthetic properties of layout list_banner_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.list_banner_view.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lantatia.tvshowtime.R

/**
 * Each getter searches the receiver's subtree with findViewById on every access. The fanart, the
 * four poster slots, the title and the wrapper are all separate ids.
 */
val View.listBannerFanart: ImageView get() = findViewById(R.id.listBannerFanart)
/**
 * The poster slots are four fixed properties rather than a collection, so code that fills them has
 * to address each slot by name.
 */
val View.listBannerPoster1: ImageView get() = findViewById(R.id.listBannerPoster1)
val View.listBannerPoster2: ImageView get() = findViewById(R.id.listBannerPoster2)
val View.listBannerPoster3: ImageView get() = findViewById(R.id.listBannerPoster3)
val View.listBannerPoster4: ImageView get() = findViewById(R.id.listBannerPoster4)
val View.listBannerTitle: TextView get() = findViewById(R.id.listBannerTitle)
val View.listBannerWrapper: FrameLayout get() = findViewById(R.id.listBannerWrapper)
