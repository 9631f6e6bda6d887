// Stand-in for the kotlinx.android.synthetic properties of layout success_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.success_view.view

import android.view.View
import android.widget.TextView
import com.lantatia.tvshowtime.R

val View.description: TextView get() = findViewById(R.id.description)
