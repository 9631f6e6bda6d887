// Stand-in for the kotlinx.android.synthetic properties of layout episode_info_content_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.episode_info_content_view.view

import android.view.View
import android.widget.FrameLayout
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.view.UsersMedalsView_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.BlurringView

/**
 * This BlurringView is the app's own widget class. It is not the library class of the same simple
 * name used in episode_info_header_view, so the two types are not interchangeable.
 */
val View.blurringView: BlurringView get() = findViewById(R.id.blurringView)
val View.contentImage: BaseImageView_ get() = findViewById(R.id.contentImage)
val View.contentType: BaseTextView_ get() = findViewById(R.id.contentType)
val View.cta: BaseImageView_ get() = findViewById(R.id.cta)
val View.image: BaseImageView_ get() = findViewById(R.id.image)
val View.imageOverlay: FrameLayout get() = findViewById(R.id.imageOverlay)
val View.info: BaseTextView_ get() = findViewById(R.id.info)
val View.subtitle: BaseTextView_ get() = findViewById(R.id.subtitle)
val View.title: BaseTextView_ get() = findViewById(R.id.title)
/**
 * users is typed UsersMedalsView_, so the cast happens at the call site. A layout that puts
 * another view class under this id throws ClassCastException on read.
 */
val View.users: UsersMedalsView_ get() = findViewById(R.id.users)
