/*
 * Callable object that moves KGetStartedActivity on to its next step.
 */
package com.lantatia.tvshowtime.activity

class KGetStartedNextStep(private val activity: KGetStartedActivity) : () -> Unit {
    override fun invoke() {
        activity.onNextStep()
    }
}
