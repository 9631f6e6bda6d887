// Stand-in for the kotlinx.android.synthetic properties of layout entity_cell_recyclerview_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.entity_cell_recyclerview_view.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_

val View.constraintLayout: BaseConstraintLayout_ get() = findViewById(R.id.constraintLayout)
val View.loading: View get() = findViewById(R.id.loading)
/**
 * recycledViewPool is only a View looked up by id, not a RecyclerView.RecycledViewPool. It cannot
 * be passed to setRecycledViewPool as it is.
 */
val View.recycledViewPool: View get() = findViewById(R.id.recycledViewPool)
/**
 * The names recyclerView and loading are also declared in other layout packages. Importing two of
 * those packages in one file makes the name ambiguous.
 */
val View.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val View.title: BaseTextView_ get() = findViewById(R.id.title)
