// Stand-in for the kotlinx.android.synthetic properties of layout item_follow (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_follow.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.TintableImageView

val View.btOptions: TintableImageView get() = findViewById(R.id.btOptions)
val View.followBadge: ImageView get() = findViewById(R.id.followBadge)
val View.followImage: ImageView get() = findViewById(R.id.followImage)
val View.followName: TextView get() = findViewById(R.id.followName)
