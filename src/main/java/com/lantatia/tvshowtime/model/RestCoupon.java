/*
 * Coupon data read from JSON and passed through parcels.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestCoupon implements Serializable {

    Integer amount;
    String code;
    String description;
    int id;
    String type;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    /**
     * The stored amount is in hundredths: 1250 gives 12.5f, and null gives 0.
     */
    public Float getAmount() {
        return amount == null ? 0 : amount / 100.0f;
    }
}
