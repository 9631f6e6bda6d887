/*
 * Builds the form for changing a cart item. It has the same fields as the add-to-cart form, except
 * that the second constructor sends quantity_diff in place of quantity. Exceptions are printed and
 * swallowed, which can leave the map partly filled.
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.Gson;
import com.lantatia.tvshowtime.model.RestProductOption;

import java.util.List;

import org.springframework.util.LinkedMultiValueMap;

public class PostCartUpdateItem extends LinkedMultiValueMap<String, String> {

    /**
     * id is already a String, so String.valueOf only changes a null into the text "null".
     */
    public PostCartUpdateItem(String id, List<RestProductOption> options) {
        try {
            add("product_id", String.valueOf(id));
            add("options", new Gson().toJson(options));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PostCartUpdateItem(int product_id, long price, List<RestProductOption> options, String thumbnail, Integer quantity_diff) {
        try {
            add("product_id", String.valueOf(product_id));
            add("options", new Gson().toJson(options));
            add("thumbnail", thumbnail);
            add("price", String.valueOf(price));
            add("quantity_diff", String.valueOf(quantity_diff));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
