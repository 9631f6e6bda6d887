// Stand-in for the kotlinx.android.synthetic properties of layout item_manage_custom_list (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_manage_custom_list.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseImageView_

val View.deleteBtn: View get() = findViewById(R.id.deleteBtn)
val View.listLayout: FrameLayout get() = findViewById(R.id.listLayout)
val View.listName: TextView get() = findViewById(R.id.listName)
val View.reorderBtn: BaseImageView_ get() = findViewById(R.id.reorderBtn)
val View.selectBtn: ImageView get() = findViewById(R.id.selectBtn)
