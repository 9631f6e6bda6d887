// Stand-in for the kotlinx.android.synthetic properties of layout activity_k_episode that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_k_episode

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.flipboard.bottomsheet.BottomSheetLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseButton_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.ForegroundImageView_
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator

/**
 * Each name is declared twice, once for an Activity receiver and once for a Fragment receiver.
 * Kotlin picks the one that matches the receiver at the call site, and the same names in other
 * layout packages are told apart by import.
 */
val Activity.appBarLayout: AppBarLayout get() = findViewById(R.id.appBarLayout)
val Fragment.appBarLayout: AppBarLayout get() = requireView().findViewById(R.id.appBarLayout)
/**
 * The declared type is a checked cast: if the view inflated under this ID is another class, the
 * read throws ClassCastException.
 */
val Activity.authorImage: ForegroundImageView_ get() = findViewById(R.id.authorImage)
val Fragment.authorImage: ForegroundImageView_ get() = requireView().findViewById(R.id.authorImage)
val Activity.blurredScreenshot: ImageView get() = findViewById(R.id.blurredScreenshot)
val Fragment.blurredScreenshot: ImageView get() = requireView().findViewById(R.id.blurredScreenshot)
/**
 * An Activity read finds these views only after setContentView has installed the layout; an
 * earlier read fails the non-null check.
 */
val Activity.bottomSheetLayout: BottomSheetLayout get() = findViewById(R.id.bottomSheetLayout)
val Fragment.bottomSheetLayout: BottomSheetLayout get() = requireView().findViewById(R.id.bottomSheetLayout)
val Activity.btCompose: FloatingActionButton get() = findViewById(R.id.btCompose)
val Fragment.btCompose: FloatingActionButton get() = requireView().findViewById(R.id.btCompose)
val Activity.btFilters: BaseButton_ get() = findViewById(R.id.btFilters)
val Fragment.btFilters: BaseButton_ get() = requireView().findViewById(R.id.btFilters)
/**
 * Reads are not cached, so inside loops or scroll callbacks each call walks the view tree again.
 */
val Activity.commentBar: LinearLayout get() = findViewById(R.id.commentBar)
val Fragment.commentBar: LinearLayout get() = requireView().findViewById(R.id.commentBar)
val Activity.commentBarWrapper: FrameLayout get() = findViewById(R.id.commentBarWrapper)
val Fragment.commentBarWrapper: FrameLayout get() = requireView().findViewById(R.id.commentBarWrapper)
/**
 * contentFrame is also declared in the activity_k_comment package over the same ID; a caller's
 * import alone decides which declaration it gets.
 */
val Activity.contentFrame: FrameLayout get() = findViewById(R.id.contentFrame)
val Fragment.contentFrame: FrameLayout get() = requireView().findViewById(R.id.contentFrame)
val Activity.episodeScreenshot: ImageView get() = findViewById(R.id.episodeScreenshot)
val Fragment.episodeScreenshot: ImageView get() = requireView().findViewById(R.id.episodeScreenshot)
val Activity.episodeScreenshotWrapper: FrameLayout get() = findViewById(R.id.episodeScreenshotWrapper)
val Fragment.episodeScreenshotWrapper: FrameLayout get() = requireView().findViewById(R.id.episodeScreenshotWrapper)
val Activity.pageIndicator: IndefinitePagerIndicator get() = findViewById(R.id.pageIndicator)
val Fragment.pageIndicator: IndefinitePagerIndicator get() = requireView().findViewById(R.id.pageIndicator)
/**
 * Here pager is a ViewPager2, while the main and show layouts expose a NonSwipeableViewPager under
 * the same name, so code moved between screens must use the matching API.
 */
val Activity.pager: ViewPager2 get() = findViewById(R.id.pager)
val Fragment.pager: ViewPager2 get() = requireView().findViewById(R.id.pager)
val Activity.postCommentText: EditText get() = findViewById(R.id.postCommentText)
val Fragment.postCommentText: EditText get() = requireView().findViewById(R.id.postCommentText)
/**
 * This is the AndroidX Toolbar; a framework android.widget.Toolbar under this ID would fail the
 * cast.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
val Activity.toolbarSubtitle: TextView get() = findViewById(R.id.toolbarSubtitle)
val Fragment.toolbarSubtitle: TextView get() = requireView().findViewById(R.id.toolbarSubtitle)
/**
 * toolbarTitle is typed BaseTextView_ while toolbarSubtitle is a plain TextView, so only the title
 * exposes that class's members without a cast.
 */
val Activity.toolbarTitle: BaseTextView_ get() = findViewById(R.id.toolbarTitle)
val Fragment.toolbarTitle: BaseTextView_ get() = requireView().findViewById(R.id.toolbarTitle)
