/*
 * Footer row for the conversation list that reuses the ConversationItemView type but inflates
 * loading_footer and, whatever entry it is bound to, only shows its footer view.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.loading_footer)
public class ConversationsLoadingFooter extends ConversationItemView {

    @ViewById
    View footer;
    @ViewById
    TextView loadingText;

    public ConversationsLoadingFooter(Context context) {
        super(context);
    }

    /**
     * Ignores adapter, position and data; binding only makes the footer visible.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry data) {
        footer.setVisibility(View.VISIBLE);
    }
}
