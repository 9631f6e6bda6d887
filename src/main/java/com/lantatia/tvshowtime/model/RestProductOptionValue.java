/*
 * Models one choosable value of a product option, with its display labels and two transient flags
 * for selection and availability. Equality and hashCode both use only the int id, so values with
 * the same id match in sets and maps whatever their labels or flags.
 */
package com.lantatia.tvshowtime.model;

import com.lantatia.tvshowtime.util.StringUtils;

import java.io.Serializable;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
public class RestProductOptionValue implements Serializable {

    int id;
    String value;
    String label1;
    String label2;
    @Transient
    Boolean selected;
    @Transient
    Boolean available;

    public RestProductOptionValue() {
        super();
    }

    public RestProductOptionValue(int id, String value, String label1, String label2) {
        this.id = id;
        this.value = value;
        this.label1 = label1;
        this.label2 = label2;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getLabel1() {
        return label1;
    }

    public String getLabel2() {
        return label2;
    }

    public Boolean isSelected() {
        return selected == null ? false : selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Boolean isAvailable() {
        return available == null ? true : available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    /**
     * The copy carries id, value and both labels but leaves selected and available null. A null
     * value returns this object unchanged.
     */
    public RestProductOptionValue toSelectedOption() {
        if(getValue() != null)
            return new RestProductOptionValue(getId(), getValue(), getLabel1(), getLabel2());
        else
            return this;
    }

    /**
     * Prefers label2, then label1, each passed through StringUtils.changeFirstLetterCase with
     * true; otherwise it falls back to the raw value, which may be null.
     */
    @Override
    public String toString() {
        if(label2 != null)
            return StringUtils.changeFirstLetterCase(label2, true);
        else if(label1 != null)
            return StringUtils.changeFirstLetterCase(label1, true);
        else
            return value;
    }

    @Override
    public boolean equals(Object o) {
        if(o != null && o instanceof RestProductOptionValue)
            return getId() == ((RestProductOptionValue) o).getId();
        else
            return super.equals(o);
    }

    @Override
    public int hashCode() {
        return id;
    }
}
