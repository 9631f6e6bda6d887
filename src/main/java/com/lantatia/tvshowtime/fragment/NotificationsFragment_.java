/*
 * Subclass of NotificationsFragment that sets up the application and adapter, binds the layout's
 * views and applies the threading its parent declares. onCreate runs init_ with this fragment's
 * own OnViewChangedNotifier installed. onViewCreated then fires onViewChanged, which looks up the
 * views before calling initViews. loading, loaded, scrollToTop and refreshAll are always posted to
 * the main thread. errorOccured, onLoading, onLoaded and onError run inline when already on the
 * main thread and are posted otherwise, so adapter callbacks from any thread reach the parent's
 * view code on the main thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.NotificationsAdapter_;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationsFragment_ extends NotificationsFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While init_ runs, this notifier is the current one, so the listener registration inside
        // init_ attaches to it. The prior notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This returns null whenever no content view exists, before creation or after
        // onDestroyView.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // fragment_notifications is inflated only when the parent supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_notifications, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The view fields are cleared after the parent's teardown so a fragment that outlives its
        // view does not keep the old views.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        ptrLayout = null;
        notificationsList = null;
        emptyList = null;
        loading = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app and adapter are assigned before init(), which binds the adapter to this fragment.
        // mRefresh is restored before init() as well.
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        adapter = NotificationsAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(2131362942));
        loading = ((View) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.loading));
        ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.ptrLayout));
        notificationsList = ((SpeedyLinearRecyclerView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.notificationsList));
        emptyList = ((View) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.emptyList));
        // initViews dereferences ptrLayout and notificationsList, so it runs only after all
        // lookups, and the layout must contain both.
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mRefresh is the only field saved. restoreSavedInstanceState_ reads it back on the next
        // creation.
        outState.putBoolean("mRefresh", mRefresh);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means first creation, and mRefresh is left unchanged.
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public void loading() {
        // This is always posted. Since the parent's onLoaded calls loaded(), the parent's loaded
        // runs after onLoaded has returned, and its isResumed check is evaluated at that later
        // time.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotificationsFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotificationsFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // It runs directly on the main thread and is posted from any other thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    NotificationsFragment_.super.errorOccured(context);
                }
            }, 0L);
        }
    }

    @Override
    public void scrollToTop() {
        // Because this is posted, the parent's isResumed and adapter checks are evaluated when the
        // message runs, not at the moment of the call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotificationsFragment_.super.scrollToTop();
            }
        }, 0L);
    }

    @Override
    void refreshAll() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NotificationsFragment_.super.refreshAll();
            }
        }, 0L);
    }

    @Override
    public void onLoading(final int key, final int page) {
        // On the main thread the parent runs at once. For example, onLoading(key, 0) shows the
        // loading view before returning, while a call from a worker thread shows it on a later
        // main-thread message.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    NotificationsFragment_.super.onLoading(key, page);
                }
            }, 0L);
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        // The same inline-or-post rule applies, so an adapter callback made on the main thread
        // updates the empty view synchronously.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    NotificationsFragment_.super.onLoaded(key, page, nb);
                }
            }, 0L);
        }
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        // Errors from background loads are moved to the main thread before the parent touches the
        // views.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    NotificationsFragment_.super.onError(key, page, nb, e);
                }
            }, 0L);
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, NotificationsFragment> {


        @Override
        public NotificationsFragment build() {
            // build() creates this subclass so the setup and threading rules above are in effect,
            // and it applies the builder's arguments.
            NotificationsFragment_ fragment_ = new NotificationsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
