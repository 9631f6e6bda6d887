/*
 * Shows the cart header row, whose text tells the current user how many products are in their
 * cart, with singular or plural wording picked from that count. bind first lets the parent class
 * bind the entry, then fills the text view and makes the row's click run the entry's listener.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_profile_cart)
public class ProfileCartHeaderItemView extends EntityObjectItemView {

	public ProfileCartHeaderItemView(final Context context) {
		super(context);
	}

	public ProfileCartHeaderItemView(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileCartHeaderItemView(final Context context,
			final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Set by the subclass once the layout is inflated, so it is null until then and bind must not
	 * run before.
	 */
	@ViewById
	TextView text;

	@Override
	public void bind(TZRecyclerAdapter adapter, final int position,
			TZRecyclerAdapter.Entry<RestEntityObject> entry) {
		super.bind(adapter, position, entry);
		// A null entry stops here, after the parent bind, so the text and the click listener keep
		// whatever an earlier bind left on this view.
		if (entry == null)
			return;
		// The count is compared with 2, not 1: a count of 0 or 1 uses the singular string and 2 or
		// 3 uses the plural. Either way the count fills the string's placeholder.
		if (app.getUser().getNbProductsInCart() < 2)
			text.setText(getContext().getString(
					R.string.YouHaveXProductInYourCartSingular,
					app.getUser().getNbProductsInCart()));
		else
			text.setText(getContext().getString(
					R.string.YouHaveXProductsInYourCartPlural,
					app.getUser().getNbProductsInCart()));
		setOnClickListener(entry.getOcl());
	}

}
