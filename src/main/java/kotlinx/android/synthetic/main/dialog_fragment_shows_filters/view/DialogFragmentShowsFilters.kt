// Stand-in for the kotlinx.android.synthetic properties of layout dialog_fragment_shows_filters (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.dialog_fragment_shows_filters.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R

val View.btApply: View get() = findViewById(R.id.btApply)
val View.btReset: View get() = findViewById(R.id.btReset)
val View.filtersList: RecyclerView get() = findViewById(R.id.filtersList)
val View.loading: View get() = findViewById(R.id.loading)
