package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;
import com.lantatia.tvshowtime.model.RestComment;

import org.androidannotations.annotations.EViewGroup;

/**
 * Comment shown as a row of the news feed. It is a comment row outside any comments adapter: the
 * page name comes from the feed and the header actions stay on.
 */
@EViewGroup(R.layout.item_comment)
public class FeedCommentItemView extends CommentItemView {

    public FeedCommentItemView(Context context) {
        super(context);
    }

    public FeedCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedCommentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null comment leaves the row as it was.
     */
    public FeedCommentItemView bind(TZSupportFragment fragment, RestComment comment, boolean detail, String viewContext) {
        setFragment(fragment);
        bind(null, 0, comment, detail, false, true, false, viewContext, detail, false, true, "feed");
        return this;
    }
}
