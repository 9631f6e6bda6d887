// Stand-in for the kotlinx.android.synthetic properties of layout item_user_action_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_user_action_view.view

import android.view.View
import android.widget.TextView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.ForegroundImageView_

/**
 * Every getter here goes through View.findViewById, which also matches the receiver itself if the
 * receiver carries the id.
 */
val View.actionText: TextView get() = findViewById(R.id.actionText)
val View.actionTime: TextView get() = findViewById(R.id.actionTime)
val View.authorBadge: BaseImageView_ get() = findViewById(R.id.authorBadge)
/**
 * authorImage is ForegroundImageView_ and authorBadge is BaseImageView_, so image-loading code
 * gets each subclass directly from its own lookup.
 */
val View.authorImage: ForegroundImageView_ get() = findViewById(R.id.authorImage)
val View.authorName: BaseTextView_ get() = findViewById(R.id.authorName)
