package com.lantatia.tvshowtime.view;

import android.content.Context;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Round picture of one user. Create it through UserPicItemView_ so imageView gets bound.
 */
@EViewGroup(R.layout.item_user_pic)
public class UserPicItemView extends TZView {

    @ViewById(R.id.recent_user_pic)
    RoundedImageView imageView;

    public UserPicItemView(Context context) {
        super(context);
    }

    @AfterInject
    void init() {
        initActivity();
    }

    public void bind(RestUser user) {
        // A null user keeps the picture from an earlier bind.
        if (user == null)
            return;
        GlideApp.with(getContext())
                .load(user.getSmallImage())
                .placeholder(R.drawable.in_8)
                .into(imageView);
    }

}
