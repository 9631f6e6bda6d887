// Stand-in for the kotlinx.android.synthetic properties of layout dialog_fragment_entities_filters that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.dialog_fragment_entities_filters

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R

/**
 * The property names btApply and btReset look up the ids bt_apply and bt_reset, with the
 * underscore. The View-receiver properties for dialog_fragment_shows_filters look up btApply and
 * btReset instead. A rename of either id in the layout has to be matched here.
 */
val Activity.btApply: View get() = findViewById(R.id.bt_apply)
val Fragment.btApply: View get() = requireView().findViewById(R.id.bt_apply)
val Activity.btReset: View get() = findViewById(R.id.bt_reset)
val Fragment.btReset: View get() = requireView().findViewById(R.id.bt_reset)
/**
 * As with every pair in this file, the Fragment getter goes through requireView(), so reading it
 * outside the fragment's view lifetime throws.
 */
val Activity.filtersList: RecyclerView get() = findViewById(R.id.filtersList)
val Fragment.filtersList: RecyclerView get() = requireView().findViewById(R.id.filtersList)
val Activity.loading: View get() = findViewById(R.id.loading)
val Fragment.loading: View get() = requireView().findViewById(R.id.loading)
