/*
 * A placeholder row for an empty conversation list. It uses its own layout but extends
 * ConversationItemView, and its bind ignores the entry, so an adapter can treat it like any other
 * conversation row.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry;
import com.lantatia.tvshowtime.model.RestComment;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.adp_profile_conversations_empty)
public class ProfileConversationsEmptyView extends ConversationItemView {

	public ProfileConversationsEmptyView(Context context) {
		super(context);
	}

    /**
     * Left empty on purpose, so no conversation data is written into this placeholder's views.
     */
    @Override
    public void bind(TZRecyclerAdapter recyclerAdapter, final int position,
                     Entry<RestComment> entry) {
    }
}
