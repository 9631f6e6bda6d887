/*
 * Renders one user row in a friends list and lets the signed-in account follow, unfollow, remove a
 * follower or answer a follow request from it. bind(adapter, position, data) fills the avatar,
 * badge and text lines and then queues updateStatus. updateStatus picks the action controls from
 * three things: the row's user, the optional account set by bind(RestUser), and the id from
 * app.getUserId(). Each button starts a @Background network call, which hands its @UiThread
 * callback the user on HTTP 200 and null otherwise. Only a non-null user makes the callback change
 * the user's flags, post a FriendEvent on the bus, and refresh or drop the row through the
 * adapter.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KUserActivity_;
import com.lantatia.tvshowtime.adapter.AddFriendsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.FriendEvent;
import com.lantatia.tvshowtime.helper.PrefsHelper;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostFollowRequestProcess;
import com.lantatia.tvshowtime.rest.PostFollowUsers;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * AndroidAnnotations generates a FriendItemView_ subclass that inflates item_friend and injects
 * the annotated fields, so the view fields below are only filled in instances of that subclass,
 * after inflation.
 */
@EViewGroup(R.layout.item_friend)
public class FriendItemView extends TZItemView<TZRecyclerAdapter.Entry<RestUser>>
{
    @ViewById
    public ImageView addFriendImage, addFriendBadge;
    @ViewById
    public TextView textView, moreView;
    @ViewById
    public TintableImageView btOptions;
    @ViewById
    public Button btFriend;
    @ViewById
    public LinearLayout pendingRequest;
    @ViewById
    public Button btConfirmPending;
    @ViewById
    public ImageView btRejectPending;
    /**
     * Injected bean whose updateUserFollowTime is fed every successful follow, unfollow or request
     * response.
     */
    @Bean
    public PrefsHelper prefsHelper;
    /**
     * Injected EventBus on which every successful action posts a FriendEvent.
     */
    @EventBusGreenRobot
    public EventBus bus;
    /**
     * Optional context account that updateStatus compares with app.getUserId(); it is not the user
     * of the current row and stays null unless bind(RestUser) is called.
     */
    private RestUser user;

    public FriendItemView(Context context) {
        super(context);
    }

    public FriendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the context account and returns this for chaining; it redraws nothing, so it must be
     * called before bind(adapter, position, data) for updateStatus to see it.
     */
    public FriendItemView bind(RestUser user) {
        this.user = user;
        return this;
    }

