/*
 * Shows a loading footer at the end of a collection list. Each bind sets the loading-more text and
 * makes the footer visible, whatever the bound entry holds.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.loading_footer)
public class CollectionLoadingFooter extends EntityObjectItemView {

	@ViewById
	View footer;
	
	@ViewById
	TextView loadingText;

	/**
	 * Only a context constructor exists, so the footer can't take an XML attribute set.
	 */
	public CollectionLoadingFooter(Context context) {
		super(context);
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEntityObject> data) {
		super.bind(adapter, position, data);
		loadingText.setText(R.string.LoadingMoreEntries);
		footer.setVisibility(View.VISIBLE);
	}
}
