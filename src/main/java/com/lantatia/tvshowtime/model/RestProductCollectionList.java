/*
 * Holds a list of product collections with its id, name and overview, and is mapped from JSON and
 * parcelled through its Parceler wrapper. Its getters replace a missing count with 0 and a missing
 * list with an empty one, and equality rests on the id alone.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.lantatia.tvshowtime.TVShowTimeObjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * Jackson reads the JSON property "type" to choose the class and keeps it visible so the type
 * field is filled as well; when no type is given it falls back to this class.
 */
@Parcel
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", visible = true, defaultImpl = RestProductCollectionList.class)
@JsonTypeName(value = "product-collection-list")
public class RestProductCollectionList extends RestLCEntityObject implements Serializable {

    String id;
    String overview;
    String name;
    Integer nb_collections;
    List<RestProductCollection> collections;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Prefixes the id with the PRODUCT_COLLECTION_LIST constant's string; a null id gives the
     * prefix followed by "null".
     */
    public String getUid() {
        return TVShowTimeObjects.PRODUCT_COLLECTION_LIST.toString() + getId();
    }

    public String getName() {
        return name;
    }

    public String getOverview() {
        return overview;
    }

    public Integer getNbCollections() {
        return nb_collections == null ? 0 : nb_collections.intValue();
    }

    /**
     * A null list yields a new empty list on each call, so items added to it are not kept.
     */
    public List<RestProductCollection> getCollections() {
        return collections == null ? new ArrayList<RestProductCollection>() : collections;
    }

    @Override
    public String toString() {
        return String.format("product-collection-list-%s", getId());
    }

    @Override
    public boolean equals(Object o) {
        // Two lists are equal when both ids are null or the ids are equal strings.
        if(o != null && o instanceof RestProductCollectionList)
            return getId() == null ? ((RestProductCollectionList) o).getId() == null : getId().equals(((RestProductCollectionList) o).getId());
        else
            return super.equals(o);
    }
}
