/*
 * A ReplyItemView whose layout is loading_footer and whose bind does nothing but show the footer
 * view.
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
public class RepliesLoadingFooter extends ReplyItemView {
    @ViewById
    public View footer;
    @ViewById
    public TextView loadingText;

    public RepliesLoadingFooter(Context context) {
        super(context);
    }
    
    /**
     * Reads neither the entry nor the position and does not call the parent bind; it only makes
     * the footer visible.
     */
    public void bind(TZRecyclerAdapter tzRecyclerAdapter, int position, TZRecyclerAdapter.Entry item) {
        footer.setVisibility(View.VISIBLE);
    }
}
