/*
 * Fullscreen test screen whose one button starts KFlutterActivity on the "/test/screen" route;
 * load() is empty, so the screen loads nothing of its own.
 */
package com.lantatia.tvshowtime.activity

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.helper.FlutterHelper

import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity

@EActivity(R.layout.activity_k_test)
open class KTestActivity : KBaseFullscreenActivity() {
    @Bean
    lateinit var flutterHelper: FlutterHelper

    override fun load() {}

    @Click(R.id.btTest)
    fun btTest() {
        KFlutterActivity_.intent(this).route("/test/screen").start()
    }
}
