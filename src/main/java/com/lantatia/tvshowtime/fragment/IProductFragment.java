/*
 * Declares adding a product by purchase name and checking whether that name is already held.
 */
package com.lantatia.tvshowtime.fragment;

public interface IProductFragment {

    void addProduct(final String purchaseName);

    boolean containsProduct(final String purchaseName);
}
