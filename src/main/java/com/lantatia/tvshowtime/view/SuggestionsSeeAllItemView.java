/*
 * Shows a "see all" row for suggestions using see_all_layout. The adapter bind does work only
 * after a user has been supplied through bind(RestUser), which returns this view so the two calls
 * can be chained.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.see_all_layout)
public class SuggestionsSeeAllItemView extends CommentItemView {
    @ViewById
    View separator;
    private RestUser user;

    public SuggestionsSeeAllItemView(Context context) {
        super(context);
    }

    public SuggestionsSeeAllItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuggestionsSeeAllItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SuggestionsSeeAllItemView bind(RestUser user) {
        this.user = user;
        return this;
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEntityObject> entry) {
        // Without a user the row is left as it was. This override never calls the parent bind, so
        // it only sets the entry's click listener, when there is one, and shows the separator.
        if (this.user == null)
            return;
        // A null listener leaves any earlier click listener in place.
        if (entry.getOcl() != null)
            setOnClickListener(entry.getOcl());
        separator.setVisibility(VISIBLE);
    }

}
