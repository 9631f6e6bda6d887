/*
 * Builds the form fields for adding an item to the cart: options go as one JSON string and every
 * other value as text. Any exception while filling is printed and swallowed, so a caller can
 * receive a partly filled map.
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.Gson;
import com.lantatia.tvshowtime.model.RestProductOption;

import java.util.List;

import org.springframework.util.LinkedMultiValueMap;

public class PostCartItem extends LinkedMultiValueMap<String, String> {

    public PostCartItem(String product_id, List<RestProductOption> options) {
        try {
            add("product_id", String.valueOf(product_id));
            add("options", new Gson().toJson(options));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PostCartItem(int product_id, long price, List<RestProductOption> options, String thumbnail, Integer quantity) {
        try {
            add("product_id", String.valueOf(product_id));
            add("options", new Gson().toJson(options));
            add("thumbnail", thumbnail);
            add("price", String.valueOf(price));
            // A null quantity is sent as the text "null" through String.valueOf.
            add("quantity", String.valueOf(quantity));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
