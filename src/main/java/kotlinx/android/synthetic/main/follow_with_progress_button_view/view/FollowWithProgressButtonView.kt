// Stand-in for the kotlinx.android.synthetic properties of layout follow_with_progress_button_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.follow_with_progress_button_view.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_

/**
 * btLayout also exists in follow_button_view with the same type. A file that imports both packages
 * cannot use the name without qualifying it.
 */
val View.btLayout: FrameLayout get() = findViewById(R.id.btLayout)
val View.button: BaseTextView_ get() = findViewById(R.id.button)
val View.delimiter: View get() = findViewById(R.id.delimiter)
val View.icon: BaseImageView_ get() = findViewById(R.id.icon)
/**
 * text is an extension on View. Inside a TextView subclass, or any scope with its own text member,
 * the member wins over this extension when the receiver is implicit.
 */
val View.text: TextView get() = findViewById(R.id.text)
