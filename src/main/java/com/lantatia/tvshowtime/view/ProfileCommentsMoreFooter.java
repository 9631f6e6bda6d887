/*
 * Footer row for a user's profile comment list that shows how many of the user's comments are not
 * yet listed, and hides itself when none are left unless the user is the app's current user.
 * bind(RestUser) must come first, since the adapter bind returns without changing anything while
 * no user is set.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_profile_comments_footer)
public class ProfileCommentsMoreFooter extends CommentItemView {

    @ViewById
    public View footer;
    @ViewById
    public TextView moreText;

    private RestUser user;

    public ProfileCommentsMoreFooter(Context context) {
        super(context);
    }

    public void bind(RestUser user) {
        this.user = user;
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestEntityObject> data) {
        if (user == null)
            return;
        // Number of the user's comments not listed in the adapter
        int diff = user.getNbComments() - adapter.getItemCount() + 2;
        String text = "";
        if (diff <= 0)
            text = "";
        else if (diff == 1)
            text = getResources().getString(R.string.PlusNbCommentsAboutThingsYouHaventWatchedSingular, diff);
        else
            text = getResources().getString(R.string.PlusNbCommentsAboutThingsYouHaventWatchedPlural, diff);
        moreText.setTextColor(getResources().getColor(R.color.secondary_text_black));
        moreText.setText(text);
        moreText.setVisibility(diff <= 0 ? View.GONE : View.VISIBLE);
        // With diff 0 the footer stays visible for the app's own user, while moreText is gone.
        footer.setVisibility(diff <= 0 && user.getId() != app.getUserId() ? View.GONE : View.VISIBLE);
    }

}
