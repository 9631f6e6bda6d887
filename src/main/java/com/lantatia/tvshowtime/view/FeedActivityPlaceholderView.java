/*
 * Draws a dimmed placeholder row using the add-friends layout. bind ignores its entry, disables
 * the second border, hides image2 and userName2 and sets the whole view to 30% opacity; it sets no
 * click listener.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_feed_activity_add_friends)
public class FeedActivityPlaceholderView extends FeedActivityItemView {

    @ViewById
    View shadowImage2;
    @ViewById
    ImageView userImage2;
    @ViewById
    ImageView image2;
    @ViewById
    TextView userName2;

    public FeedActivityPlaceholderView(Context context) {
		super(context);
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestUser> entry) {
        shadowImage2.setEnabled(false);
        // image2 is removed from the layout flow, while userName2 stays invisible but keeps its
        // space.
        image2.setVisibility(View.GONE);
        userName2.setVisibility(View.INVISIBLE);
        setAlpha(0.3f);
	}
}
