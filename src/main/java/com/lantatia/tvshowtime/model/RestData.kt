/*
 * Generic status-and-payload wrapper; is_success is true only when status is exactly "success", so
 * a null status gives false.
 */
package com.lantatia.tvshowtime.model

class RestData<T> {

    var status : String? = null
        private set

    val is_success: Boolean
        get() = "success" == status

    var data : T? = null
        private set
}
