/*
 * Footer row of the profile products list whose own behaviour is a shop button: a click on it
 * starts the shop activity from this view's context. bind passes straight to the parent class and
 * adds nothing of its own.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.ShopActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_profile_products_footer)
public class ProfileProductsFooterItemView extends EntityObjectItemView {

	public ProfileProductsFooterItemView(final Context context) {
		super(context);
	}

	public ProfileProductsFooterItemView(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileProductsFooterItemView(final Context context,
			final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void bind(final TZRecyclerAdapter adapter, final int position,
			final TZRecyclerAdapter.Entry<RestEntityObject> entry) {
		super.bind(adapter, position, entry);
	}

	/**
	 * Runs only through the click listener that the subclass attaches to the view with id
	 * btSeeShop. The start call uses the view's own context.
	 */
	@Click
	void btSeeShop() {
		ShopActivity_.intent(getContext()).start();
	}

}
