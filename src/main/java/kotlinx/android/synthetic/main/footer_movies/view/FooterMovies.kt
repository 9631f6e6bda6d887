// Stand-in for the kotlinx.android.synthetic properties of layout footer_movies (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.footer_movies.view

import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.TZButton

val View.btDiscover: TZButton get() = findViewById(R.id.btDiscover)
