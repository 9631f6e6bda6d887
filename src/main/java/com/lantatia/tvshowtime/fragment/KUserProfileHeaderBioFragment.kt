/*
 * Shows the bio of the user passed as an argument, set once after the layout's views are injected.
 */
package com.lantatia.tvshowtime.fragment

import com.lantatia.tvshowtime.R
import kotlinx.android.synthetic.main.fragment_user_profile_header_bio.*
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_user_profile_header_bio)
open class KUserProfileHeaderBioFragment: KUserProfileHeaderFragment() {
    @AfterViews
    open fun initViews() {
        bioText.setText(newUser?.bio)
    }
}
