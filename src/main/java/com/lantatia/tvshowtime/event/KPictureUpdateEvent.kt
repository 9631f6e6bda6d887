/*
 * Carries the URI of an updated picture; the URI may be null.
 */
package com.lantatia.tvshowtime.event

import android.net.Uri

data class KPictureUpdateEvent(val pictureUri: Uri?)
