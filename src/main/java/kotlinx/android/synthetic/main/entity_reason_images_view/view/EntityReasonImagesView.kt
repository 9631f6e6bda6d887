// Stand-in for the kotlinx.android.synthetic properties of layout entity_reason_images_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.entity_reason_images_view.view

import android.view.View
import android.widget.ImageView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.TZImageView

val View.firstReasonImage: ImageView get() = findViewById(R.id.firstReasonImage)
val View.reasonExtraImage: TZImageView get() = findViewById(R.id.reasonExtraImage)
val View.secondReasonImage: ImageView get() = findViewById(R.id.secondReasonImage)
