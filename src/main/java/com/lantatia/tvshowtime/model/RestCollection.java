/*
 * Holds a collection entity bound from JSON, where a type property of collection selects this
 * class, and carried through parcels. Its getters turn a missing list or count into an empty
 * value.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.lantatia.tvshowtime.TVShowTimeObjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

@Parcel
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = RestCollection.class, visible = true)
@JsonTypeName("collection")
public class RestCollection extends RestEntityObject implements Serializable {

    String name;
    String id;
    String message;
    RestShow show;
    Date created_at;
    String url;
    List<RestEntityObject> objects;
    Integer nb_objects;

    public String getId()
    {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The key is the COLLECTION constant's text followed by the id; a null id is appended as the
     * text null.
     */
    public String getUid() {
        return TVShowTimeObjects.COLLECTION.toString() + getId();
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public RestShow getShow() {
        return show;
    }

    public Date getCreatedAt() {
        return created_at;
    }

    /**
     * A null list yields a new empty list on each call, so adding to the result does not change
     * this collection.
     */
    public List<RestEntityObject> getObjects() {
        return objects == null ? new ArrayList<>() : objects;
    }

    public Integer getNbObjects() {
        return nb_objects == null ? 0 : nb_objects;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return String.format("collection-%s", getId());
    }

    /**
     * Two collections are equal when their ids are equal, including when both are null; any other
     * object falls back to the superclass check.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof RestCollection)
            return getId() == null ? ((RestCollection)o).getId() == null : getId().equals(((RestCollection)o).getId());
        return super.equals(o);
    }
}
