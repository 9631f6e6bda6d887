/*
 * A product collection entity bound from JSON, where a type property of product-collection selects
 * this class, and carried through parcels. It serves its product list and count through IProducts,
 * turns missing values into defaults, and classifies itself by collection_type.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.lantatia.tvshowtime.TVShowTimeObjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = RestProductCollection.class, visible = true)
@JsonTypeName("product-collection")
public class RestProductCollection extends RestLCEntityObject implements IProducts, Serializable {

    String name;
    String id;
    String overview;
    Integer nb_products;
    List<RestProduct> products;
    RestImage image;
    Boolean featured;
    RestParams params;
    String collection_type;

    public String getId()
    {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The key joins the PRODUCT_COLLECTION constant's text, the id and the params text. Null
     * params append the word null, so id 5 gives that prefix plus 5null.
     */
    public String getUid() {
        return TVShowTimeObjects.PRODUCT_COLLECTION.toString() + getId() + getStringParams();
    }

    /**
     * A missing flag counts as not featured.
     */
    public Boolean isFeatured() {
        return featured == null ? false : featured;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getOverview() {
        return overview;
    }

    @Override
    public Integer getNbProducts() {
        return nb_products == null ? 0 : nb_products;
    }

    @Override
    public List<RestProduct> getProducts() {
        return products == null ? new ArrayList<>() : products;
    }

    /**
     * Exact, case-sensitive match on collection_type; a null type makes both this and
     * isCustomCollection false.
     */
    public Boolean isSmartCollection() {
        return "smart".equals(collection_type);
    }

    public Boolean isCustomCollection() {
        return "custom".equals(collection_type);
    }

    public RestImage getImage() {
        return image;
    }

    public RestParams getParams() {
        return params;
    }

    /**
     * Null when params is absent, otherwise the params object's own toString.
     */
    public String getStringParams() {
        return params == null ? null : params.toString();
    }

    @Override
    public String toString() {
        return String.format("product-collection-%s", getId());
    }

    /**
     * Two product collections are equal when their ids are equal; any other object falls back to
     * the superclass check.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof RestProductCollection)
            return getId().equals(((RestProductCollection)o).getId());
        return super.equals(o);
    }
}
