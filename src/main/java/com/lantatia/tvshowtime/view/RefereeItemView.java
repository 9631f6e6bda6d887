/*
 * Shows one referee as a round avatar with a white border that opens that user's profile when
 * tapped. When the entry or its user is missing, it shows a faded blank avatar with no tap action.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KUserActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.glide.CircleCropBorder;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_referee)
public class RefereeItemView extends TZItemView<TZRecyclerAdapter.Entry<RestUser>> {

	/**
	 * Assigned during inflation, so bind relies on inflation having run first.
	 */
	@ViewById
	public ImageView userImage;

	public RefereeItemView(Context context) {
		super(context);
	}
	
	/**
	 * Clears the click listener as well as the image, so a view bound earlier to a real user does
	 * not keep opening that user's profile.
	 */
	private void placeholder() {
		userImage.setAlpha(0.5f);
		GlideApp.with(getContext()).load(R.drawable.blank_friend_avatar).circleCrop().into(userImage);
		setOnClickListener(null);
	}

	public RefereeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(TZRecyclerAdapter tzRecyclerAdapter, int position, TZRecyclerAdapter.Entry<RestUser> item) {
		super.bind(tzRecyclerAdapter, position, item);
		if(item == null)
			placeholder();
		else {
			// Undoes the 0.5 alpha that an earlier placeholder bind may have left on this view; if
			// the user turns out to be null, placeholder fades it again.
			userImage.setAlpha(1f);
			final RestUser user = item.getData();
			if(user == null)
				placeholder();
			else {
				GlideApp.with(getContext()).load(user.getSmallImage()).user()
						.transform(new CircleCropBorder(getResources().getDimensionPixelSize(R.dimen.user_border_width), Color.WHITE))
						.into(userImage);
				setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						KUserActivity_.intent(getContext()).userId(user.getId()).newUser(new RestNewUser(user)).start();
					}
				});
			}
		}
	}

	public RefereeItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
