// Stand-in for the kotlinx.android.synthetic properties of layout sign_up_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.sign_up_view.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.lantatia.tvshowtime.R
import com.viewpagerindicator.CirclePageIndicator

/**
 * Each getter looks the id up under the receiver at every read. The three sign-in choices are
 * LinearLayouts, each with its own TextView label, so a click handler and a label change use
 * different properties.
 */
val View.btClose: ImageView get() = findViewById(R.id.btClose)
val View.btEmailLogin: LinearLayout get() = findViewById(R.id.btEmailLogin)
val View.btFacebookLogin: LinearLayout get() = findViewById(R.id.btFacebookLogin)
val View.btTwitterLogin: LinearLayout get() = findViewById(R.id.btTwitterLogin)
val View.emailText: TextView get() = findViewById(R.id.emailText)
val View.fbText: TextView get() = findViewById(R.id.fbText)
val View.twText: TextView get() = findViewById(R.id.twText)
/**
 * The pager is a ViewPager, paired with a CirclePageIndicator from a separate library.
 */
val View.viewPager: ViewPager get() = findViewById(R.id.viewPager)
val View.viewPagerIndicator: CirclePageIndicator get() = findViewById(R.id.viewPagerIndicator)
