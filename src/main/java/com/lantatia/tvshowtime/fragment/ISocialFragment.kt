/*
 * Declares a contract for fragments that must expose a TwitterUtil and a FacebookUtil.
 */
package com.lantatia.tvshowtime.fragment

import com.lantatia.tvshowtime.helper.FacebookUtil
import com.lantatia.tvshowtime.helper.TwitterUtil

interface ISocialFragment {

    val twitterUtil: TwitterUtil

    val facebookUtil: FacebookUtil
}
