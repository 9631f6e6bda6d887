// Stand-in for the kotlinx.android.synthetic properties of layout save_email_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.save_email_view.view

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.TintableImageView

/**
 * Each getter finds its view by id beneath the receiver on every read. Names such as title, image,
 * comment and error are generic, and other layout packages also define btClose and email, so the
 * import chooses the layout.
 */
val View.btClose: ImageView get() = findViewById(R.id.btClose)
val View.btSend: TintableImageView get() = findViewById(R.id.btSend)
val View.comment: TextView get() = findViewById(R.id.comment)
val View.error: TextView get() = findViewById(R.id.error)
val View.email: EditText get() = findViewById(R.id.email)
val View.emailWrapper: FrameLayout get() = findViewById(R.id.emailWrapper)
val View.image: ImageView get() = findViewById(R.id.image)
val View.title: TextView get() = findViewById(R.id.title)
