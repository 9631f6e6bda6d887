/*
 * Reply-list row that reuses ReplyItemView with the padding_footer layout; bind is empty, so the
 * adapter can place it without any comment data.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.padding_footer)
public class RepliesPaddingFooter
		extends ReplyItemView {

	public RepliesPaddingFooter(Context context) {
		super(context);
	}

	@Override
	public void bind(TZRecyclerAdapter parentAdapter, int position, TZRecyclerAdapter.Entry entry) {
	}

}
