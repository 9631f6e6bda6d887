/*
 * Shows the loading-more footer of an entity-object list. bind runs the parent bind, sets
 * loadingText from the LoadingMoreEntries string and makes footer visible.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.loading_footer)
public class FeedLoadingFooter extends EntityObjectItemView {

    @ViewById
    View footer;
    @ViewById
    TextView loadingText;

    public FeedLoadingFooter(Context context) {
		super(context);
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEntityObject> entry) {
        super.bind(adapter, position, entry);
        // Text and visibility are set on every bind, so a reused footer view always shows them.
        loadingText.setText(R.string.LoadingMoreEntries);
        footer.setVisibility(View.VISIBLE);
	}
}
