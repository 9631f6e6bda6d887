/*
 * Shows up to two stacked user avatars and a total-count label, with one click listener shared by
 * every part that is shown. bind(total, List<RestNewUser>) converts each entry to a RestUser and
 * delegates without a listener. bind(total, users, listener) chooses which slots to show from the
 * list size and the total.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.view.ViewCompat;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestUser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.users_medals_view)
public class UsersMedalsView extends KBaseView {

    @ViewById
    public View usersLayout;
    @ViewById
    public TextView nbTotalUsers;
    @ViewById
    public ImageView firstUser;
    @ViewById
    public ImageView secondUser;
    @ViewById
    public ImageView thirdUser;

    public UsersMedalsView(Context context) {
        super(context);
    }

    /**
     * List order is kept, so the first two entries become the first and second avatars; the shown
     * slots receive a null click listener.
     */
    public void bind(int total, List<RestNewUser> rel) {
        List<RestUser> users = new ArrayList<>();
        for (RestNewUser restNewUser : rel) {
            users.add(new RestUser(restNewUser));
        }
        bind(total, users, null);
    }

    /**
     * A null list returns at once, leaving visibility and z-order untouched.
     */
    public void bind(int total, List<RestUser> users, View.OnClickListener l) {
        if (users == null) {
            return;
        }
        // A non-empty list whose first entry is null still shows usersLayout, but the else branch
        // below hides every slot inside it.
        usersLayout.setVisibility(users.isEmpty() ? View.GONE : View.VISIBLE);
        if (users.size() > 0 && users.get(0) != null) {
            firstUser.setVisibility(View.VISIBLE);
            firstUser.setOnClickListener(l);
            GlideApp.with(getContext())
                    .load(users.get(0).getSmallImage())
                    .user(getResources().getDimensionPixelSize(R.dimen.small_user_border_width), Color.WHITE)
                    .into(firstUser);
            // With one user, the second slot, third slot and count are hidden. With two or more
            // users, only the first two are drawn and the third slot stays hidden.
            if (users.size() > 1 && users.get(1) != null) {
                secondUser.setVisibility(View.VISIBLE);
                secondUser.setOnClickListener(l);
                GlideApp.with(getContext())
                        .load(users.get(1).getSmallImage())
                        .user(getResources().getDimensionPixelSize(R.dimen.small_user_border_width), Color.WHITE)
                        .into(secondUser);
                thirdUser.setVisibility(View.GONE);
                // The label shows the given total, not the list size, and only when it is above
                // two. For example, total 5 with two users shows 5 formatted for the default
                // locale, while total 2 hides the label.
                if (total > 2) {
                    nbTotalUsers.setVisibility(View.VISIBLE);
                    nbTotalUsers.setOnClickListener(l);
                    nbTotalUsers.setText(DecimalFormat.getInstance().format(total));
                } else {
                    nbTotalUsers.setVisibility(View.GONE);
                }
            } else {
                secondUser.setVisibility(View.GONE);
                thirdUser.setVisibility(View.GONE);
                nbTotalUsers.setVisibility(View.GONE);
            }
        } else {
            firstUser.setVisibility(View.GONE);
            secondUser.setVisibility(View.GONE);
            thirdUser.setVisibility(View.GONE);
            nbTotalUsers.setVisibility(View.GONE);
        }
        // Higher translationZ draws on top, so firstUser overlaps secondUser, which overlaps
        // thirdUser.
        ViewCompat.setTranslationZ(firstUser, 3);
        ViewCompat.setTranslationZ(secondUser, 2);
        ViewCompat.setTranslationZ(thirdUser, 1);
    }

    /**
     * Takes a color resource id and resolves it, not a raw color value.
     */
    public void setCountColor(@ColorRes int color) {
        nbTotalUsers.setTextColor(getContext().getResources().getColor(color));
    }

    public UsersMedalsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UsersMedalsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
