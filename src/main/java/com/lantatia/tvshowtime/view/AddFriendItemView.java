/*
 * Renders one user row in a friend-adding list and lets the user send a follow request from it.
 * Either bind entry point fills the row from a RestUser, and the request button then calls
 * addAsfriend. addAsfriend posts the follow on a background thread and, on an HTTP 200 reply,
 * records the follow time in prefsHelper and switches the row to the waiting state through
 * pendingRequest on the UI thread. Tapping elsewhere on the row opens KUserActivity_ for that
 * user. bind sets visibility on both branches of each check, so values left from an earlier user
 * do not show.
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
import com.lantatia.tvshowtime.helper.PrefsHelper;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostFollowUsers;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.item_add_friend)
public class AddFriendItemView extends TZItemView<TZRecyclerAdapter.Entry<RestUser>> {

    @ViewById(R.id.addFriendImage)
    public ImageView friendImage;
    @ViewById(R.id.addFriendName)
    public TextView friendName;
    @ViewById(R.id.addFriendMail)
    public TextView friendMail;
    @ViewById(R.id.addfriendNbLikes)
    public TextView friendLikes;
    @ViewById(R.id.addfriendStatus)
    public TextView friendStatus;
    /**
     * Request button; its icon and tint show the follow state: a saffron plus when no request
     * exists, a dark checkmark otherwise.
     */
    @ViewById(R.id.addFriendRequest)
    public TintableImageView friendRequest;
    /**
     * Used only to record the follow time after a successful request.
     */
    @Bean
    public PrefsHelper prefsHelper;

    public AddFriendItemView(Context context) {
        super(context);
    }

    public AddFriendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddFriendItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setOnAddClickListener(OnClickListener listener) {
        friendRequest.setOnClickListener(listener);
    }

    /**
     * Runs off the UI thread, so it may block on the network call. Only an OK status changes the
     * row; any other status, or an exception from the REST client, leaves the button active so the
     * user can tap again, and the exception is only printed.
     */
    @Background
    public void addAsfriend(int id) {
        try {
            ResponseEntity<RestResponse> resp = app.getRestClient().followUsers(app.getUserId(),
                    new PostFollowUsers(id));
            if (resp.getStatusCode() == HttpStatus.OK) {
                prefsHelper.updateUserFollowTime(resp);
                // pendingRequest is routed back to the UI thread because the views can't be
                // touched from this background thread.
                pendingRequest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the waiting label and a dark checkmark, and removes the button's click listener so a
     * second request can't be sent from this row until it is bound again.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void pendingRequest() {
        friendStatus.setText(getContext().getString(R.string.WaitingFollowConfirmationLbl));
        friendStatus.setVisibility(View.VISIBLE);
        friendRequest.setImageResource(R.drawable.checkmark_big_thick);
        friendRequest.setColorFilter(getResources().getColor(R.color.divider_black));
        friendRequest.setOnClickListener(null);
    }

    /**
     * A null user leaves whatever the row showed before.
     */
    public void bind(final RestUser user) {
        if (user == null)
            return;
        GlideApp.with(getContext()).load(user.getSmallImage()).user().into(friendImage);
        friendName.setText(user.getName());
        // Mail is hidden when it is null or empty.
        if (!StringUtils.isNullOrEmpty(user.getMail())) {
            friendMail.setText(user.getMail());
            friendMail.setVisibility(View.VISIBLE);
        } else
            friendMail.setVisibility(View.GONE);
        // Example: 1 liked show uses the singular string with "1", 5 uses the plural string with
        // "5", and 0 or less hides the line.
        if (user.getNbTvShowLiked() > 0) {
            if (user.getNbTvShowLiked() > 1)
                friendLikes.setText(getContext().getString(R.string.LikesXShowsPlural,
                        String.valueOf(user.getNbTvShowLiked())));
            else
                friendLikes.setText(getContext().getString(R.string.LikesXShowsSingular,
                        String.valueOf(user.getNbTvShowLiked())));
            friendLikes.setVisibility(View.VISIBLE);
        } else
            friendLikes.setVisibility(View.GONE);

        // A user already marked as a friend skips the request-status switch and gets the dark
        // checkmark with no label.
        if (user.isFriend()) {
            friendStatus.setVisibility(View.GONE);
            friendRequest.setImageResource(R.drawable.checkmark_big_thick);
            friendRequest.setColorFilter(getResources().getColor(R.color.divider_black));
        } else {
            // Only FRIEND_REQUEST_PENDING shows the waiting label; the other cases differ just in
            // icon and tint, a plus for no request and a dark checkmark otherwise.
            switch (user.getFriendRequestStatus()) {
                case NO_FRIEND_REQUEST:
                    friendStatus.setVisibility(View.GONE);
                    friendRequest.setImageResource(R.drawable.plus_thick);
                    friendRequest.setColorFilter(getResources().getColor(R.color.saffron));
                    break;
                case FRIEND_REQUEST_PENDING:
                    friendStatus.setText(getContext().getString(R.string.WaitingFollowConfirmationLbl));
                    friendStatus.setVisibility(View.VISIBLE);
                    friendRequest.setImageResource(R.drawable.checkmark_big_thick);
                    friendRequest.setColorFilter(getResources().getColor(R.color.divider_black));
                    break;

                case FRIEND_REQUEST_MUST_BE_CONFIRMED:
                    friendStatus.setVisibility(View.GONE);
                    friendRequest.setImageResource(R.drawable.checkmark_big_thick);
                    friendRequest.setColorFilter(getResources().getColor(R.color.divider_black));
                    break;
                case IS_FRIEND:
                    friendStatus.setVisibility(View.GONE);
                    friendRequest.setImageResource(R.drawable.checkmark_big_thick);
                    friendRequest.setColorFilter(getResources().getColor(R.color.divider_black));
                    break;
            }

        }
        // The follow listener is installed on every bind, whatever the state, replacing the null
        // set by pendingRequest.
        setOnAddClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                addAsfriend(user.getId());
            }
        });
        // Row taps open the user screen, passing both the id and a RestNewUser built from this
        // user.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                KUserActivity_.intent(getContext()).userId(user.getId())
                        .newUser(new RestNewUser(user)).start();
            }
        });
    }

    /**
     * Adapter entry point: the base class records adapter and position first, then null entries or
     * entries without user data are skipped.
     */
    @Override
    public void bind(TZRecyclerAdapter adapter, int position, TZRecyclerAdapter.Entry<RestUser> entry) {
        super.bind(adapter, position, entry);
        if (entry == null)
            return;
        RestUser user = entry.getData();
        if (user == null)
            return;
        bind(user);
    }
}
