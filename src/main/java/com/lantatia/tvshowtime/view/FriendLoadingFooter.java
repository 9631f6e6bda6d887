/*
 * Row that shows a loading message for more users. bind ignores its adapter, position and entry:
 * it sets loadingText from the LoadingMoreUsers string and makes the footer visible on every call.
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
public class FriendLoadingFooter extends AddFriendItemView {

    @ViewById
    public View footer;
    @ViewById
    public TextView loadingText;
    
    public FriendLoadingFooter(Context context) {
        super(context);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry entry) {
        loadingText.setText(R.string.LoadingMoreUsers);
        footer.setVisibility(View.VISIBLE);
    }
    
}
