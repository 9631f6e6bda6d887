/*
 * Avatar item for a recent watcher. bind loads the user's small image into userImage through
 * Glide, with a white border whose width comes from the small_user_border_width dimension.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_recent_watcher)
public class RecentWatcherItemView extends KBaseView {

    @ViewById public ImageView userImage;

    public RecentWatcherItemView(Context context) {
        super(context);
    }

    public RecentWatcherItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecentWatcherItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(RestUser user) {
        // A null user leaves whatever image the view already shows.
        if (user == null)
            return;

         // The load is asynchronous, so bind returns before the image appears.
         GlideApp.with(getContext())
                .load(user.getSmallImage())
                 .user(getResources().getDimensionPixelSize(R.dimen.small_user_border_width), Color.WHITE)
                 .into(userImage);

    }

}
