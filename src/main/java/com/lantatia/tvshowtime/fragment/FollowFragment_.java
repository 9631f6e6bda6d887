/*
 * Builds a FollowFragment whose fields are filled in before and after its view exists, and moves
 * several callbacks onto the UI thread. onCreate sets up services, arguments, saved state and the
 * EventBus registration, then runs init(). Once the view is created, onViewChanged binds the views
 * and calls initViews(). onDestroyView clears those view fields again, and onDestroy unregisters
 * from the bus. Callers create instances through builder(), which fills the same argument keys
 * that onCreate reads.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.AddFriendsAdapter_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class FollowFragment_ extends FollowFragment implements HasViews, OnViewChangedListener {

    /**
     * These constant values are the same strings that injectFragmentArguments_,
     * onSaveInstanceState and the builder write as literals, so changing one here alone breaks
     * nothing but also renames nothing.
     */
    public static final String FOLLOWING_PARCEL_ARG = "followingParcel";
    public static final String FOLLOWERS_PARCEL_ARG = "followersParcel";
    public static final String QUERY_ARG = "query";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // bus is assigned inside init_, which runs first, so it is not null here; onDestroy
        // unregisters it.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so any view looked up outside
        // that window comes back null; the cast to T is unchecked.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply its own view; only when it returns null is fragment_follow
        // inflated, with attachToRoot false so the container is not attached twice.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_follow, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the fragment outlive its view without holding it;
        // onViewChanged binds them again on the next onViewCreated.
        contentView_ = null;
        layout = null;
        loading = null;
        ptrLayout = null;
        usersList = null;
        emptyList = null;
        emptyListText = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before saved state, so saved values win: with argument query "abc"
        // and saved query "xyz", query ends as "xyz".
        injectFragmentArguments_();
        // Needs the fragment attached to an activity, since getActivity() is dereferenced.
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        adapter = AddFriendsAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // Runs after every field above is set, so init() can use imm, app, adapter, bus and
        // restored state.
        init();
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment through the listener registered in init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the inflated layout leaves its field null, and initViews() then sees
        // that null.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.ptr_layout));
        usersList = ((RecyclerView) hasViews.internalFindViewById(R.id.usersList));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        emptyListText = ((TextView) hasViews.internalFindViewById(R.id.emptyListText));
        initViews();
    }

    /**
     * Only keys that are present overwrite fields, so an argument left out of the builder keeps
     * the field's default.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("followingParcel")) {
                followingParcel = args_.getParcelable("followingParcel");
            }
            if (args_.containsKey("followersParcel")) {
                followersParcel = args_.getParcelable("followersParcel");
            }
            if (args_.containsKey("query")) {
                query = args_.getString("query");
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Items are inflated and stored in menuAddFriend and menuSearch before super runs, so the
        // superclass can already use them.
        inflater.inflate(com.lantatia.tvshowtime.R.menu.follow, menu);
        menuAddFriend = (menu.findItem(com.lantatia.tvshowtime.R.id.menuAddFriend));
        menuSearch = (menu.findItem(com.lantatia.tvshowtime.R.id.menuSearch));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only menuAddFriend is handled here and consumed with true; other items, menuSearch
        // included, go to the superclass.
        switch (item.getItemId()) {
            case R.id.menuAddFriend:
                menuAddFriend();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mRefresh is kept only across recreation; it is not among the builder arguments.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putParcelable("followingParcel", followingParcel);
        outState.putParcelable("followersParcel", followersParcel);
        outState.putString("query", query);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Each key is always written by onSaveInstanceState, so all four fields are replaced
        // together.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        followingParcel = savedInstanceState.getParcelable("followingParcel");
        followersParcel = savedInstanceState.getParcelable("followersParcel");
        query = savedInstanceState.getString("query");
    }

    @Override
    public void loading() {
        // Always posted, even from the main thread, so the superclass method runs after the
        // current task and never inline.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FollowFragment_.super.loading();
            }

        }, 0L);
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FollowFragment_.super.loaded();
            }

        }, 0L);
    }

    @Override
    public void errorOccured(final Context ctx) {
        // On the main thread the superclass runs at once; from any other thread it is posted with
        // the final parameter captured. onLoading, onLoaded, onError and clearSearch use the same
        // check.
        if (Thread.currentThread() == android.os.Looper.getMainLooper().getThread()) {
            super.errorOccured(ctx);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    FollowFragment_.super.errorOccured(ctx);
                }

            }, 0L);
        }
    }

    @Override
    void clearSearch() {
        if (Thread.currentThread() == android.os.Looper.getMainLooper().getThread()) {
            super.clearSearch();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    FollowFragment_.super.clearSearch();
                }

            }, 0L);
        }
    }

    @Override
    void refreshAll() {
        // Like loading() and loaded(), this is always posted rather than run inline.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FollowFragment_.super.refreshAll();
            }

        }, 0L);
    }

    @Override
    public void onLoading(final int key, final int page) {
        if (Thread.currentThread() == android.os.Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    FollowFragment_.super.onLoading(key, page);
                }

            }, 0L);
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        if (Thread.currentThread() == android.os.Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    FollowFragment_.super.onLoaded(key, page, nb);
                }

            }, 0L);
        }
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception ex) {
        if (Thread.currentThread() == android.os.Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, ex);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    FollowFragment_.super.onError(key, page, nb, ex);
                }

            }, 0L);
        }
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Collects arguments in the inherited args bundle; for example builder().query("abc").build()
     * yields a fragment whose onCreate sets query to "abc".
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FollowFragment>
    {


        @Override
        public FollowFragment build() {
            FollowFragment_ fragment_ = new FollowFragment_();
            // The bundle is attached before the fragment is returned, which is what
            // injectFragmentArguments_ later reads.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ followingParcel(Parcelable followingParcel) {
            args.putParcelable("followingParcel", followingParcel);
            return this;
        }

        public FragmentBuilder_ followersParcel(Parcelable followersParcel) {
            args.putParcelable("followersParcel", followersParcel);
            return this;
        }

        public FragmentBuilder_ query(String query) {
            args.putString("query", query);
            return this;
        }

    }

}
