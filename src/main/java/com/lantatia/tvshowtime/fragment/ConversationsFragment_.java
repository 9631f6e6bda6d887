/*
 * Concrete subclass that performs the injection, view binding and thread handling declared by the
 * annotations on ConversationsFragment. onCreate injects the application, adapter and bus and
 * restores saved state before the parent runs, then registers on the bus. onViewCreated fires the
 * view-changed notifier, whose onViewChanged binds the views by id and calls initViews.
 * onDestroyView clears every bound view so the parent's null checks see the view as gone, and
 * onDestroy unregisters from the bus. Methods marked to run on the UI thread are overridden to
 * post to the main thread or, for the reuse ones, to run inline when already there.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ConversationsAdapter_;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;
import com.lantatia.tvshowtime.widget.TZButton;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ConversationsFragment_ extends ConversationsFragment implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; init_ registers this fragment on it and onViewCreated fires
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the static registration inside init_ land on
        // it; the previous notifier is restored at the end so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate so fields such as adapter and bus are set when the
        // parent's code uses them, and before bus.register, which needs bus.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists and after onDestroyView, so lookups made then leave
        // the bound fields null.
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating fragment_conversations when the parent supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_conversations, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // layout and loading belong to a superclass; all bound views are dropped so none are held
        // after the view is gone.
        layout = null;
        loading = null;
        ptrLayout = null;
        messages = null;
        emptyList = null;
        btEmptyList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        adapter = ConversationsAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        // EventBus.getDefault returns the shared process-wide bus, so events posted on it anywhere
        // reach this fragment.
        bus = org.greenrobot.eventbus.EventBus.getDefault();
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
        // Views are bound before initViews because initViews uses ptrLayout and messages right
        // away.
        layout = hasViews.internalFindViewById(R.id.vgSwipeWrapper);
        loading = hasViews.internalFindViewById(R.id.vgLoading);
        ptrLayout = hasViews.internalFindViewById(R.id.ptrLayout);
        messages = ((SpeedyLinearRecyclerView) hasViews.internalFindViewById(R.id.messages));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        btEmptyList = ((TZButton) hasViews.internalFindViewById(R.id.btEmptyList));
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only mRefresh is saved, under the same key restoreSavedInstanceState_ reads; with no
        // bundle the field keeps its current value.
        outState.putBoolean("mRefresh", mRefresh);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public void loading() {
        // Always posted, even from the main thread, so the parent's loading runs after the current
        // call returns.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConversationsFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConversationsFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs inline on the main thread and posts from any other, so the parent's UI work never
        // runs off the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    ConversationsFragment_.super.errorOccured(context);
                }
            }, 0L);
        }
    }

    @Override
    public void scrollToTop() {
        // Posted unconditionally, as refreshAll is, so both run after the calling code finishes
        // rather than inside it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConversationsFragment_.super.scrollToTop();
            }
        }, 0L);
    }

    @Override
    void refreshAll() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConversationsFragment_.super.refreshAll();
            }
        }, 0L);
    }

    @Override
    public void onLoading(final int key, final int page) {
        // The adapter callbacks run at once when already on the main thread, so views update
        // before any queued tasks, and are posted from any other thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    ConversationsFragment_.super.onLoading(key, page);
                }
            }, 0L);
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    ConversationsFragment_.super.onLoaded(key, page, nb);
                }
            }, 0L);
        }
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    ConversationsFragment_.super.onError(key, page, nb, e);
                }
            }, 0L);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the parent's teardown, which destroys the adapter, so no bus event
        // reaches the fragment during it.
        bus.unregister(this);
        super.onDestroy();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ConversationsFragment>
    {


        @Override
        public ConversationsFragment build() {
            // Builds the concrete subclass so the injection above takes place; args comes from the
            // builder base.
            ConversationsFragment_ fragment_ = new ConversationsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
