/*
 * Row view for one chat message, filled in by bind through the TZViewWrapper.Binder interface.
 * bind first lays the row out by sender (left with avatar, or right without), then shows either
 * the attached image or the text, never both. Because rows are reused, both sender branches and
 * both content branches set every visibility, gravity and background they depend on, rather than
 * keeping what the previous message left.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.PhotosViewerActivity_;
import com.lantatia.tvshowtime.activity.UserActivity_;
import com.lantatia.tvshowtime.model.RestChatMessage;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_chat_message)
public class ChatMessageItemView extends TZView implements
	TZViewWrapper.Binder<RestChatMessage> {

    @SuppressWarnings("unused")
    private static final String TAG = ChatMessageItemView.class.getSimpleName();

    @ViewById
    LinearLayout message;
    @ViewById
    TextView text;
    @ViewById
    ImageView user;
    @ViewById
    ImageView image;
    @ViewById
    LinearLayout imageBox;

    public ChatMessageItemView(Context context) {
	super(context);
    }

    @Override
    public void bind(final RestChatMessage message) {
	// Messages from other users sit on the left with a tappable avatar; the user's own messages
	// sit on the right with the avatar hidden. getUserId() may be null here.
	if (!app.getUserId().equals(message.getUserId())) {
	    this.message.setGravity(Gravity.LEFT);
	    Picasso.with(getContext()).load(message.getAvatar())
		    .placeholder(R.drawable.default_user).into(user);
	    // The listener captures this message, so tapping the avatar opens this sender's profile.
	    user.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
		    UserActivity_.intent(getContext())
			    .userId(message.getUserId()).start();
		}
	    });
	    user.setVisibility(View.VISIBLE);
	    text.setBackgroundResource(R.drawable.chat_bubble_left);
	    imageBox.setGravity(Gravity.LEFT);
	    image.setBackgroundResource(R.drawable.chat_bubble_left);
	} else {
	    this.message.setGravity(Gravity.RIGHT);
	    user.setVisibility(View.GONE);
	    text.setBackgroundResource(R.drawable.chat_bubble_right);
	    imageBox.setGravity(Gravity.RIGHT);
	    image.setBackgroundResource(R.drawable.chat_bubble_right);
	}

	// A non-null image wins, so the text is hidden even if the message also carries text.
	if (message.getImage() != null) {
	    text.setVisibility(View.GONE);
	    Picasso.with(getContext()).load(message.getImage()).into(image);
	    imageBox.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
		    // The viewer receives a one-element array holding only this message's image.
		    PhotosViewerActivity_.intent(getContext())
			    .images(new String[] { message.getImage() }).start();
		}
	    });
	    imageBox.setVisibility(View.VISIBLE);
	} else {
	    this.text.setText(message.getMessage());
	    this.text.setVisibility(View.VISIBLE);
	    imageBox.setVisibility(View.GONE);
	}
    }
}
