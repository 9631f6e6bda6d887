/*
 * Lets a fragment accept product ids and report whether it holds a given one.
 */
package com.lantatia.tvshowtime.fragment;

public interface IProductsFragment {

    void addProduct(String productId);
    boolean containsProduct(String productId);

}
