// Stand-in for the kotlinx.android.synthetic properties of layout footer_shows (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.footer_shows.view

import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.TZButton

val View.btDiscover: TZButton get() = findViewById(R.id.btDiscover)
val View.footer: View get() = findViewById(R.id.footer)
