/*
 * Models one product option with its selected value and the list of values to choose from.
 * Equality and sameValue compare by id. toSelectedOption reduces an option to its id, its name and
 * a copy of its chosen value.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
public class RestProductOption implements Serializable {

    int id;
    String name;
    RestProductOptionValue value;
    List<RestProductOptionValue> values;

    @Transient
    RestProduct product;

    /**
     * The no-arg constructor is the one the parcel wrapper uses before it assigns the fields
     * directly.
     */
    public RestProductOption() {
        super();
    }

    public RestProductOption(int id, String name, RestProductOptionValue value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public RestProductOptionValue getValue() {
        return value;
    }

    public void setValue(RestProductOptionValue value) {
        this.value = value;
    }

    public List<RestProductOptionValue> getValues() {
        return values == null ? new ArrayList<RestProductOptionValue>() : values;
    }

    public void setValues(List<RestProductOptionValue> values) {
        this.values = values;
    }

    /**
     * An exact, case-sensitive match on the name "Color"; a null name gives false.
     */
    public Boolean isColor() {
        return "Color".equals(getName());
    }

    /**
     * The copy keeps id and name but drops values and product. When there is no value, the option
     * itself is returned, not a copy.
     */
    public RestProductOption toSelectedOption() {
        if(getValue() != null)
            return new RestProductOption(getId(), getName(), getValue().toSelectedOption());
        else
            return this;
    }

    public RestProduct getProduct() {
        return product;
    }

    public void setProduct(RestProduct product) {
        this.product = product;
    }

    @Override
    public boolean equals(Object o) {
        if(o != null && o instanceof RestProductOption)
            return getId() == ((RestProductOption) o).getId();
        else
            return super.equals(o);
    }

    /**
     * True only when the ids match and this option has a value equal to the other's, which for
     * values means the same value id. Two options whose values are both null do not count as the
     * same.
     */
    public boolean sameValue(RestProductOption option) {
        if(option == null)
            return false;
        else
            return getId() == option.getId() && getValue() != null && getValue().equals(option.getValue());
    }

    public String toString() {
        return "option-" + getId();
    }
}
