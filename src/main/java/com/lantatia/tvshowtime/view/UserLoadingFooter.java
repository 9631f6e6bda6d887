/*
 * Uses the loading_footer layout in place of a user row and, when bound, only makes its footer
 * view visible.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.loading_footer)
public class UserLoadingFooter extends UserItemView {

    @ViewById
    public View footer;

    public UserLoadingFooter(Context context) {
        super(context);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry entry) {
        footer.setVisibility(View.VISIBLE);
    }

}
