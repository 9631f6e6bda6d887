/*
 * Wires the annotated CustomListsFragment at run time: it reads arguments and saved state, looks
 * up shared singletons, binds views by id, attaches the click handler, inflates the menu and sends
 * annotated methods to the correct thread. init_ runs in onCreate before super.onCreate, inside a
 * temporarily installed notifier, so that onViewCreated later calls onViewChanged, which binds
 * views and then calls initViews. Inside init_, arguments are read first and saved state then
 * overwrites them, so a recreated fragment keeps its saved values. Instances come from
 * FragmentBuilder_, which puts userId and showParcel into the arguments under the same keys that
 * are read back here.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.melnykov.fab.FloatingActionButton;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.CustomListsAdapter_;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class CustomListsFragment_ extends CustomListsFragment implements HasViews, OnViewChangedListener {

    public static final String SHOW_PARCEL_ARG = "showParcel";
    public static final String USER_ID_ARG = "userId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ registers its listener, then puts the
        // previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups at those times find
        // nothing.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the base class supplies no view, the fragment's layout is inflated without
        // attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_custom_lists, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references once the view is gone; onViewChanged binds them again when a new
        // view is created.
        contentView_ = null;
        layout = null;
        loading = null;
        ptrLayout = null;
        customLists = null;
        emptyList = null;
        btNewList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments come first; restoreSavedInstanceState_ below replaces userId and showParcel on
        // recreation.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = CustomListsAdapter_.getInstance_(getActivity());
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // Runs after every injected field is set, so the adapter and show are ready when init
        // binds them.
        init();
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then runs initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // layout and loading are fields of the base fragment, found here in the same view tree.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.ptrLayout));
        customLists = ((RecyclerView) hasViews.internalFindViewById(R.id.customLists));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        btNewList = ((FloatingActionButton) hasViews.internalFindViewById(R.id.btNewList));
        {
            // The listener is set only if the button exists in the layout. A hook runs before each
            // click is passed to btNewList.
            View view = hasViews.internalFindViewById(R.id.btNewList);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                        btNewList();
                    }
                });
            }
        }
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(USER_ID_ARG)) {
                // userId is stored as a Serializable and may be null.
                userId = ((Integer) args.getSerializable(USER_ID_ARG));
            }
            if (args.containsKey(SHOW_PARCEL_ARG)) {
                showParcel = args.getParcelable(SHOW_PARCEL_ARG);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The menu is inflated and the item found before the superclass sets its visibility.
        menuInflater.inflate(R.menu.custom_lists, menu);
        menuNewList = menu.findItem(R.id.menuNewList);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the new-list item is handled here; every other id goes to the superclass.
        switch (item.getItemId()) {
            case R.id.menuNewList:
                menuNewList();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // mRefresh from the base class is saved along with the two arguments.
        savedInstanceState.putBoolean("mRefresh", mRefresh);
        savedInstanceState.putSerializable("userId", userId);
        savedInstanceState.putParcelable("showParcel", showParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on first creation, which leaves the values injected from the arguments in place.
        if (savedInstanceState == null) {
            return;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        userId = ((Integer) savedInstanceState.getSerializable("userId"));
        showParcel = savedInstanceState.getParcelable("showParcel");
    }

    @Override
    public void loading() {
        // Always posted to the UI thread with zero delay, even when already on it, so the call
        // runs after the current task rather than inline. loaded, refreshAll, listCreated and
        // listFailed below behave the same way.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CustomListsFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CustomListsFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void errorOccured(Context context) {
        // Runs inline on the main thread and is posted only from other threads. onLoading,
        // onLoaded and onError use the same check, so adapter callbacks made on the main thread
        // take effect at once.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            final Context context_ = context;
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    CustomListsFragment_.super.errorOccured(context_);
                }
            }, 0L);
        }
    }

    @Override
    void refreshAll() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CustomListsFragment_.super.refreshAll();
            }
        }, 0L);
    }

    @Override
    public void onLoading(final int requestCode, final int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(requestCode, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    CustomListsFragment_.super.onLoading(requestCode, page);
                }
            }, 0L);
        }
    }

    @Override
    public void onLoaded(final int requestCode, final int page, final int itemCount) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(requestCode, page, itemCount);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    CustomListsFragment_.super.onLoaded(requestCode, page, itemCount);
                }
            }, 0L);
        }
    }

    @Override
    public void onError(final int requestCode, final int page, final int itemCount, final Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(requestCode, page, itemCount, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    CustomListsFragment_.super.onError(requestCode, page, itemCount, e);
                }
            }, 0L);
        }
    }

    @Override
    void listCreated(@NonNull final RestList list) {
        // Lets listCreated be called from the background createList and still touch views on the
        // UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CustomListsFragment_.super.listCreated(list);
            }
        }, 0L);
    }

    @Override
    void listFailed() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CustomListsFragment_.super.listFailed();
            }
        }, 0L);
    }

    @Override
    void createList(final String listName) {
        // Runs on the background executor with an empty id and serial. A Throwable that escapes
        // goes to the default uncaught handler. createList catches Exception itself, so only
        // errors that are not Exceptions reach it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    CustomListsFragment_.super.createList(listName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, CustomListsFragment> {

        @Override
        public CustomListsFragment build() {
            // Always builds this subclass, so the wiring above applies to every fragment made
            // through the builder.
            CustomListsFragment_ fragment_ = new CustomListsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ userId(Integer userId) {
            // Uses the same key that injectFragmentArguments_ reads back.
            args.putSerializable(USER_ID_ARG, userId);
            return this;
        }

        public FragmentBuilder_ showParcel(Parcelable showParcel) {
            args.putParcelable(SHOW_PARCEL_ARG, showParcel);
            return this;
        }

    }
}
