// Stand-in for the kotlinx.android.synthetic properties of layout item_comment_reply (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_comment_reply.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lantatia.tvshowtime.R
import eightbitlab.com.blurview.BlurView

/**
 * Each getter searches the receiver and its descendants for the id on every access and returns the
 * first match. Call it on the inflated row root, because a receiver outside that subtree cannot
 * reach these views.
 */
val View.btDelete: TextView get() = findViewById(R.id.btDelete)
val View.btReply: TextView get() = findViewById(R.id.btReply)
val View.commentAuthor: TextView get() = findViewById(R.id.commentAuthor)
val View.commentDetails: TextView get() = findViewById(R.id.commentDetails)
val View.commentText: TextView get() = findViewById(R.id.commentText)
val View.ivLike: ImageView get() = findViewById(R.id.ivLike)
val View.nbLikes: TextView get() = findViewById(R.id.nbLikes)
val View.replySection: LinearLayout get() = findViewById(R.id.replySection)
val View.showComment: Button get() = findViewById(R.id.showComment)
/**
 * The property is typed as BlurView from the blurview library, so callers can use that library's
 * API on it without a cast.
 */
val View.spoilerProtect: BlurView get() = findViewById(R.id.spoilerProtect)
val View.spoilerText: TextView get() = findViewById(R.id.spoilerText)
val View.userBadge: ImageView get() = findViewById(R.id.userBadge)
val View.userImage: ImageView get() = findViewById(R.id.userImage)
