/*
 * Shows the row telling the user that earlier messages are loading. Binding sets a fixed loading
 * text and makes the footer visible, and makes no use of the adapter, position or entry it
 * receives.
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
public class MessagesLoadingFooter extends MessageItemView {

    @ViewById
    TextView loadingText;
    @ViewById
    View footer;

    public MessagesLoadingFooter(Context context) {
        super(context);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry entry) {
        loadingText.setText(R.string.LoadingPreviousMessages);
        footer.setVisibility(View.VISIBLE);
    }

}
