// Stand-in for the kotlinx.android.synthetic properties of layout movie_comments_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.movie_comments_view.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lantatia.tvshowtime.R

val View.allCommentsArrowIcon: ImageView get() = findViewById(R.id.allCommentsArrowIcon)
val View.allCommentsCount: TextView get() = findViewById(R.id.allCommentsCount)
val View.allCommentsText: TextView get() = findViewById(R.id.allCommentsText)
