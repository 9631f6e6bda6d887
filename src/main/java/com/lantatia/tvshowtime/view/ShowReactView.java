/*
 * Section of the show screen that holds the comments view for a show, visible only once the show
 * is loaded in full.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ShowAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_show_react)
public class ShowReactView extends ShowItemView {
    @ViewById
    View showReact;
    @ViewById
    CommentsView commentsView;

    public ShowReactView(Context context) {
        super(context);
    }

    public ShowReactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowReactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(TZRecyclerAdapter parent, int position, ShowAdapter.Entry item) {
        // The inherited bind runs first, and the check below then reads the inherited show field.
        // When show is null or not complete, the whole section is hidden and the comments view is
        // left unbound.
        super.bind(parent, position, item);
        if (show != null && show.isComplete()) {
            commentsView.bind(show);
            showReact.setVisibility(View.VISIBLE);
        } else
            showReact.setVisibility(View.GONE);
    }
}
