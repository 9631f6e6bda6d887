/*
 * Header row for a comment list that shows what the comments are about and the current sort; it
 * reuses the comment row as its base type. bind fills both texts and returns the view for
 * chaining.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.constant.KSort;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.filter_comments)
public class CommentsFilterView extends CommentItemView {

    @ViewById
    public TextView aboutText;
    @ViewById
    public TextView filterText;

    public CommentsFilterView(Context context) {
        super(context);
    }

    public CommentsFilterView bind(String about, KSort.TYPE sort) {
        aboutText.setText(getResources().getString(R.string.CommentAboutX, about));
        // Made visible first so that a row reused after an unlisted sort had hidden the label
        // shows it again for a known sort.
        filterText.setVisibility(VISIBLE);
        // A null sort throws a NullPointerException, since switching on a null enum does.
        switch (sort) {
            case DEFAULT:
                filterText.setText(R.string.NewestSort);
                break;
            case MOST_LIKED:
                filterText.setText(R.string.MostLikedSort);
                break;
            case BEST:
                filterText.setText(R.string.BestSort);
                break;
            // Any sort other than the three listed hides the label.
            default:
                filterText.setVisibility(GONE);
                break;
        }
        return this;
    }

    // Clicks go to the sort selector only, not to the whole view
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        filterText.setOnClickListener(listener);
    }

    public CommentsFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentsFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
