/*
 * Profile header section whose content comes from its layout alone; it adds nothing to the base
 * class.
 */
package com.lantatia.tvshowtime.fragment

import com.lantatia.tvshowtime.R
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_user_profile_header_info)
open class KUserProfileHeaderInfoFragment: KUserProfileHeaderFragment()
