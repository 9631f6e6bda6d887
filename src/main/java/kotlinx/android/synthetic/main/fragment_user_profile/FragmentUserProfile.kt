// Stand-in for the kotlinx.android.synthetic properties of layout fragment_user_profile that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_user_profile

import android.view.View
import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R

/**
 * Every read repeats the findViewById search and nothing is cached, so keep the result in a local
 * when it is used more than once.
 */
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
/**
 * requireView() throws IllegalStateException while the fragment has no view, so read this only
 * after onCreateView has returned and before onDestroyView.
 */
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
val Activity.emptyList: View get() = findViewById(R.id.emptyList)
val Fragment.emptyList: View get() = requireView().findViewById(R.id.emptyList)
