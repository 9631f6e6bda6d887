/*
 * Makes child screens dismissible by a swipe, with enter and exit animations that match the
 * gesture; subclasses choose the style by overriding getSlideDirection, which defaults to EDGE.
 * onCreate postpones the enter transition, attaches Slidr, runs the base onCreate and then
 * overrides the enter animation. finish and onBackPressed apply the reverse animation. lockSliding
 * acts on the attached Slidr interface and does nothing for NONE, where none is attached.
 */
package com.lantatia.tvshowtime.activity

import android.os.Bundle
import com.r0adkll.slidr.Slidr
import com.r0adkll.slidr.model.SlidrConfig
import com.r0adkll.slidr.model.SlidrInterface
import com.r0adkll.slidr.model.SlidrPosition
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.helper.TZUtils
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.OptionsItem

@EActivity
abstract class KBaseChildActivity : KBaseActivity()  {
    enum class SlideDirection {
        DOWN, EDGE, NONE
    }
    /**
     * initSlir, both transition overrides and the app bar icon each call this, so it should return
     * the same value every time.
     */
    open fun getSlideDirection():SlideDirection = SlideDirection.EDGE

    private var slidrConfig: SlidrConfig? = null
    private var slidrInterface: SlidrInterface? = null

    @OptionsItem(android.R.id.home)
    open fun homeSelected(){
        onBackPressed()
    }

    private fun initSlir(){
        when(getSlideDirection()) {
            // DOWN drags from the top with no scrim, and 2400 is the fling velocity threshold
            // passed to Slidr.
            SlideDirection.DOWN -> slidrConfig = SlidrConfig.Builder()
                    .position(SlidrPosition.TOP).scrimColor(0).scrimStartAlpha(0f).scrimEndAlpha(0f)
                    .velocityThreshold(2400f)
                    .build()
            SlideDirection.EDGE -> slidrConfig = SlidrConfig.Builder()
                    .position(if(TZUtils.isRTL()) SlidrPosition.RIGHT else SlidrPosition.LEFT)
                    .edge(true)
                    .build()
            else -> {
            }
        }

        // NONE leaves slidrConfig null, so nothing is attached and slidrInterface stays null.
        if(slidrConfig!=null) {
            slidrInterface = Slidr.attach(this, slidrConfig!!)
        }
    }

    private fun overrideEnterTransition(){
        when(getSlideDirection()) {
            SlideDirection.DOWN -> overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)
            SlideDirection.EDGE -> overridePendingTransition(R.anim.push_end_in, R.anim.push_start_out)
            else -> {
            }
        }
    }

    private fun overrideExitTransition(){
        when(getSlideDirection()) {
            SlideDirection.DOWN -> overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom)
            SlideDirection.EDGE -> overridePendingTransition(R.anim.push_start_in, R.anim.push_end_out)
            else -> {
            }
        }
    }

    override fun finish() {
        // overridePendingTransition must follow finish() directly to change the closing animation,
        // which is why it runs after super.finish().
        super.finish()
        overrideExitTransition()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overrideExitTransition()
    }

    open fun lockSliding(lock:Boolean){
        if(lock)
            slidrInterface?.lock()
        else
            slidrInterface?.unlock()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter transition stays postponed until supportStartPostponedEnterTransition is
        // called.
        supportPostponeEnterTransition()
        // Slide
        initSlir()
        super.onCreate(savedInstanceState)
        overrideEnterTransition()
    }

}
