/*
 * Extends the entity row with a line of likes text for comments, articles and polls, bound after
 * the base class has bound the shared entity views. For comments and articles, both the text and
 * the whole row open a users list for that entity through the activity's loadFragment. Polls get
 * the text only, with both click listeners cleared. A null entry or null data hides the likes
 * line.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.fragment.UsersFragment;
import com.lantatia.tvshowtime.fragment.UsersFragment_;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestPoll;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EViewGroup(R.layout.item_likes)
public class LikesItemView
    extends EntityObjectItemView {

    @ViewById
    public TextView likedText;

    public LikesItemView(Context context) {
        super(context);
    }

    public LikesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikesItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEntityObject> data) {
        super.bind(adapter, position, data);
        // The three branches test the entity kind before each cast, so a comment is only cast to
        // RestComment, an article to RestArticle and a poll to RestPoll.
        if (data != null && data.getData() != null) {
            if (data.getData().isComment()) {
                final RestComment comment = (RestComment) data.getData();
                // Visibility follows the like count: shown for one or more, gone for zero.
                likedText
                        .setVisibility(comment.getNbLikes() > 0 ? View.VISIBLE : View.GONE);
                likedText.setText(TZUtils.likesToString(getContext(), app.getUserId(),
                        comment));
                // Turns parts of the text into links colored with link_text; it runs after setText
                // so it works on the new text.
                TZUtils.linkify(getContext(), likedText, R.color.link_text);
                // One listener serves both the text and the row, so a tap anywhere opens the same
                // users list, built from a parcel of this comment.
                OnClickListener onClick = new OnClickListener() {
                    public void onClick(View v) {
                        UsersFragment fragment = UsersFragment_
                                .builder()
                                .commentParcel(Parcels.wrap(comment))
                                .build();
                        supportActivity.loadFragment(fragment, true);
                    }
                };
                likedText.setOnClickListener(onClick);
                setOnClickListener(onClick);
            } else if (data.getData().isArticle()) {
                final RestArticle article = (RestArticle) data.getData();
                likedText
                        .setVisibility(article.getNbLikes() > 0 ? View.VISIBLE : View.GONE);
                // A positive count with an empty likes list shows the LoadingLikes string instead
                // of building text from no names; for example, 5 likes and 0 loaded entries gives
                // the loading text.
                if(article.getNbLikes() > 0 && article.getLikes().isEmpty())
                    likedText.setText(R.string.LoadingLikes);
                else
                    likedText.setText(TZUtils.likesToString(getContext(), app.getUserId(),
                        article));
                TZUtils.linkify(supportActivity, likedText, R.color.link_text);
                OnClickListener onClick = new OnClickListener() {
                    public void onClick(View v) {
                        UsersFragment fragment = UsersFragment_
                                .builder()
                                .articleParcel(Parcels.wrap(article))
                                .build();
                        supportActivity.loadFragment(fragment, true);
                    }
                };
                likedText.setOnClickListener(onClick);
                setOnClickListener(onClick);
            } else if (data.getData().isPoll()) {
                final RestPoll poll = (RestPoll) data.getData();
                // Cleared because a reused view may still hold a listener set for a comment or
                // article bound earlier.
                likedText.setOnClickListener(null);
                setOnClickListener(null);
                likedText
                        .setVisibility(poll.getNbLikes() > 0 ? View.VISIBLE : View.GONE);
                if(poll.getNbLikes() > 0 && poll.getLikes().isEmpty())
                    likedText.setText(R.string.LoadingLikes);
                else
                    likedText.setText(TZUtils.likesToString(getContext(), app.getUserId(),
                        poll));
            }
        }
        else
            likedText.setVisibility(View.GONE);

    }

}
