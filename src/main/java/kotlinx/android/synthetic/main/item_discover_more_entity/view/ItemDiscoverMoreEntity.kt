// Stand-in for the kotlinx.android.synthetic properties of layout item_discover_more_entity (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_discover_more_entity.view

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.view.KEntityScoreView_
import com.lantatia.tvshowtime.view.KFollowButtonView_
import com.lantatia.tvshowtime.view.KReasonMedalsView_
import com.lantatia.tvshowtime.widget.BaseFrameLayout_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.TZTextView

/**
 * Properties use the app's own widget subclasses where the layout declares them, so callers reach
 * those classes' members without casting. If the layout switches one of them to a plain widget,
 * reading that property fails with a ClassCastException.
 */
val View.entityDetails: BaseTextView_ get() = findViewById(R.id.entityDetails)
val View.entityFanart: BaseImageView_ get() = findViewById(R.id.entityFanart)
val View.entityFanartWrapper: BaseFrameLayout_ get() = findViewById(R.id.entityFanartWrapper)
val View.entityFollowButton: KFollowButtonView_ get() = findViewById(R.id.entityFollowButton)
val View.entityInfoView: FrameLayout get() = findViewById(R.id.entityInfoView)
/**
 * entityName is declared with the same R.id field in several other layout packages. The import
 * decides which getter is called, and each one searches the receiver for the same id, so a wrong
 * import changes only the declared type.
 */
val View.entityName: BaseTextView_ get() = findViewById(R.id.entityName)
val View.entityScoreView: KEntityScoreView_ get() = findViewById(R.id.entityScoreView)
val View.exploreEntityItem: FrameLayout get() = findViewById(R.id.exploreEntityItem)
/**
 * Declared as bare View, so only View members such as visibility and click listeners are reachable
 * through it, and a caller that needs a subclass must cast.
 */
val View.markAsWatched: View get() = findViewById(R.id.markAsWatched)
val View.markAsWatchedText: TextView get() = findViewById(R.id.markAsWatchedText)
val View.reasonView: KReasonMedalsView_ get() = findViewById(R.id.reasonView)
val View.thumbsDownView: LinearLayout get() = findViewById(R.id.thumbsDownView)
val View.tvUndo: TZTextView get() = findViewById(R.id.tvUndo)
