/*
 * Event payload holding one KSetupMoviesActivity.STEP; equality and hashing follow that step.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.activity.KSetupMoviesActivity

data class KSearchRequestedEvent(val step: KSetupMoviesActivity.STEP)
