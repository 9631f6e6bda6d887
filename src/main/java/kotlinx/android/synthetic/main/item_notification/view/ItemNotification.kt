// Stand-in for the kotlinx.android.synthetic properties of layout item_notification (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_notification.view

import android.view.View
import android.widget.ImageView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseTextView_

val View.btDismiss: ImageView get() = findViewById(R.id.btDismiss)
val View.textView: BaseTextView_ get() = findViewById(R.id.textView)
