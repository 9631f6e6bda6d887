/*
 * Order data bound from JSON through its non-private fields and carried through parcels. Beyond
 * plain accessors, it defaults a missing currency and product list, pushes a shipping address down
 * to each product, and totals price and tax from the products.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.parceler.Parcel;

@Parcel
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NON_PRIVATE)
public class RestOrder extends RestResponse implements Serializable {

    /**
     * The status codes are not consecutive, and SHIPPED_PENDING (19) is declared after SHIPPED
     * (20).
     */
    public static final int ORDERED = 1;
    public static final int PROCESSING = 5;
    public static final int COMPLETE = 10;
    public static final int SHIPPED = 20;
    public static final int SHIPPED_PENDING = 19;
    public static final int DELIVERED = 30;

    int id;
    Date order_date;
    Float amount;
    RestCoupon coupon;
    String currency;
    RestUserAddress shipping_address;
    List<RestProduct> products;

    public int getId() {
        return id;
    }

    public Date getOrderDate() {
        return order_date;
    }

    public void setOrderDate(Date date) {
        this.order_date = date;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency == null ? "EUR" : currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public RestUserAddress getShippingAddress() {
        return shipping_address;
    }

    /**
     * Products given later through setProducts keep their own address. With no product list, the
     * loop runs over an empty list and does nothing.
     */
    public void setShippingAddress(RestUserAddress shipping_address) {
        this.shipping_address = shipping_address;
        for (RestProduct product : getProducts()) {
            product.setShippingAddress(shipping_address);
        }
    }

    public List<RestProduct> getProducts() {
        return products == null ? new ArrayList<>() : products;
    }

    public void setProducts(List<RestProduct> products) {
        this.products = products;
    }

    public RestCoupon getCoupon() {
        return coupon;
    }

    public void setCoupon(RestCoupon coupon) {
        this.coupon = coupon;
    }

    /**
     * Sums each product's rounded unit price times its quantity; for example, rounded prices 9.99
     * with quantity 2 and 5.0 with quantity 1 give about 24.98, subject to float rounding.
     */
    public Float getPrice() {
        Float price = 0f;
        for (RestProduct product : getProducts()) {
            price += product.getRoundedPrice() * product.getQuantity();
        }
        return price;
    }

    public Float getTax() {
        Float tax = 0f;
        for (RestProduct product : getProducts()) {
            tax += product.getRoundedTax() * product.getQuantity();
        }
        return tax;
    }

    /**
     * Uses the long date style of the device's default locale; any exception is printed and null
     * is returned instead.
     */
    public String formatOrderDate() {
        try {
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
            return dateFormat.format(getOrderDate());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        // An id of 7 gives order-7.
        return String.format("order-%d", getId());
    }

}
