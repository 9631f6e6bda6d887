/*
 * Comment-item view used as a header. It shows a "react to" hint, forwards taps on the reactTo
 * area to a caller's listener, and loads the signed-in user's large image into profileImage with
 * Glide after the inherited item binding has run.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * The annotation ties this class to header_comments. CommentsHeaderView_ performs the inflation,
 * so instances must come from its build methods; a plain constructor leaves the ViewById fields
 * null.
 */
@EViewGroup(R.layout.header_comments)
public class CommentsHeaderView extends CommentItemView {

    /**
     * Kind of content a comment is composed from.
     */
    public enum COMPOSE_TYPE {
        COMPOSE_TYPE_MEME,
        COMPOSE_TYPE_GIF,
        COMPOSE_TYPE_PHOTO
    }

    /**
     * The ViewById fields are filled by CommentsHeaderView_.onViewChanged after inflation and are
     * null before it.
     */
    @ViewById
    public ImageView profileImage;
    @ViewById
    public LinearLayout reactTo;
    @ViewById
    public TextView commentText;

    public CommentsHeaderView(Context context) {
        super(context);
    }

    public CommentsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentsHeaderView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Formats R.string.ReactToX with reactToText as the hint, and returns this so calls can be
     * chained.
     */
    public CommentsHeaderView bind(String reactToText, View.OnClickListener onClickListener) {
        commentText.setHint(getResources().getString(R.string.ReactToX, reactToText));
        reactTo.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, final TZRecyclerAdapter.Entry<RestEntityObject> entry) {
        // Runs the inherited binding first. app.getUser() must return a user here, or the image
        // load below throws.
        super.bind(adapter, position, entry);
        // The pixel size of small_user_border_width, passed as the first argument of the app's
        // Glide user(...) option.
        int size = getResources().getDimensionPixelSize(R.dimen.small_user_border_width);
        GlideApp.with(getContext())
                .load(app.getUser().getBigImage())
                .user(size, -1)
                .into(profileImage);
    }

}
