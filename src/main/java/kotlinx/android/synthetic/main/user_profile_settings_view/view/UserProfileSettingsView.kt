// Stand-in for the kotlinx.android.synthetic properties of layout user_profile_settings_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.user_profile_settings_view.view

import android.view.View
import com.lantatia.tvshowtime.R

val View.btSettings: android.widget.TextView get() = findViewById(R.id.btSettings)
