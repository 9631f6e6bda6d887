/*
 * Pairs a RestEntity with a DataEmotion; both are required and non-null.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.DataEmotion
import com.lantatia.tvshowtime.model.RestEntity

data class KEmotionVoteEvent(
  val entity: RestEntity, val emotion: DataEmotion
)
