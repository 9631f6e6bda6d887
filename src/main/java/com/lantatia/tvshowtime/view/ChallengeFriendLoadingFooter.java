/*
 * Loading row at the end of the friend list; it reuses the friend row's binding, then sets the
 * loading text and makes the footer visible.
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
public class ChallengeFriendLoadingFooter extends ChallengeFriendItemView {

    @ViewById
    public TextView loadingText;
    @ViewById
    public View footer;

    public ChallengeFriendLoadingFooter(Context context) {
        super(context);
    }
    
    @Override
    public void bind(TZRecyclerAdapter adapter, int position,
            TZRecyclerAdapter.Entry entry) {
        // The parent bind stops early unless the entry carries a user.
        super.bind(adapter, position, entry);
        loadingText.setText(R.string.LoadingMoreEntries);
        footer.setVisibility(View.VISIBLE);
    }

}
