/*
 * A shows filter whose properties have private setters and are filled by the parcel reader through
 * InjectionUtil.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
class RestNewShowsFilter {
    var options: MutableList<RestShowsFilterOption>? = null
        private set
    var id: String? = null
        private set
    var name: String? = null
        private set
}
