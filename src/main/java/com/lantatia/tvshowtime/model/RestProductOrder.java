/*
 * Models a shop order with its product, options, price, shipping address and tracking details, and
 * adds null-safe views of the shipping status and a locale-formatted estimated ship date. It is
 * Serializable and, through @Parcel, can be passed between Android components.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.parceler.Parcel;

@Parcel
public class RestProductOrder extends RestResponse implements Serializable {
    /**
     * Status codes compared with shipping_status; their numeric order differs from the listed
     * order, since COMPLETE is 10 and SHIPPED is 20.
     */
    public static final int ORDERED =  1;
    public static final int PROCESSING =  5;
    public static final int SHIPPED =  20;
    public static final int COMPLETE =  10;
    public static final int DELIVERED =  30;

    int id;
    String thumbnail;
    Date order_date;
    String carrier_name;
    String tracking_number;
    String tracking_url;
    String estimated_shipping_date;
    Integer shipping_status;
    Float amount;
    List<RestProductOption> options;
    RestProduct product;
    String currency;
    String shipping_status_name;
    RestUserAddress shipping_address;

    public int getId() {
        return id;
    }

    public Date getOrderDate() {
        return order_date;
    }

    public Integer getShippingStatus() {
        // A missing status reads as 0, which matches none of the constants above.
        return shipping_status == null ? 0 : shipping_status;
    }

    public String getShippingStatusName() {
        return shipping_status_name;
    }

    public Integer getInternalType() {
        // Gives 1 for DELIVERED (30) or any higher code and 0 otherwise, including null; for
        // example SHIPPED (20) gives 0.
        return this.shipping_status != null && this.shipping_status >= DELIVERED ? 1 : 0;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<RestProductOption> getOptions() {
        return options;
    }

    public Float getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public RestUserAddress getShippingAddress() {
        return shipping_address;
    }

    public String getEstimatedShippingDate() {
        if (estimated_shipping_date == null) {
            return null;
        }
        try {
            // Parses the raw value as yyyy-MM-dd with an English locale, then reformats it in the
            // device locale's medium date style.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date date = sdf.parse(estimated_shipping_date);
            DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
            return df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When parsing fails the raw string is returned unchanged.
        return estimated_shipping_date;
    }

    public void setShippingAddress(RestUserAddress address) {
        this.shipping_address = address;
    }

    public RestProduct getProduct() {
        return product;
    }

    public void setProduct(RestProduct product) {
        this.product = product;
    }


    public Boolean isDelivered() {
        // getShippingStatus never returns null, so a missing status gives false instead of
        // throwing on unboxing.
        return DELIVERED == getShippingStatus();
    }

    public String getTrackingNumber() {
        return tracking_number;
    }

    public String getCarrierName() {
        return carrier_name;
    }

    public String getTrackingUrl() {
        return tracking_url;
    }
}
