/*
 * Header row of the conversations list that shows either a tab spinner or a text label. With a
 * ProfileConversationsAdapter set through setAdapter, bind fills the spinner from it; otherwise
 * bind shows the entry's label as text, clickable only when the entry carries a click listener.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProfileConversationsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestComment;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_profile_conversations_header)
public class ProfileConversationsHeaderItemView extends ConversationItemView {

	@ViewById
	View spinnerWrapper;
	@ViewById
	Spinner spinner;
	@ViewById
	TextView text;
	/**
	 * Stays null unless setAdapter is called; its presence picks the spinner branch of bind.
	 */
	private ProfileConversationsAdapter adapter;

	public ProfileConversationsHeaderItemView(Context context) {
		super(context);
	}

	public ProfileConversationsHeaderItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileConversationsHeaderItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAdapter(ProfileConversationsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position,
                     TZRecyclerAdapter.Entry<RestComment> item) {
		// A null entry leaves the row as it was, even in spinner mode.
		if(item == null)
			return;
        if(this.adapter != null) {
			spinner.setAdapter(this.adapter.getSpinnerAdapter());
            // Maps the FOLLOWING tab to position 0 and any other tab to position 1.
            spinner.setSelection(this.adapter.getTab() == ProfileConversationsAdapter.TAB.FOLLOWING ? 0 : 1);
            spinner.setOnItemSelectedListener(this.adapter.getSpinnerAdapter());
            spinnerWrapper.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
        } else {
	        // Without a click listener the label loses its compound drawables and is disabled, so
	        // it reads as plain text.
	        if(item.getOcl() == null)
		        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	        text.setText(item.getLabel());
	        text.setEnabled(item.getOcl() != null);
	        text.setOnClickListener(item.getOcl());
	        text.setVisibility(View.VISIBLE);
            spinnerWrapper.setVisibility(View.GONE);
        }
	}

}
