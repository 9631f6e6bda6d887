// Stand-in for the kotlinx.android.synthetic properties of layout item_episode_comment_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_episode_comment_view.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.view.AuthorView_
import com.lantatia.tvshowtime.view.KActionBarView_
import com.lantatia.tvshowtime.widget.BaseFrameLayout_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseLinearLayout_

/**
 * The getters search only below the receiver. Calling one on a nested view finds ids within that
 * nested view's subtree alone, so use the row root to reach every id in this list.
 */
val View.actionBarView: KActionBarView_ get() = findViewById(R.id.actionBarView)
val View.authorView: AuthorView_ get() = findViewById(R.id.authorView)
val View.btTranslate: TextView get() = findViewById(R.id.btTranslate)
val View.commentContent: LinearLayout get() = findViewById(R.id.commentContent)
val View.commentContentWrapper: BaseLinearLayout_ get() = findViewById(R.id.commentContentWrapper)
val View.commentImage: BaseImageView_ get() = findViewById(R.id.commentImage)
val View.commentMediaWrapper: BaseLinearLayout_ get() = findViewById(R.id.commentMediaWrapper)
val View.commentText: TextView get() = findViewById(R.id.commentText)
val View.commentTextWrapper: BaseLinearLayout_ get() = findViewById(R.id.commentTextWrapper)
val View.fakeRepliesView: BaseFrameLayout_ get() = findViewById(R.id.fakeRepliesView)
/**
 * Importing this package gives every View a property called layout that performs this id search.
 * It sits next to View's own layout(...) method and does not replace it.
 */
val View.layout: FrameLayout get() = findViewById(R.id.layout)
/**
 * The getter returns the RecyclerView with no adapter or layout manager attached by this code.
 * Those stay whatever the caller last set on the found view.
 */
val View.moreContent: RecyclerView get() = findViewById(R.id.moreContent)
val View.moreContentWrapper: BaseFrameLayout_ get() = findViewById(R.id.moreContentWrapper)
/**
 * separator is declared as plain View, so only View members are available without a cast.
 */
val View.separator: View get() = findViewById(R.id.separator)
val View.spoilerProtectWrapper: BaseLinearLayout_ get() = findViewById(R.id.spoilerProtectWrapper)
val View.videoImage: ImageView get() = findViewById(R.id.videoImage)
val View.videoImageWrapper: FrameLayout get() = findViewById(R.id.videoImageWrapper)
