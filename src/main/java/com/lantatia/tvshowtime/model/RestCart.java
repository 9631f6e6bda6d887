/*
 * Holds a shopping cart as currency, shipping cost, products and coupon, with result and message
 * inherited from RestResponse; Jackson maps its non-private fields. Getters substitute defaults
 * for missing values, and the price methods sum per-product amounts multiplied by quantity.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.lantatia.tvshowtime.helper.TZUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NON_PRIVATE)
public class RestCart extends RestResponse implements Serializable {

    String currency;
    Float shipping_cost;
    List<RestProduct> products;
    RestCoupon coupon;

    public String getCurrency() {
        // A missing currency defaults to "EUR".
        return currency == null ? "EUR" : currency;
    }

    public List<RestProduct> getProducts() {
        // A null list yields a new empty list on each call, so adding to the returned list does
        // not change the cart; setProducts is needed for that.
        return products == null ? new ArrayList<RestProduct>() : products;
    }

    public void setProducts(List<RestProduct> products) {
        this.products = products;
    }

    public Float getShippingCost() {
        return shipping_cost == null ? 0 : shipping_cost;
    }

    public RestCoupon getCoupon() {
        return coupon;
    }

    public Float getPrice() {
        Float price = 0F;
        for (RestProduct product : getProducts()) {
            // Sums rounded unit prices times quantity, so the result is built from already rounded
            // amounts.
            price += (product.getRoundedPrice() * product.getQuantity());
        }
        return price;
    }

    public Float getTax() {
        Float tax = 0F;
        for (RestProduct product : getProducts()) {
            tax += (product.getRoundedTax() * product.getQuantity());
        }
        return tax;
    }

    public Float getTotalPrice(Float mShippingCost) {
        Float price = 0F;
        for (RestProduct product : getProducts()) {
            price += (product.getTotalPriceWithoutShipping() * product.getQuantity());
        }
        // Shipping and the coupon apply only when a shipping cost is passed and the product total
        // is positive. For example, 10 × 2 = 20 plus shipping 5 minus a coupon of 3 gives 22
        // before roundPrice, while an empty cart stays 0 even with a coupon. The argument is used,
        // not the stored shipping_cost.
        if (mShippingCost != null && price > 0) {
            price += mShippingCost;
            if (getCoupon() != null) {
                price -= getCoupon().getAmount();
            }
        }
        price = TZUtils.roundPrice(price);
        return price;
    }
}
