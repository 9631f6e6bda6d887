/*
 * Describes a setup search outcome, built by one of three secondary constructors: a selected
 * entity, a selected show, or a closed state.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.constant.KSetupEntities
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestShow

/**
 * Only type is in the primary constructor, so equals, hashCode and toString ignore every mutable
 * field below.
 */
data class KSetupSearchEvent(val type: KSetupEntities.TYPE) {

    var selectedEntity: RestEntity? = null
    var isSelected: Boolean = false
    var position: Int = 0

    var selectedShow: RestShow? = null

    var isClosed: Boolean = false

    constructor(type: KSetupEntities.TYPE, selectedEntity: RestEntity, isSelected: Boolean, position: Int) : this(type) {
        this.selectedEntity = selectedEntity
        this.isSelected = isSelected
        this.position = position
    }

    constructor(type: KSetupEntities.TYPE, selectedShow: RestShow, isSelected: Boolean, position: Int) : this(type) {
        this.selectedShow = selectedShow
        this.isSelected = isSelected
        this.position = position
    }

    /**
     * The closed form leaves both selections null and position at zero.
     */
    constructor(type: KSetupEntities.TYPE, isClosed: Boolean) : this(type) {
        this.isClosed = isClosed
    }


}
