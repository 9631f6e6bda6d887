/*
 * Builds the form body for placing a shop order as a multi-value map of string fields. The
 * price-related values are also put into a JSON object whose text is signed with HMAC-SHA1, keyed
 * by a constant joined with the current timestamp. The Base64 signature and that same timestamp
 * are sent as price_key and timestamp next to the plain fields.
 */
package com.lantatia.tvshowtime.rest;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.helper.HmacSha1Signature;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestProductOption;

import java.util.List;

import org.springframework.util.LinkedMultiValueMap;

public class PostProductOrder extends LinkedMultiValueMap<String, String> {

    private static final String ENC_KEY = "YOUR_ENC_KEY";

    public PostProductOrder(int product_id, int user_address_id, int credit_card_id, long total_price, List<RestProductOption> options, String thumbnail, float tax, float shipping_cost, float price, Integer couponId) {
        super();
        // Any exception is printed and swallowed, leaving the map with only the fields added
        // before the failure.
        try {
            JsonObject jsonObject = new JsonObject();
            // Values are stored as strings; for example a tax of 1.5f becomes "1.5".
            jsonObject.addProperty("total_price", "" + total_price);
            jsonObject.addProperty("product_id", "" + product_id);
            jsonObject.addProperty("user_address_id", "" + user_address_id);
            jsonObject.addProperty("credit_card_id", "" + credit_card_id);
            jsonObject.addProperty("tax", "" + tax);
            jsonObject.addProperty("shipping_cost", "" + shipping_cost);
            jsonObject.addProperty("price", "" + price);
            // Only these seven values enter the signed text; options, thumbnail and coupon_id are
            // sent unsigned.
            String type = jsonObject.toString();
            // Read once, so the key used for signing and the timestamp field carry the same value.
            String plain_timestamp = "" + TZUtils.getTimestamp();
            // HMAC-SHA1 of the order details, keyed with the key plus timestamp
            String price_key = Base64.encodeToString((HmacSha1Signature.calculateRFC2104HMAC(type, ENC_KEY + plain_timestamp)), Base64.NO_WRAP
            );
            add("product_id", "" + product_id);
            add("user_address_id", "" + user_address_id);
            add("credit_card_id", "" + credit_card_id);
            add("price_key", price_key);
            add("timestamp", plain_timestamp);
            add("total_price", "" + total_price);
            add("options", new Gson().toJson(options));
            add("thumbnail", thumbnail);
            add("tax", "" + tax);
            add("shipping_cost", "" + shipping_cost);
            add("price", "" + price);
            // coupon_id is left out entirely when no coupon is given.
            if (couponId != null)
                add("coupon_id", "" + couponId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
