/*
 * Concrete subclass that does the wiring ToWatchFragment's annotations request. It fills in the
 * application, adapter, intent helper and event bus, saves and restores the instance-state flags,
 * binds views and click listeners, and moves UI-thread methods onto the main thread. onCreate runs
 * init_ (injection, state restore, then init()) before the superclass, and it registers on the bus
 * afterwards. Views are bound in onViewCreated, which ends with initViews(), so initViews always
 * runs against bound fields. onDestroyView nulls every bound view, which is why the base class
 * checks views for null. FragmentBuilder_ creates instances with arguments.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ToWatchAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.view.PastPTRHeaderView;
import com.lantatia.tvshowtime.widget.TZButton;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ToWatchFragment_
        extends ToWatchFragment
        implements HasViews, OnViewChangedListener
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed while init_ runs, so the listener registered there
        // attaches to it. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registration comes after injection, so subscriber methods never run before the adapter
        // exists. It is undone in onDestroy.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so every lookup then yields
        // null.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating the layout itself when the superclass supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_to_watch, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        ptrFrameLayout = null;
        headerView = null;
        toWatchHeader = null;
        setupHeader = null;
        noMoreHeader = null;
        toWatchList = null;
        emptyList = null;
        btDiscoverShows = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        adapter = ToWatchAdapter_.getInstance_(getActivity());
        tzIntent = TZIntent_.getInstance_(getActivity());
        // Saved flags are restored before init() runs and before any view work reads them.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then runs initViews().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Each lookup may return null when the layout lacks that id. Click listeners are attached only
     * to views that were found, and initViews() runs last.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        ptrFrameLayout = ((PtrFrameLayout) hasViews.internalFindViewById(R.id.ptrFrameLayout));
        headerView = ((PastPTRHeaderView) hasViews.internalFindViewById(R.id.headerView));
        toWatchHeader = hasViews.internalFindViewById(R.id.toWatchHeader);
        setupHeader = hasViews.internalFindViewById(R.id.setupHeader);
        noMoreHeader = hasViews.internalFindViewById(R.id.noMoreHeader);
        toWatchList = ((RecyclerView) hasViews.internalFindViewById(R.id.toWatchList));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        btDiscoverShows = ((TZButton) hasViews.internalFindViewById(R.id.btDiscoverShows));
        View view_btConfigure = hasViews.internalFindViewById(R.id.btConfigure);
        if (view_btConfigure != null) {
            view_btConfigure.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btConfigure();
                }

            });
        }
        if (btDiscoverShows!= null) {
            btDiscoverShows.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btDiscoverShows();
                }

            });
        }
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys here must match the ones read in restoreSavedInstanceState_.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putBoolean("visibleFragment", visibleFragment);
        outState.putBoolean("mLoading", mLoading);
        outState.putBoolean("ptr", ptr);
        outState.putBoolean("scrollInitialized", scrollInitialized);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A fresh start has no bundle and keeps the field defaults, for example ptr = true and
        // scrollInitialized = false.
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = (savedInstanceState.getBoolean("mRefresh"));
        visibleFragment = (savedInstanceState.getBoolean("visibleFragment"));
        mLoading = (savedInstanceState.getBoolean("mLoading"));
        ptr = (savedInstanceState.getBoolean("ptr"));
        scrollInitialized = (savedInstanceState.getBoolean("scrollInitialized"));
    }

    @Override
    public void loading() {
        // Always posted, even from the main thread, so the indicator change runs after the current
        // call returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchFragment_.super.loading();
            }
        }, 0);
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchFragment_.super.loaded();
            }
        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs directly on the main thread and is posted from any other thread. onLoading,
        // onLoaded and onError follow the same rule.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ToWatchFragment_.super.errorOccured(context);
                }
            }
            , 0);
        }
    }

    @Override
    public void scrollToTop() {
        // Always posted, so it runs after the current call finishes, even on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchFragment_.super.scrollToTop();
            }
        }, 0);
    }

    @Override
    void refreshAll() {
        // Always posted. The reset and reload happen on a later turn of the main loop.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ToWatchFragment_.super.refreshAll();
            }
        }, 0);
    }

    @Override
    public void onLoading(final int requestId, final int page) {
        // Adapter callbacks can arrive off the main thread. They are forwarded there before
        // touching views.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(requestId, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ToWatchFragment_.super.onLoading(requestId, page);
                }
            }, 0);
        }
    }

    @Override
    public void onLoaded(final int requestId, final int page, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(requestId, page, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ToWatchFragment_.super.onLoaded(requestId, page, nb);
                }
            }, 0);
        }
    }

    @Override
    public void onError(final int requestId, final int page, final int nb, final Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(requestId, page, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ToWatchFragment_.super.onError(requestId, page, nb, e);
                }
            }, 0);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the superclass tears down, so no event arrives during destruction.
        bus.unregister(this);
        super.onDestroy();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ToWatchFragment>
    {


        @Override
        public ToWatchFragment build() {
            ToWatchFragment_ fragment_ = new ToWatchFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
