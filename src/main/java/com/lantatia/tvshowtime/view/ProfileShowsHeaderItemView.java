/*
 * Section header row of the profile shows list. Binding an entry puts its text in the text view
 * and shows the edit link only when the entry carries a click listener.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProfileShowsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_profile_shows)
public class ProfileShowsHeaderItemView extends ProfileShowItemView {

	@ViewById
	TextView text;
	@ViewById
	TextView editText;
	
	public ProfileShowsHeaderItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ProfileShowsHeaderItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileShowsHeaderItemView(Context context) {
		super(context);
	}

	public void bind(ProfileShowsAdapter.Entry entry) {
		text.setText(entry.getText());
		editText.setOnClickListener(entry.getOcl());
		// A null listener both clears the click handler and hides editText with GONE, so the link
		// takes no space.
		editText.setVisibility(entry.getOcl() != null ? View.VISIBLE: View.GONE);
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position,
			ProfileShowsAdapter.Entry entry) {
		// Null or non-header entries are skipped, so the row keeps whatever text and listener its
		// previous bind set.
		if(entry == null || !entry.isHeader())
			return;
		bind(entry);
	}

}
