// Stand-in for the kotlinx.android.synthetic properties of layout item_feed_article (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_feed_article.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lantatia.tvshowtime.R

val View.articleText: TextView get() = findViewById(R.id.articleText)
val View.image: ImageView get() = findViewById(R.id.image)
val View.source: TextView get() = findViewById(R.id.source)
