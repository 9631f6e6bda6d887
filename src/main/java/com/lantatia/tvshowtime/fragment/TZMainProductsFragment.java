/*
 * Keeps a per-fragment set of product ids: addProduct records an id, ignoring duplicates, and
 * containsProduct reports whether it was recorded.
 */
package com.lantatia.tvshowtime.fragment;

import java.util.HashSet;

public abstract class TZMainProductsFragment extends TZMainSupportFragment implements IProductsFragment {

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