    public FriendItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestUser> data) {
        super.bind(adapter, position, data);
        // Non-data entries, and entries without a user, leave every view here as a previous bind
        // set it.
        if (data != null && data.isData()) {
            final RestUser user = data.getData();
            if (user == null)
                return;
            // The avatar is loaded asynchronously by Glide into addFriendImage using the user()
            // option of the app's Glide API.
            GlideApp.with(getContext())
                    .load(user.getSmallImage())
                    .user()
                    .into(addFriendImage);
            // VIP is checked first, so a user who is both VIP and premium gets the VIP badge; with
            // neither flag the badge is removed from the layout.
            if (user.isVIP()) {
                addFriendBadge.setImageResource(R.drawable.ic_vip_badge);
                addFriendBadge.setVisibility(View.VISIBLE);
            } else if (user.isPremium()) {
                addFriendBadge.setImageResource(R.drawable.ic_vif_badge);
                addFriendBadge.setVisibility(View.VISIBLE);
            } else {
                addFriendBadge.setVisibility(View.GONE);
            }
            if (!StringUtils.isNullOrEmpty(user.getRealName())) {
                if (user.getRealName().equals(user.getMail())) {
                    textView.setText(user.getName());
                } else {
                    textView.setText(user.getRealName());
                }
            } else {
                textView.setText(user.getName());
            }
            // The second line takes the first source present: the mail, but only if a real name is
            // also set; then the Twitter handle as "@" plus getTwitterCleanName(); then the
            // suggestion reason. The reason is tested only for null, so an empty reason gives a
            // visible empty line.
            if (!StringUtils.isNullOrEmpty(user.getRealName()) && !StringUtils.isNullOrEmpty(user.getMail())) {
                moreView.setText(user.getMail());
                moreView.setVisibility(View.VISIBLE);
            } else if (!StringUtils.isNullOrEmpty(user.getTwitterName())) {
                moreView.setText(String.format("@%s", user.getTwitterCleanName()));
                moreView.setVisibility(View.VISIBLE);
            } else if (user.getSuggestionReason() != null){
                moreView.setText(user.getSuggestionReason());
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
            }
            // Runs on every bind because rows are recycled, and each status branch resets the
            // button text, listeners and visibility for this row's user.
            updateStatus(adapter, position, data);
            // The whole row opens the user's activity with the id and a RestNewUser built from the
            // captured local user, not from the field.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KUserActivity_.intent(getContext()).userId(user.getId()).newUser(new RestNewUser(user)).start();
                }
            });
        }
    }

    /**
     * With AndroidAnnotations' default propagation, the call is posted to the main thread's queue,
     * so when bind calls it, it runs after bind returns.
     */
    @UiThread
    public void updateStatus(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestUser> data) {
        final RestUser user = data.getData();
        if (user == null)
            return;
        btOptions.setColorFilter(getResources().getColor(R.color.silver));
        // this.user is the account set through bind(RestUser). When it is set and is not
        // app.getUserId(), only the options button is hidden. Nothing below runs, so btFriend
        // and pendingRequest are not touched.
        if (this.user != null && this.user.getId() != app.getUserId()) {
            btOptions.setVisibility(GONE);
        } else {
            // In this branch, this.user is either null or has app.getUserId(). The options button
            // shows only when four things hold: the row's user follows, the row is of FOLLOWER
            // type, a context account is set, and that account has no public profile. A null
            // this.user therefore always hides it.
            btOptions.setVisibility((user.isFollower()
                    && user.getInternalType() == AddFriendsAdapter.TYPE.FOLLOWER.ordinal()
                    && this.user != null
                    && !this.user.isPublicProfile()) ? VISIBLE : GONE);
            btOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is themed with PopupMenuStyle and anchored to btFriend rather than
                    // the options button. Its remove item calls forceRemoveFriend, which drops the
                    // row on success.
                    Context wrapper = new ContextThemeWrapper(supportActivity, R.style.PopupMenuStyle);
                    PopupMenu popup = new PopupMenu(wrapper, btFriend);
                    //inflating menu from xml resource
                    popup.getMenuInflater().inflate(R.menu.user_remove, popup.getMenu());
                    //adding click listener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.remove:
                                    forceRemoveFriend(position, data, user, adapter);
                                    return true;
                                default:
                                    return false;
                            }
                        }
                    });
                    //displaying the popup
                    popup.show();
                }
            });
            // This branch needs a context account equal to app.getUserId(). With this.user null it
            // is never taken, even for a followed user, and control falls to the public profile or
            // request status checks.
            if (this.user != null && this.user.getId() == app.getUserId() && user.isFollowing() && app.getUserId() != user.getId()) {
                btFriend.setText(R.string.FollowedUser);
                btFriend.setTextColor(getResources().getColor(R.color.secondary_text_black));
                btFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unfollowing is confirmed through a popup rather than done on the first
                        // tap; the unfollow item runs removeFriend in the background.
                        Context wrapper = new ContextThemeWrapper(supportActivity, R.style.PopupMenuStyle);
                        PopupMenu popup = new PopupMenu(wrapper, btFriend);
                        //inflating menu from xml resource
                        popup.getMenuInflater().inflate(R.menu.user_unfollow, popup.getMenu());
                        //adding click listener
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.unfollow:
                                        removeFriend(position, data, user, adapter);
                                        return true;
                                    default:
                                        return false;
                                }
                            }
                        });
                        //displaying the popup
                        popup.show();

                    }
                });
                btFriend.setEnabled(true);
                btFriend.setVisibility(VISIBLE);
                this.pendingRequest.setVisibility(GONE);
            } else if (user.isPublicProfile()
                    && user.getInternalType() != AddFriendsAdapter.TYPE.PENDING.ordinal()) {
                // Public profiles are followed directly without a request, except rows of PENDING
                // type, which go to the status switch. The button is hidden for a blocking user,
                // for the signed-in user's own row, and when the context account differs from
                // app.getUserId().
                if (user.isBlocking() || app.getUserId() == user.getId()
                        || (this.user != null && app.getUserId() != this.user.getId())) {
                    btFriend.setVisibility(GONE);
                    this.pendingRequest.setVisibility(GONE);
                } else {
                    // Tapping sends the follow in the background. The label only changes after a
                    // 200 answer, when friendAdded redraws the row.
                    btFriend.setText(R.string.FollowUser);
                    btFriend.setTextColor(getResources().getColor(R.color.primary_action_text_color));
                    btFriend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addAsfriend(position, data, user, adapter);
                        }
                    });
                    btFriend.setEnabled(true);
                    btFriend.setVisibility(VISIBLE);
                    this.pendingRequest.setVisibility(GONE);
                }
            } else {
                // Private profiles, and PENDING rows of any profile, are driven by the friend
                // request status.
                switch (user.getFriendRequestStatus()) {
                    // Incoming request: confirm and reject both call processRequest, with approve
                    // true or false. btFriend is INVISIBLE rather than GONE, so it keeps its space
                    // in the layout.
                    case FRIEND_REQUEST_MUST_BE_CONFIRMED:
                        pendingRequest.setVisibility(VISIBLE);
                        btConfirmPending.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                processRequest(position, data, user, true, adapter);
                            }
                        });
                        btRejectPending.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                processRequest(position, data, user, false, adapter);
                            }
                        });
                        btFriend.setVisibility(INVISIBLE);
                        break;
                    case IS_FRIEND:
                        btFriend.setText(R.string.FollowedUser);
                        btFriend.setTextColor(getResources().getColor(R.color.secondary_text_black));
                        btFriend.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Context wrapper = new ContextThemeWrapper(supportActivity, R.style.PopupMenuStyle);
                                PopupMenu popup = new PopupMenu(wrapper, btFriend);
                                //inflating menu from xml resource
                                popup.getMenuInflater().inflate(R.menu.user_unfollow, popup.getMenu());
                                //adding click listener
                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        switch (item.getItemId()) {
                                            case R.id.unfollow:
                                                removeFriend(position, data, user, adapter);
                                                return true;
                                            default:
                                                return false;
                                        }
                                    }
                                });
                                //displaying the popup
                                popup.show();

                            }
                        });
                        btFriend.setEnabled(true);
                        btFriend.setVisibility(VISIBLE);
                        this.pendingRequest.setVisibility(GONE);
                        break;
                    case NO_FRIEND_REQUEST:
                        // Same hiding rules as the public profile branch: a blocking user, one's
                        // own row, or a context account other than app.getUserId().
                        if (user.isBlocking() || app.getUserId() == user.getId()
                                || (this.user != null && app.getUserId() != this.user.getId())) {
                            btFriend.setVisibility(GONE);
                            this.pendingRequest.setVisibility(GONE);
                        } else {
                            btFriend.setText(R.string.FollowUser);
                            btFriend.setTextColor(getResources().getColor(R.color.primary_action_text_color));
                            btFriend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addAsfriend(position, data, user, adapter);
                                }
                            });
                            btFriend.setEnabled(true);
                            btFriend.setVisibility(VISIBLE);
                            this.pendingRequest.setVisibility(GONE);
                        }
                        break;
                    // Outgoing request not yet answered: the button shows the sent label and is
                    // disabled, so a listener left from an earlier bind cannot fire and no second
                    // request is sent.
                    case FRIEND_REQUEST_PENDING:
                        btFriend.setText(R.string.RequestSent);
                        btFriend.setTextColor(getResources().getColor(R.color.secondary_text_black));
                        btFriend.setEnabled(false);
                        btFriend.setVisibility(VISIBLE);
                        this.pendingRequest.setVisibility(GONE);
                        break;
                }
            }
        }
    }

    /**
     * Runs off the main thread. On HTTP 200 the follow time is updated from the response and
     * friendAdded gets the user. Any other status or any exception passes null, which friendAdded
     * ignores, so the row stays as it was and only a stack trace is printed.
     */
    @Background
    public void addAsfriend(int position, TZRecyclerAdapter.Entry<RestUser> data, RestUser user, TZRecyclerAdapter adapter) {
        try {
            ResponseEntity<RestResponse> result = app.getRestClient().followUsers(app.getUserId(), new PostFollowUsers(user.getId()));
            if (result.getStatusCode() == HttpStatus.OK) {
                prefsHelper.updateUserFollowTime(result);
                friendAdded(position, data, user, adapter);
            } else {
                friendAdded(position, data, null, adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            friendAdded(position, data, null, adapter);
        }
    }

    /**
     * Same pattern as addAsfriend, using the unfollow call; success reaches friendRemoved, which
     * keeps the row and redraws it.
     */
    @Background
    public void removeFriend(int position, TZRecyclerAdapter.Entry<RestUser> data, RestUser user, TZRecyclerAdapter adapter) {
        try {
            ResponseEntity<RestResponse> result = app.getRestClient().unfollowUser(app.getUserId(), user.getId());
            if (result.getStatusCode() == HttpStatus.OK) {
                prefsHelper.updateUserFollowTime(result);
                friendRemoved(position, data, user, adapter);
            } else {
                friendRemoved(position, data, null, adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            friendRemoved(position, data, null, adapter);
        }
    }

    /**
     * Uses the force unfollow call from the options popup; on success friendForceRemoved takes the
     * row out of the adapter.
     */
    @Background
    public void forceRemoveFriend(int position, TZRecyclerAdapter.Entry<RestUser> data, RestUser user, TZRecyclerAdapter adapter) {
        try {
            ResponseEntity<RestResponse> result = app.getRestClient().forceUnfollowUser(app.getUserId(), user.getId());
            if (result.getStatusCode() == HttpStatus.OK) {
                prefsHelper.updateUserFollowTime(result);
                friendForceRemoved(position, data, user, adapter);
            } else {
                friendForceRemoved(position, data, null, adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            friendForceRemoved(position, data, null, adapter);
        }
    }

    /**
     * Answers an incoming follow request for user. The approve flag is passed on to
     * requestProcessed, so one path handles both confirm and reject.
     */
    @Background
    public void processRequest(int position,
                                  TZRecyclerAdapter.Entry<RestUser> data,
                                  RestUser user,
                                  boolean approve,
                                  TZRecyclerAdapter adapter) {
        try {
            ResponseEntity<RestResponse> result = app.getRestClient().processFollowRequests(app.getUserId(), new PostFollowRequestProcess(user.getId(), approve));
            if (result.getStatusCode() == HttpStatus.OK) {
                prefsHelper.updateUserFollowTime(result);
                requestProcessed(position, data, user, approve, adapter);
            } else {
                requestProcessed(position, data, null, approve, adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestProcessed(position, data, null, approve, adapter);
        }
    }

    /**
     * REUSE propagation runs the body at once when already on the main thread and posts it
     * otherwise. Here it is called from addAsfriend on a background thread, so it is posted.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void friendAdded(int position, TZRecyclerAdapter.Entry<RestUser> data, RestUser user, TZRecyclerAdapter adapter) {
        if (user != null) {
            // A public profile is followed at once, while a private one only gets a pending
            // request, which updateStatus then shows as the disabled RequestSent button.
            if (user.isPublicProfile())
                user.setFollowing(Boolean.TRUE);
            else
                user.setFriendRequestStatus(RestUser.FriendRequestStatus.FRIEND_REQUEST_PENDING.ordinal());
            FriendEvent event = new FriendEvent(user);
            // The event is tagged FOLLOWING, as is the unfollow event below, while follower
            // changes are tagged FOLLOWER.
            event.setInternalType(AddFriendsAdapter.TYPE.FOLLOWING.ordinal());
            bus.post(event);
            // notifyItemChanged makes the adapter rebind this position, which runs updateStatus
            // again with the changed flags. The position used is the one captured when the row was
            // bound.
            adapter.notifyItemChanged(position);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void friendRemoved(int position, TZRecyclerAdapter.Entry<RestUser> data, RestUser user, TZRecyclerAdapter adapter) {
        if (user != null) {
            // All three follow flags are cleared, so the next bind shows Follow again, either
            // through the public profile branch or the NO_FRIEND_REQUEST case, unless the hiding
            // rules apply.
            user.setFriend(false);
            user.setFriendRequestStatus(RestUser.FriendRequestStatus.NO_FRIEND_REQUEST.ordinal());
            user.setFollowing(Boolean.FALSE);
            FriendEvent event = new FriendEvent(user);
            event.setInternalType(AddFriendsAdapter.TYPE.FOLLOWING.ordinal());
            bus.post(event);
            adapter.notifyItemChanged(position);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void friendForceRemoved(int position, TZRecyclerAdapter.Entry<RestUser> data, RestUser user, TZRecyclerAdapter adapter) {
        if (user != null) {
            // Follower is cleared here instead of following, and the row is removed from the
            // adapter rather than redrawn. The FOLLOWER-tagged event is posted before the removal.
            user.setFriend(false);
            user.setFriendRequestStatus(RestUser.FriendRequestStatus.NO_FRIEND_REQUEST.ordinal());
            user.setFollower(Boolean.FALSE);
            FriendEvent event = new FriendEvent(user);
            event.setInternalType(AddFriendsAdapter.TYPE.FOLLOWER.ordinal());
            bus.post(event);
            adapter.remove(data);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void requestProcessed(int position, TZRecyclerAdapter.Entry<RestUser> data, RestUser user, boolean approve, TZRecyclerAdapter adapter) {
        // Approve makes the user a friend and follower; reject clears both. For the adapter, an
        // approved PENDING row goes to AddFriendsAdapter.updateFollower, and other approved rows
        // are redrawn in place. A rejected row goes to updateFollower in an AddFriendsAdapter and
        // is removed from any other adapter.
        if (user != null) {
            user.setFriendRequestStatus(approve ? RestUser.FriendRequestStatus.IS_FRIEND.ordinal() : RestUser.FriendRequestStatus.NO_FRIEND_REQUEST.ordinal());
            user.setFollower(approve ? Boolean.TRUE : Boolean.FALSE);
            if (approve) {
                if (user.getInternalType() == AddFriendsAdapter.TYPE.PENDING.ordinal()) {
                    // When the adapter is not an AddFriendsAdapter, an approved PENDING row gets
                    // no adapter update, only the event below.
                    if (adapter instanceof AddFriendsAdapter)
                        ((AddFriendsAdapter) adapter).updateFollower(data);
                } else {
                    adapter.notifyItemChanged(position);
                }
            } else {
                if (adapter instanceof AddFriendsAdapter)
                    ((AddFriendsAdapter) adapter).updateFollower(data);
                else
                    adapter.remove(data);
            }
            // The event is posted only after the adapter has been updated, for approve and reject
            // alike.
            FriendEvent event = new FriendEvent(user);
            event.setInternalType(AddFriendsAdapter.TYPE.FOLLOWER.ordinal());
            bus.post(event);
        }
    }
}
