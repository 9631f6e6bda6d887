// Stand-in for the kotlinx.android.synthetic properties of layout movie_vote_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.movie_vote_view.view

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R

val View.btExpand: View get() = findViewById(R.id.btExpand)
val View.constraintLayout: ConstraintLayout get() = findViewById(R.id.constraintLayout)
val View.expandOverlay: FrameLayout get() = findViewById(R.id.expandOverlay)
val View.voteList: RecyclerView get() = findViewById(R.id.voteList)
