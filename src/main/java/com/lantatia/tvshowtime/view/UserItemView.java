/*
 * Fills a user row with an avatar, a badge, the name, a hashtag line and a chat icon, and makes a
 * tap open that user's profile. The recycler calls bind(adapter, position, entry). That method
 * unwraps the entry's RestUser and passes through bind(user) to bind(user, chatFlag), where every
 * view is set. The @ViewById fields are assigned only after the layout has been inflated and
 * bound, so they are null before that.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KUserActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEmotion;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_user)
public class UserItemView extends TZItemView<TZRecyclerAdapter.Entry<RestUser>> {

    @ViewById
    public ImageView userImage;
    @ViewById
    public ImageView userBadge;
    @ViewById
    public TextView textView;
    @ViewById
    public TextView descriptionView;
    @ViewById
    public ImageView chat;

    /**
     * Default chat-icon state used by bind(RestUser) and the recycler bind; set it with
     * setConversation before those run.
     */
    private boolean conversation = false;

    public UserItemView(Context context) {
        super(context);
    }

    public void setConversation(boolean conversation) {
        this.conversation = conversation;
    }

    /**
     * A null user returns before touching any view, so a reused row keeps what it last showed.
     */
    public void bind(final RestUser user, Boolean chatFlag) {
        if (user == null) {
            return;
        }
        GlideApp.with(getContext())
                .load(user.getSmallImage())
                .user()
                .into(userImage);
        // VIP is checked before premium, so a user with both flags gets the VIP badge; with
        // neither flag the badge is GONE and takes no space.
        if (user.isVIP()) {
            userBadge.setImageResource(R.drawable.ic_vip_badge);
            userBadge.setVisibility(View.VISIBLE);
        } else if (user.isPremium()) {
            userBadge.setImageResource(R.drawable.ic_vif_badge);
            userBadge.setVisibility(View.VISIBLE);
        } else {
            userBadge.setVisibility(View.GONE);
        }
        textView.setText(user.getName());
        if (user.getEmotion() == null && user.getCharacter() == null) {
            descriptionView.setVisibility(View.GONE);
        } else {
            // Each tag T is appended as " T" and the result is trimmed, so one tag gives "T" and
            // two tags give the emotion tag, one space, then the character tag.
            String tags = "";
            if (user.getEmotion() != null) {
                tags += String.format(" %s", new RestEmotion(user.getEmotion().getId()).toHashTag(getContext()));
            }
            if (user.getCharacter() != null) {
                tags += String.format(" %s", user.getCharacter().toHashTag());
            }
            descriptionView.setText(tags.trim());
            descriptionView.setVisibility(View.VISIBLE);
        }
        chat.setVisibility(chatFlag ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind and captures that call's user, so a tap opens the
        // profile of the user shown last.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KUserActivity_
                        .intent(getContext())
                        .userId(user.getId())
                        .newUser(new RestNewUser(user))
                        .start();
            }
        });
    }

    public UserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(RestUser user) {
        bind(user, conversation);
    }

    @Override
    public void bind(TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestUser> entry) {
        // The base bind runs before the null checks, so null entries and entries without data
        // still reach it.
        super.bind(adapter, position, entry);
        if (entry == null) {
            return;
        }
        RestUser user = entry.getData();
        if (user == null) {
            return;
        }
        bind(user);
    }

}
