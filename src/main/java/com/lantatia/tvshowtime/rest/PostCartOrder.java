/*
 * Builds the form for placing a cart order, plus a price_key that signs the order totals. The key
 * is an HMAC-SHA1, from HmacSha1Signature, over a small JSON summary of total price, product ids,
 * address id, card id and shipping cost. It is keyed with ENC_KEY followed by the timestamp and
 * Base64-encoded without line breaks. The same timestamp is also sent as a field.
 */
package com.lantatia.tvshowtime.rest;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.helper.HmacSha1Signature;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestProduct;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;

public class PostCartOrder extends LinkedMultiValueMap<String, String> {

    private static final String ENC_KEY = "YOUR_ENC_KEY";

    public PostCartOrder(int user_address_id, int credit_card_id, long total_price, List<RestProduct> products,
            float shipping_cost, Integer coupon_id) {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("total_price", String.valueOf(total_price));
            List<String> productIds = new ArrayList<>();
            // Only the ids are signed, joined by commas, so products with ids 3 and 7 give "3,7".
            // The full products list goes into the form as JSON further down.
            for (RestProduct restProduct : products) {
                productIds.add(restProduct.getId());
            }
            jsonObject.addProperty("product_ids", TextUtils.join(",", productIds));
            jsonObject.addProperty("user_address_id", String.valueOf(user_address_id));
            jsonObject.addProperty("credit_card_id", String.valueOf(credit_card_id));
            jsonObject.addProperty("shipping_cost", String.valueOf(shipping_cost));
            String data = jsonObject.toString();
            long now = TZUtils.getTimestamp();
            String timestamp = String.valueOf(now);
            byte[] priceKeyB = HmacSha1Signature.calculateRFC2104HMAC(data, ENC_KEY + timestamp);
            String price_key = Base64.encodeToString(priceKeyB, Base64.NO_WRAP);
            // Every field is added after signing, so a failure while building or signing the
            // summary leaves the map empty.
            add("user_address_id", String.valueOf(user_address_id));
            add("credit_card_id", String.valueOf(credit_card_id));
            add("price_key", price_key);
            add("timestamp", timestamp);
            add("total_price", String.valueOf(total_price));
            add("products", new Gson().toJson(products));
            add("shipping_cost", String.valueOf(shipping_cost));
            // coupon_id is sent only when present, and it is not part of the signed summary.
            if (coupon_id != null) add("coupon_id", String.valueOf(coupon_id));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
