// Stand-in for the kotlinx.android.synthetic properties of layout item_user_profile_card_notification (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_user_profile_card_notification.view

import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseTextView_

val View.btDismiss: View get() = findViewById(R.id.btDismiss)
val View.textView: BaseTextView_ get() = findViewById(R.id.textView)
