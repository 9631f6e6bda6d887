/*
 * Spacer row for the conversations list whose look comes only from its padding layout; binding an
 * entry changes nothing, and only the context constructor exists.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestComment;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_profile_conversations_header_padding)
public class ProfileConversationsHeaderPaddingView extends ConversationItemView {

	public ProfileConversationsHeaderPaddingView(Context context) {
		super(context);
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position,
                     TZRecyclerAdapter.Entry<RestComment> item) {
	}

}
