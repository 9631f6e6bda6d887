/*
 * Extends FriendsFragment to fill in its fields, look up its views and move its callbacks onto the
 * main thread. onCreate temporarily installs this fragment's notifier so that init_ registers the
 * fragment as a listener and assigns app, adapter and tzIntent before init runs. onCreateView
 * keeps the root in contentView_, and onViewCreated fires the notifier, which calls onViewChanged
 * to bind views by id and then initViews. The loading and error callbacks call the superclass body
 * directly on the main thread and post it through handler_ otherwise, while refresh and refreshAll
 * always post.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.FriendsAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendsFragment_ extends FriendsFragment implements HasViews, OnViewChangedListener {

    /**
     * Collects listeners registered while this notifier is current; it is fired on each
     * onViewCreated, so views are re-bound for every new view hierarchy.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread, in the order
     * it was posted.
     */
    Handler handler_ = new Handler(Looper.getMainLooper());
    /**
     * Set in onCreateView and cleared in onDestroyView, so outside that window
     * internalFindViewById returns null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previously current notifier; installing ours means the
        // registration in init_ lands on onViewChangedNotifier_, and restoring the old one
        // afterwards leaves other components untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the injected fields are already set when the superclass
        // onCreate body executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass wins; fragment_friends is inflated only when it
        // returns null, with attachToRoot false because the fragment manager adds the view to the
        // container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_friends, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass teardown so that later lookups yield null instead of views
        // from the destroyed hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        adapter = FriendsAdapter_.getInstance_(getActivity());
        tzIntent = TZIntent_.getInstance_(getActivity());
        // init runs last, after app, adapter and tzIntent have been assigned.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super.onViewCreated, so onViewChanged sees the complete hierarchy passed in
        // here.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Arguments set on the returned builder reach the fragment through setArguments in build.
     */
    public static FriendsFragment_$FragmentBuilder_ builder() {
        return new FriendsFragment_$FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the layout lacks that id; of these fields, only
        // btAddFriends is null-checked before use.
        loading = hasViews.internalFindViewById(R.id.loading);
        friendsList = (StickyListHeadersListView)hasViews.internalFindViewById(R.id.friendsList);
        ptrLayout = (SwipeRefreshLayout)hasViews.internalFindViewById(R.id.ptr_layout);
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        btAddFriends = (Button)hasViews.internalFindViewById(R.id.btAddFriends);
        if (btAddFriends!= null) {
            btAddFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FriendsFragment_.this.addFriends();
                }
            });
        }
        // Called only after every view field above has been assigned.
        initViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.friends, menu);
        // The menu is inflated first so that findItem can locate menuAddFriend; addFriendMenu is
        // stored before the superclass callback runs.
        addFriendMenu = menu.findItem(R.id.menuAddFriend);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass gets the first chance; if it consumes the item, addFriendSelected is
        // skipped, and any unmatched id returns false so other handlers can take it.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.menuAddFriend:
                addFriendSelected();
                return true;
        }
        return false;
    }

    @Override
    public void refresh() {
        // Posted even when already on the main thread, so the superclass refresh runs on a later
        // pass of the message loop rather than inside this call.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                FriendsFragment_.super.refresh();
            }
        });
    }

    @Override
    public void errorOccured(final Context context) {
        // On the UI thread the superclass runs at once; from any other thread it is posted, and
        // the context is captured as a final local.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    FriendsFragment_.super.errorOccured(context);
                }
            });
        }
    }

    @Override
    public void loading() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.loading();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    FriendsFragment_.super.loading();
                }
            });
        }
    }

    @Override
    public void loaded() {
        // From a background thread the posted runnable is already on the main looper, so its inner
        // check takes the direct branch; either way super.loaded runs on the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                super.loaded();
            } else {
                handler_.post(new Runnable() {
                    @Override
                    public void run() {
                        FriendsFragment_.super.loaded();
                    }
                });
            }
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        FriendsFragment_.super.loaded();
                    } else {
                        handler_.post(new Runnable() {
                            @Override
                            public void run() {
                                FriendsFragment_.super.loaded();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void refreshAll() {
        // Deferred like refresh, even when called on the main thread.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                FriendsFragment_.super.refreshAll();
            }
        });
    }

    @Override
    public void onLoading(final int key, final int page) {
        // key and page are passed unchanged; they are final so the posted runnable can capture
        // them.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    FriendsFragment_.super.onLoading(key, page);
                }
            });
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    FriendsFragment_.super.onLoaded(key, page, nb);
                }
            });
        }
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        // The exception and counters reach the superclass unchanged, always on the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    FriendsFragment_.super.onError(key, page, nb, e);
                }
            });
        }
    }
}
