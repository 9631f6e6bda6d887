// Stand-in for the kotlinx.android.synthetic properties of layout comment_simple_reply_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.comment_simple_reply_view.view

import android.view.View
import android.widget.TextView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.ForegroundImageView_

val View.authorImage: ForegroundImageView_ get() = findViewById(R.id.authorImage)
val View.authorName: BaseTextView_ get() = findViewById(R.id.authorName)
val View.replyContent: TextView get() = findViewById(R.id.replyContent)
