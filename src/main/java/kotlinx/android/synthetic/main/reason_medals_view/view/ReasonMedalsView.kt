// Stand-in for the kotlinx.android.synthetic properties of layout reason_medals_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.reason_medals_view.view

import android.view.View
import android.widget.ImageView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.view.KEntityReasonImagesView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.TZImageView

/**
 * Lookups run on every read, with no caching, and start from the receiver view.
 */
val View.firstReasonImage: ImageView get() = findViewById(R.id.firstReasonImage)
val View.reasonExtraImage: TZImageView get() = findViewById(R.id.reasonExtraImage)
/**
 * reasonImages returns the KEntityReasonImagesView_ under that id. It sits alongside the two plain
 * ImageView slots and the TZImageView extra image.
 */
val View.reasonImages: KEntityReasonImagesView_ get() = findViewById(R.id.reasonImages)
val View.reasonSubtitle: BaseTextView_ get() = findViewById(R.id.reasonSubtitle)
val View.reasonTitle: BaseTextView_ get() = findViewById(R.id.reasonTitle)
val View.secondReasonImage: ImageView get() = findViewById(R.id.secondReasonImage)
