/*
 * Renders one follow-suggestion row. bind pulls the user out of a comment entry, fills the avatar,
 * display name and suggestion reason, and wires up the follow button and the row tap. Tapping
 * follow calls addAsfriend off the main thread, which sends the follow request and passes the
 * outcome to friendAdded on the UI thread. Only a successful call passes the user on, so a failed
 * request leaves the row unchanged. friendAdded marks the user as followed or pending, posts a
 * FriendEvent on the shared bus and asks the adapter to redraw the row.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KUserActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.FriendEvent;
import com.lantatia.tvshowtime.helper.PrefsHelper;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostFollowUsers;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.item_friend)
public class SuggestionItemView extends EntityObjectItemView {
	@ViewById
    public ImageView addFriendImage;
	@ViewById
    public TextView textView;
    @ViewById
    public TextView moreView;
    @ViewById
    public Button btFriend;
    @ViewById
    public View separator;

    /**
     * Injected helper that records the follow time taken from a successful follow response.
     */
    @Bean
    public PrefsHelper prefsHelper;
    @EventBusGreenRobot
    public EventBus bus;

	public SuggestionItemView(Context context) {
		super(context);
	}

	public SuggestionItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SuggestionItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    /**
     * Fills the row only for misc-data entries whose object is a comment with a non-null user. Any
     * other entry leaves the child views as they were after the parent bind.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, final TZRecyclerAdapter.Entry<RestEntityObject> data) {
        super.bind(adapter, position, data);
		if(data != null && data.isMiscData()) {
			RestEntityObject object = data.getData();
			if(object != null) {
				if(object.isComment()) {
					RestComment comment = (RestComment) object;
					final RestUser user = comment.getUser();
					if(user != null) {
						GlideApp.with(getContext()).load(user.getSmallImage()).user().into(addFriendImage);
                        if(!StringUtils.isNullOrEmpty(user.getRealName())) {
                            if(user.getRealName().equals(user.getMail()))
                                textView.setText(user.getName());
                            else
                                textView.setText(user.getRealName());
                        }
                        else
                            textView.setText(user.getName());
                        // The reason line takes space only when the user carries a reason;
                        // otherwise GONE collapses it.
                        if(user.getSuggestionReason() != null) {
                            moreView.setText(user.getSuggestionReason());
                            moreView.setVisibility(View.VISIBLE);
                        } else
                            moreView.setVisibility(View.GONE);
						btFriend.setText(R.string.FollowUser);
                        btFriend.setTextColor(getResources().getColor(R.color.bostonBlue));
						btFriend.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								addAsfriend(position, data, user, adapter);
							}
						});
						// The button is enabled and shown on each bind, so the row does not
						// inherit the button state from the entry it showed before.
						btFriend.setEnabled(true);
						btFriend.setVisibility(View.VISIBLE);
						// Tapping anywhere else on the row opens the user's profile screen,
						// passing the id plus a RestNewUser built from the same user.
						setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								KUserActivity_.intent(getContext()).userId(user.getId()).newUser(new RestNewUser(user)).start();
							}
						});
                        separator.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

    /**
     * Runs on a background thread and sends the follow request from the signed-in user
     * (app.getUserId()) to user. An OK status records the follow time and forwards user. Any other
     * status, or any exception, forwards null, which friendAdded ignores.
     */
    @Background
    public void addAsfriend(int position, TZRecyclerAdapter.Entry<RestEntityObject> data, RestUser user, TZRecyclerAdapter adapter) {
        try {
            ResponseEntity<RestResponse> response = app.getRestClient().followUsers(app.getUserId(), new PostFollowUsers(user.getId()));
            if(response.getStatusCode() == HttpStatus.OK) {
                prefsHelper.updateUserFollowTime(response);
                friendAdded(position, data, user, adapter);
            } else
                friendAdded(position, data, null, adapter);
        } catch(Exception e) {
            e.printStackTrace();
            friendAdded(position, data, null, adapter);
        }
    }

    /**
     * Runs on the UI thread, directly if already there. A public profile switches straight to
     * following; a private one stores the ordinal of the pending friend-request status. The event
     * lets listeners update, and notifyItemChanged redraws the row at the position captured when
     * the click was bound.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void friendAdded(int position, TZRecyclerAdapter.Entry<RestEntityObject> data, RestUser user, TZRecyclerAdapter adapter) {
        if(user != null) {
            if (user.isPublicProfile())
                user.setFollowing(true);
            else
                user.setFriendRequestStatus(RestUser.FriendRequestStatus.FRIEND_REQUEST_PENDING.ordinal());
            bus.post(new FriendEvent(user));
            adapter.notifyItemChanged(position);
        }
    }

}
