// Stand-in for the kotlinx.android.synthetic properties of layout activity_k_comment that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_k_comment

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.TintableImageView

/**
 * The property name differs from its ID: btSend reads R.id.bt_send.
 */
val Activity.btSend: TintableImageView get() = findViewById(R.id.bt_send)
/**
 * Fragment getters go through requireView, which throws IllegalStateException when the fragment
 * has no view, before onCreateView returns or after onDestroyView.
 */
val Fragment.btSend: TintableImageView get() = requireView().findViewById(R.id.bt_send)
val Activity.contentFrame: FrameLayout get() = findViewById(R.id.contentFrame)
val Fragment.contentFrame: FrameLayout get() = requireView().findViewById(R.id.contentFrame)
val Activity.postCommentText: EditText get() = findViewById(R.id.postCommentText)
val Fragment.postCommentText: EditText get() = requireView().findViewById(R.id.postCommentText)
/**
 * Activity getters search the window's view tree on each read, so code that uses a view repeatedly
 * can hold it in a local.
 */
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
