/*
 * Pager adapter that shows one QuoteFragment per string, and every fragment is bound to the same
 * click listener. set replaces the list and refreshes the pager.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lantatia.tvshowtime.view.QuoteFragment;
import com.lantatia.tvshowtime.view.QuoteFragment_;

import java.util.ArrayList;
import java.util.List;

public class QuotesAdapter extends KBasePagerAdapter {

	private List<String> strings = new ArrayList<String>();
	private View.OnClickListener ocl;

	public QuotesAdapter(FragmentManager fm, Context context, View.OnClickListener ocl) {
		super(fm, context);

		this.ocl = ocl;
	}

	@Override
	public int getCount() {
		return strings.size();
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is built on each call. position must be below getCount, or strings.get
		// throws.
		QuoteFragment quote = new QuoteFragment_();
		quote.bind(strings.get(position), ocl);

		return quote;
	}

	public void set(List<String> strings) {
		// A non-null list is kept by reference, so later outside changes to it show up in the
		// pager. A null argument empties the current list instead.
		if (strings != null) {
			this.strings = strings;
		} else {
			this.strings.clear();
		}

		notifyDataSetChanged();
	}
}
