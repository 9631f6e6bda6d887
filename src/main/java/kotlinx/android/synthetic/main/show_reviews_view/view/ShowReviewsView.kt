// Stand-in for the kotlinx.android.synthetic properties of layout show_reviews_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.show_reviews_view.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.booking.rtlviewpager.RtlViewPager
import com.lantatia.tvshowtime.R
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator

/**
 * Each getter repeats findViewById on the receiver at every read.
 */
val View.allReviewsArrowIcon: ImageView get() = findViewById(R.id.allReviewsArrowIcon)
val View.allReviewsCount: TextView get() = findViewById(R.id.allReviewsCount)
val View.allReviewsText: TextView get() = findViewById(R.id.allReviewsText)
val View.allReviewsWrapper: FrameLayout get() = findViewById(R.id.allReviewsWrapper)
val View.featuredReviewsWrapper: FrameLayout get() = findViewById(R.id.featuredReviewsWrapper)
/**
 * pageIndicator is an IndefinitePagerIndicator here, matching the class and name in the profile
 * lists layout. This layout pairs it with an RtlViewPager, whereas that one pairs it with a
 * ViewPager2.
 */
val View.pageIndicator: IndefinitePagerIndicator get() = findViewById(R.id.pageIndicator)
val View.reviewsPager: RtlViewPager get() = findViewById(R.id.reviewsPager)
