/*
 * Lists the signed-in user's pending follow requests on the MatchFriendsFragment layout, with a
 * deny-all button added. Loading starts from onResume through load(), which either replays the
 * adapter's cached count or asks the adapter for page 0. Scrolling near the end asks for the next
 * page. FriendEvent messages from the EventBus lower the cached pending count and close the screen
 * when it reaches zero. Deny-all posts a single process request with accept false.
 */
package com.lantatia.tvshowtime.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.FriendEvent;
import com.lantatia.tvshowtime.helper.PrefsHelper;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostFollowRequestProcess;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_match_friends)
public class ProfilePendingFriendsFragment extends MatchFriendsFragment {

    @ViewById
    public Button btDenyAll;
    @Bean
    public PrefsHelper prefsHelper;

    /**
     * The adapter is reset even when the fragment is not resumed, and the fetch is then left to
     * load() in onResume. Otherwise scrolling stops and the list jumps to the top before
     * reloading.
     */
    @UiThread
    public void refreshAll() {
        adapter.reset();
        if (!isResumed()) {
            return;
        }
        recyclerView.stopScroll();
        lm.scrollToPosition(0);
        load();
    }

    @Click
    public void btDenyAll() {
        processAll(false);
    }

    @Override
    @AfterInject
    public void init() {
        super.init();
        // Registers this fragment so onFriendEvent receives FriendEvent posts.
        bus.register(this);
        setScreenName("/pending_friends");
    }

    @UiThread
    public void initPendingCount() {
        int nb = app.getUser().getNbFriendsToConfirm();
        // Counts of 0 and 1 use the singular string: 1 gives singular, 3 gives plural.
        if (nb < 2) {
            textView.setText(getString(R.string.NbPendingFollowRequestsSingluar, nb));
        }
        else {
            textView.setText(getString(R.string.NbPendingFollowRequestsPlural, nb));
        }
        // Shows the summary row and the bulk buttons, and hides the per-request confirm and reject
        // buttons.
        pendingRequest.setVisibility(View.VISIBLE);
        addAll.setVisibility(View.VISIBLE);
        btConfirmPending.setVisibility(View.GONE);
        btRejectPending.setVisibility(View.GONE);
        btDenyAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.PendingFollowRequestsPlural));
        updateToolbarTransparency(false);
    }

    @Override
    @AfterViews
    public void initViews() {
        super.initViews();
        initPendingCount();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, with 20 items, reaching position 14 or beyond requests the next
                // page.
                int lastPos = lm.findLastVisibleItemPosition();
                int count = lm.getItemCount();
                // Load the next page when nearing the end of the list
                if (lastPos >= count - 6) {
                    adapter.loadNextPending(app.getUserId());
                }
            }
        });
    }

    @Subscribe
    public void onFriendEvent(FriendEvent event) {
        RestUser user = event.getUser();
        if (user == null) {
            return;
        }
        // An event whose user is still pending leaves the count alone. Any other status counts as
        // one request handled.
        if (user.getFriendRequestStatus() == RestUser.FriendRequestStatus.FRIEND_REQUEST_PENDING) {
            return;
        }
        user = app.getUser();
        if (user == null) {
            return;
        }
        // Lowers the cached user's count. Reaching zero leaves the screen; otherwise the text is
        // redrawn, so 2 becomes 1 and shows the singular string.
        user.setNbFriendsToConfirm(user.getNbFriendsToConfirm() - 1);
        if (user.getNbFriendsToConfirm() == 0) {
            activity.onBackPressed();
        }
        else {
            initPendingCount();
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int key, int page, int nb) {
        super.onLoaded(key, page, nb);
        // Only the first page decides emptiness: page 0 with nb 0 shows the empty view, and any
        // later page hides it.
        if (page == 0) {
            emptyList.setVisibility(nb == 0 ? View.VISIBLE : View.GONE);
        }
        else {
            emptyList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoading(int key, int page) {
        super.onLoading(key, page);
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Background
    public void processAll(boolean accept) {
        try {
            // Only an HTTP 200 response updates the stored follow time and calls allFriendsAdded.
            // Any other status, or an exception, leaves the screen unchanged.
            ResponseEntity<RestResponse> response = app.getRestClient().processFollowRequests(app.getUserId(), new PostFollowRequestProcess(accept));
            if (response.getStatusCode() == HttpStatus.OK) {
                prefsHelper.updateUserFollowTime(response);
                allFriendsAdded();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        refreshAll();
    }

    private void load() {
        // When data is already loaded and no refresh is pending, onLoaded is replayed with key -1,
        // page 0 and the current item count. This sets the empty view from the cached list without
        // a new request.
        if (adapter.isLoaded() && !mRefresh) {
            onLoaded(-1, 0, adapter.getItemCount());
        }
        else {
            adapter.loadPending(app.getUserId(), 0);
        }
    }
}
