// Stand-in for the kotlinx.android.synthetic properties of layout fragment_compose_comment_preview that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_compose_comment_preview

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.TZButton

/**
 * Nothing is cached between reads. Every access walks the activity window or, for the Fragment
 * overloads, the root from requireView(). requireView() throws IllegalStateException when the
 * fragment has no view.
 */
val Activity.btnPost: TZButton get() = findViewById(R.id.btnPost)
val Fragment.btnPost: TZButton get() = requireView().findViewById(R.id.btnPost)
/**
 * createGif, createMeme and createPhoto are three FrameLayouts found by separate ids. A listener
 * or visibility change has to be applied to each one on its own.
 */
val Activity.createGif: FrameLayout get() = findViewById(R.id.createGif)
val Fragment.createGif: FrameLayout get() = requireView().findViewById(R.id.createGif)
val Activity.createMeme: FrameLayout get() = findViewById(R.id.createMeme)
val Fragment.createMeme: FrameLayout get() = requireView().findViewById(R.id.createMeme)
val Activity.createPhoto: FrameLayout get() = findViewById(R.id.createPhoto)
val Fragment.createPhoto: FrameLayout get() = requireView().findViewById(R.id.createPhoto)
val Activity.formatSelector: View get() = findViewById(R.id.formatSelector)
val Fragment.formatSelector: View get() = requireView().findViewById(R.id.formatSelector)
/**
 * image is an ImageView here but a BaseImageView_ in episode_info_content_view. The receivers
 * differ too (Activity and Fragment here, View there), so the import and the receiver together
 * decide which lookup a call site gets.
 */
val Activity.image: ImageView get() = findViewById(R.id.image)
val Fragment.image: ImageView get() = requireView().findViewById(R.id.image)
val Activity.imageWrapper: FrameLayout get() = findViewById(R.id.imageWrapper)
val Fragment.imageWrapper: FrameLayout get() = requireView().findViewById(R.id.imageWrapper)
val Activity.postCommentText: EditText get() = findViewById(R.id.postCommentText)
val Fragment.postCommentText: EditText get() = requireView().findViewById(R.id.postCommentText)
/**
 * scrollView and postCommentText are separate lookups. Code that scrolls the form to the comment
 * field reads both, and each read searches the tree again.
 */
val Activity.scrollView: ScrollView get() = findViewById(R.id.scrollView)
val Fragment.scrollView: ScrollView get() = requireView().findViewById(R.id.scrollView)
