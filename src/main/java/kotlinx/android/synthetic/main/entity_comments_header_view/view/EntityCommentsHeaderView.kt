// Stand-in for the kotlinx.android.synthetic properties of layout entity_comments_header_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.entity_comments_header_view.view

import android.view.View
import android.widget.TextView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.TZTextView

val View.commentsCount: TextView get() = findViewById(R.id.commentsCount)
val View.commentsLanguageConfigureBtn: TZTextView get() = findViewById(R.id.commentsLanguageConfigureBtn)
