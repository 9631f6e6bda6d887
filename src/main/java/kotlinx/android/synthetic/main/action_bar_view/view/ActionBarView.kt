// Stand-in for the kotlinx.android.synthetic properties of layout action_bar_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.action_bar_view.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lantatia.tvshowtime.R

/**
 * Each getter searches this view and its descendants with findViewById on every read; nothing is
 * cached.
 */
val View.btLike: LinearLayout get() = findViewById(R.id.btLike)
val View.btReply: LinearLayout get() = findViewById(R.id.btReply)
val View.btShare: LinearLayout get() = findViewById(R.id.btShare)
/**
 * A missing ID makes the read throw instead of returning null, because of the non-null type; a
 * different widget class throws ClassCastException.
 */
val View.likeText: TextView get() = findViewById(R.id.likeText)
val View.likesText: TextView get() = findViewById(R.id.likesText)
val View.repliesText: TextView get() = findViewById(R.id.repliesText)
val View.replyText: TextView get() = findViewById(R.id.replyText)
