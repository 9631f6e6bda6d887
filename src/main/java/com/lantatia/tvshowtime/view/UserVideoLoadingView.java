/*
 * Variant of UserVideoItemView laid out from loading_user_video. Its bind only makes the footer
 * visible and does not call the parent's bind, so no image is loaded, no card state changes and no
 * click listener is set.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.UserVideosAdapter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.loading_user_video)
public class UserVideoLoadingView extends UserVideoItemView {

    @ViewById
    TextView loadingText;
    @ViewById
    View footer;

    public UserVideoLoadingView(Context context) {
        super(context);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, UserVideosAdapter.Entry data) {
        // The adapter, position and data are ignored here; the only effect of binding is that
        // footer is shown.
        footer.setVisibility(View.VISIBLE);
    }

}
