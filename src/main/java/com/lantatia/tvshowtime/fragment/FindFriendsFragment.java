/*
 * Shows a list of people to follow in a RecyclerView with sticky headers, fed by
 * FindFriendsAdapter, and reacts to Facebook and Twitter connect and login events. Loading follows
 * the lifecycle: onResume attaches the adapter and calls load(), and onPause detaches it and ends
 * the loading state. onStart and onStop attach and detach the two social helpers. The adapter
 * reports progress through onLoading, onLoaded and onError, and the helpers report through the fb*
 * and tw* callbacks. Each such callback runs on the main thread and does nothing unless the
 * fragment is resumed.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.StickyLayoutManager;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.MatchActivity_;
import com.lantatia.tvshowtime.adapter.FindFriendsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.FacebookUtil;
import com.lantatia.tvshowtime.helper.TwitterUtil;
import com.lantatia.tvshowtime.model.RestUser;

import kotlin.Unit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.jetbrains.annotations.NotNull;

@EFragment(value = R.layout.fragment_find_friends)
public class FindFriendsFragment extends TZSupportFragment
    implements ISocialFragment, TZRecyclerAdapter.OnLoadListener, FacebookUtil.OnLoginListener,
        TwitterUtil.OnLoginListener
{

    /**
     * Bound by view lookup and null once the view is destroyed, hence the check in onPause.
     */
    @ViewById public RecyclerView friends;

    @Bean public TwitterUtil twUtil;
    @Bean public FacebookUtil fbUtil;

    @Bean public FindFriendsAdapter adapter;

    private StickyLayoutManager layoutManager;

    @NotNull
    @Override
    public TwitterUtil getTwitterUtil() {
        return twUtil;
    }

    @NotNull
    @Override
    public FacebookUtil getFacebookUtil() {
        return fbUtil;
    }

    @AfterInject
    public void init() {
        setScreenName("/find_friends");
        adapter.bind(this);
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.FindPeopleToFollow));
        updateToolbarTransparency(false);
    }

    @AfterViews
    public void initViews() {
        layoutManager = new StickyLayoutManager(getContext(), adapter);
        // Stuck headers are raised with an elevation of 2.
        layoutManager.elevateHeaders(2);
        friends.setLayoutManager(layoutManager);
        // View types 1, 2 and 3 each get the same vertical divider drawable.
        VerticalItemDecoration itemDecoration =
                ItemDecorations.vertical(getContext())
                        .type(1, R.drawable.item_decoration_vertical_divider)
                        .type(2, R.drawable.item_decoration_vertical_divider)
                        .type(3, R.drawable.item_decoration_vertical_divider)
                        .create();
        friends.addItemDecoration(itemDecoration);
        friends.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The social helpers are attached only between onStart and onStop, so their callbacks
        // reach this fragment only while it is started.
        fbUtil.attach(this);
        twUtil.attach(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        fbUtil.detach(this);
        twUtil.detach(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is attached only while resumed, matching the isResumed() checks in the
        // callbacks below.
        adapter.attach(this);
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.detach(this);
        // friends is null once the view has been destroyed.
        if (friends != null) {
            friends.stopScroll();
        }
        // Ends any loading state shown, since the load callbacks that would end it are dropped
        // once the fragment is no longer resumed.
        loaded();
    }

    @Override
    public void onDestroy() {
        adapter.onDestroy();
        super.onDestroy();
    }

    public void load() {
        // When the adapter already holds data and no refresh is pending, this reports completion
        // without fetching: with 12 items loaded and mRefresh false, it calls onLoaded(-1, 0, 12).
        // Otherwise it fetches from page 0.
        if (adapter.isLoaded() && !mRefresh) {
            onLoaded(-1, 0, adapter.getItemCount());
        } else
            adapter.load(0);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoading(int key, int page) {
        if (!isResumed()) {
            return;
        }
        // Only the first page shows the loading state; later pages load without it.
        if (page == 0)
            loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoaded(int key, int page, int nb) {
        if (!isResumed()) {
            return;
        }
        loaded();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int key, int page, int nb, Exception e) {
        if (!isResumed()) {
            return;
        }
        // Both paths end the loading state; an empty adapter goes through onLoaded.
        if (adapter.isEmpty())
            onLoaded(key, page, nb);
        else
            loaded();
        // Shows the network error with a retry that calls load() again; the lambda returns
        // Unit.INSTANCE because the callback is a Kotlin function type.
        networkError(e, () -> {
            load();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to FacebookUtil.
        fbUtil.onActivityResult(requestCode, resultCode, data);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void fbConnecting() {
        if (!isResumed()) {
            return;
        }
        loaded();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void fbDisconnecting() {
        if (!isResumed()) {
            return;
        }
        loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void fbLoginSuccess(RestUser user) {
        if (!isResumed()) {
            return;
        }
        loaded();
        // Marks the account connected, redraws position 0 and opens MatchActivity with the
        // facebook flag set.
        app.getUser().setFacebookAccount(true);
        adapter.notifyItemChanged(0);
        MatchActivity_.intent(getContext()).facebook(true).start();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void fbLogoutSuccess() {
        if (!isResumed()) {
            return;
        }
        loaded();
        // Only the user's flag changes here; no item is redrawn and no activity is started.
        app.getUser().setFacebookAccount(false);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void fbFailure(String message) {
        if (!isResumed()) {
            return;
        }
        loaded();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void twConnecting() {
        if (!isResumed()) {
            return;
        }
        loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void twDisconnecting() {
        if (!isResumed()) {
            return;
        }
        loading();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void twLoginSuccess(RestUser user) {
        if (!isResumed()) {
            return;
        }
        loaded();
        // Same steps as fbLoginSuccess, with the Twitter flag and MatchActivity's twitter option.
        app.getUser().setTwitterAccount(true);
        adapter.notifyItemChanged(0);
        MatchActivity_.intent(getContext()).twitter(true).start();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void twLogoutSuccess() {
        if (!isResumed()) {
            return;
        }
        loaded();
        app.getUser().setTwitterAccount(false);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void twFailure(String message) {
        if (!isResumed()) {
            return;
        }
        loaded();
    }
}
