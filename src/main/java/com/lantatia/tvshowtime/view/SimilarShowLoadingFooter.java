/*
 * Reuses the similar-show row type as a list footer that only shows a loading message. It inflates
 * loading_footer instead of the show row layout.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.loading_footer)
public class SimilarShowLoadingFooter extends SimilarShowItemView {

    public SimilarShowLoadingFooter(Context context) {
        super(context);
    }

    public SimilarShowLoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimilarShowLoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @ViewById
    TextView loadingText;
    @ViewById
    View footer;

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestShow> entry) {
        loadingText.setText(R.string.LoadingMoreShows);
        footer.setVisibility(View.VISIBLE);
    }

}
