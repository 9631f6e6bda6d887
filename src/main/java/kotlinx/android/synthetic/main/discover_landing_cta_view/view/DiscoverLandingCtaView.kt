// Stand-in for the kotlinx.android.synthetic properties of layout discover_landing_cta_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.discover_landing_cta_view.view

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseImageView_

/**
 * Each getter searches the subtree below its receiver View, so it has to be read on the inflated
 * cta view or one of its ancestors. Every read repeats the search.
 */
val View.cta_layout: ConstraintLayout get() = findViewById(R.id.cta_layout)
/**
 * The five poster getters differ only in their id, and nothing here gives a list or index over
 * them. Code that fills all five has to read each property by name.
 */
val View.discoverLandingCtaPoster1: BaseImageView_ get() = findViewById(R.id.discoverLandingCtaPoster1)
val View.discoverLandingCtaPoster2: BaseImageView_ get() = findViewById(R.id.discoverLandingCtaPoster2)
val View.discoverLandingCtaPoster3: BaseImageView_ get() = findViewById(R.id.discoverLandingCtaPoster3)
val View.discoverLandingCtaPoster4: BaseImageView_ get() = findViewById(R.id.discoverLandingCtaPoster4)
val View.discoverLandingCtaPoster5: BaseImageView_ get() = findViewById(R.id.discoverLandingCtaPoster5)
