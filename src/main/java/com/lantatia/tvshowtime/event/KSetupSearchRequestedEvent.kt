/*
 * Carries only the setup entity type whose search is being requested.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.constant.KSetupEntities

data class KSetupSearchRequestedEvent(val type: KSetupEntities.TYPE)
