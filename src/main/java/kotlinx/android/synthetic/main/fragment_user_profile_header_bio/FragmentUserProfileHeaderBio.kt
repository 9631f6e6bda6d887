// Stand-in for the kotlinx.android.synthetic properties of layout fragment_user_profile_header_bio that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_user_profile_header_bio

import android.app.Activity
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.lantatia.tvshowtime.R

val Activity.bioText: EditText get() = findViewById(R.id.bioText)
val Fragment.bioText: EditText get() = requireView().findViewById(R.id.bioText)
