/*
 * Passes its three arguments unchanged to getUserCustomLists and returns that result, null
 * included.
 */
package com.lantatia.tvshowtime.util

import com.lantatia.tvshowtime.model.RestEntitiesCustomList

suspend fun KMicroServicesUtils.loadUserCustomLists(
    userId: Int,
    withCompositeInfo: Boolean,
    force: Boolean
): List<RestEntitiesCustomList>? {
    return getUserCustomLists(userId, withCompositeInfo, force)
}
