// Stand-in for the kotlinx.android.synthetic properties of layout entity_cell_loading_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.entity_cell_loading_view.view

import android.view.View
import com.lantatia.tvshowtime.R

val View.loading: View get() = findViewById(R.id.loading)
