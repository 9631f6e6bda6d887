/*
 * Vote event pairing a RestEntity with a DataCharacter.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.DataCharacter
import com.lantatia.tvshowtime.model.RestEntity

data class KCharacterVoteEvent(val entity: RestEntity, val character: DataCharacter)
