/*
 * Footer row of the profile shows list. It inflates footer_manage_library, shows no entry data,
 * and its single button hands a new ManageLibraryFragment_ to the activity.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProfileShowsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.fragment.ManageLibraryFragment_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.footer_manage_library)
public class ProfileShowsFooterItemView extends ProfileShowItemView {

	public ProfileShowsFooterItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ProfileShowsFooterItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileShowsFooterItemView(Context context) {
		super(context);
	}

	/**
	 * Left empty because the footer has nothing per entry to show. The adapter, position and entry
	 * are never read, so a null entry is accepted.
	 */
	@Override
	public void bind(TZRecyclerAdapter adapter, int position,
			ProfileShowsAdapter.Entry entry) {
	}

    /**
     * Bound by its method name to the btManageLibrary view. Opens library management.
     */
    @Click
    void btManageLibrary() {
        activity.loadFragment(ManageLibraryFragment_.builder().build(), true);
    }
}
