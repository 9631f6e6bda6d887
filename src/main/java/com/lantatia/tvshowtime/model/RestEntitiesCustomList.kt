/*
 * Models a custom list of entities for Jackson JSON and Parceler, with identity based only on the
 * id string: equals, hashCode and toString ignore every other field.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import org.parceler.Parcel
import java.io.Serializable

@Parcel
data class RestEntitiesCustomList(var id: String = "") : Serializable {
    var name: String? = null
    var description: String? = null
    var user_id: Int? = null
    var type: String? = null

    var is_public = false

    /**
     * Nulls.SKIP makes Jackson ignore an explicit JSON null, so objects keeps its empty list
     * instead of becoming null.
     */
    @JsonSetter(nulls = Nulls.SKIP)
    var objects = ArrayList<RestEntity>()


    var ordering: Int? = 0

    /**
     * Computed from id with no backing field, so it is not parcelled.
     */
    val is_favorites: Boolean
        get() {
            return id == "favorite-series" || id == "favorite-movies"
        }

    @JsonSetter(nulls = Nulls.SKIP)
    var posters: List<String> = ArrayList()
    @JsonSetter(nulls = Nulls.SKIP)
    var fanart: List<String> = ArrayList()

    constructor(name: String, is_public: Boolean) : this("") {
        this.name = name
        this.is_public = is_public
    }

    constructor(id: String, userId: Int) : this(id) {
        this.user_id = userId
    }

    constructor(id: String, name: String, userId: Int) : this(id) {
        this.name = name
        this.user_id = userId
    }

    /**
     * Copies id, user_id, name, is_public and ordering; objects is the same list instance, so
     * clearing created_at also changes the source's entities, while posters, fanart, description
     * and type keep their defaults.
     */
    constructor(list: RestEntitiesCustomList) : this(list.id) {
        this.user_id = list.user_id
        this.name = list.name
        this.is_public = list.is_public
        for (obj in list.objects) {
            obj.created_at = null
        }
        this.objects = list.objects

        this.ordering = list.ordering
    }

    /**
     * Lists with matching ids are equal even if their names differ.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is RestEntitiesCustomList) return false
        val other = obj as RestEntitiesCustomList?
        return id == other!!.id

    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "RestEntitiesCustomList(id=$id)"
    }
}
