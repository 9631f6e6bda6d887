/*
 * Declares a shop list footer tied to item_shop_footer. It extends ProductItemView and adds a
 * btSeeAll button. Its bind only hands the entry's click listener to that button and leaves the
 * inherited product fields untouched.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_shop_footer)
public class ShopFooterView extends ProductItemView {
	@ViewById
	Button btSeeAll;

	public ShopFooterView(Context context) {
		super(context);
	}

	public ShopFooterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ShopFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(TZRecyclerAdapter adapter,int modelPosition,TZRecyclerAdapter.Entry<RestEntityObject> item) {
		btSeeAll.setOnClickListener(item.getOcl());
	}
}
