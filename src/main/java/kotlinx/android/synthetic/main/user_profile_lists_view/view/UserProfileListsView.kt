// Stand-in for the kotlinx.android.synthetic properties of layout user_profile_lists_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.user_profile_lists_view.view

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.lantatia.tvshowtime.R
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator

val View.btEmptyLists: View get() = findViewById(R.id.btEmptyLists)
val View.btSeeAllEntities: View get() = findViewById(R.id.btSeeAllEntities)
val View.listsPager: ViewPager2 get() = findViewById(R.id.listsPager)
val View.pageIndicator: IndefinitePagerIndicator get() = findViewById(R.id.pageIndicator)
