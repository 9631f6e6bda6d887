/*
 * Wraps a RestEntity in a list of at most one entity reference, picked by the entity's subtype.
 */
package com.lantatia.tvshowtime.rest

import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow

data class PostListObjects(val objects : ArrayList<PostEntityObject>) {
    companion object Factory {
        fun create(entity: RestEntity): PostListObjects {
            var objects : ArrayList<PostEntityObject> = ArrayList()
            var entityObject : PostEntityObject? = null
            // Shows are referenced by numeric id, movies by uuid; other entity types yield an empty list
            when (entity) {
                is RestNewTvShow -> entityObject = PostEntityObject(entity.type, id = entity.id)
                is RestMovie -> entityObject = PostEntityObject(entity.type, uuid = entity.uuid)
            }
            // The when has no else branch, so an unmatched subtype leaves this null and nothing is
            // added; e.g. a RestMovie adds one object with its type and uuid, and id stays null.
            if (entityObject != null)
                objects.add(entityObject)
            return PostListObjects(objects)
        }
    }
}
