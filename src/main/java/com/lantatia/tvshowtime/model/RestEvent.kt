/*
 * Describes one event record along with device and session context. Each property has a default,
 * and the timestamp, OS release and model defaults are read when each instance is constructed.
 */
package com.lantatia.tvshowtime.model

import android.os.Build
import com.google.gson.JsonObject
import com.jaredrummler.android.device.DeviceName
import com.lantatia.tvshowtime.helper.TZUtils
import org.parceler.Parcel
import org.parceler.Transient

@Parcel
data class RestEvent(
        val type: String = "analytics",
        val user_id: Int? = null,
        val category: String? = null,
        val action: String? = null,
        val interaction: Boolean = true,
        @Transient val data: JsonObject? = null,
        val client_timestamp: Long = TZUtils.getTimestamp(),
        val version: String? = null,
        val build: String? = null,
        val platform: String = "Android",
        val os_version: String = Build.VERSION.RELEASE,
        val model: String = DeviceName.getDeviceName(),
        val session_id: String? = null
)
