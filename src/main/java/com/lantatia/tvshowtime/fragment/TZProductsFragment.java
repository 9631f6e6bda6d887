/*
 * Holds product ids in a per-instance HashSet: addProduct adds an id once, even if repeated, and
 * containsProduct checks membership.
 */
package com.lantatia.tvshowtime.fragment;

import java.util.HashSet;

public abstract class TZProductsFragment extends TZSupportFragment implements IProductsFragment {

	private HashSet<String> products = new HashSet<String>();

	@Override
	public boolean containsProduct(String productId) {
		return products.contains(productId);
	}

	@Override
	public void addProduct(String productId) {
		products.add(productId);
	}
}
