// Stand-in for the kotlinx.android.synthetic properties of layout loading_footer (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.loading_footer.view

import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.TZTextView

val View.loadingText: TZTextView get() = findViewById(R.id.loadingText)
