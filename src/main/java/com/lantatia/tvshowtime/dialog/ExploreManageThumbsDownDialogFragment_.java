/*
 * Wires the dialog fragment for AndroidAnnotations. In onCreate it injects the application, the
 * adapter and the default EventBus, calls init, and registers with the bus. After the view is
 * created, it looks up every view field and runs initViews and then initToolbar. loading and
 * loaded always post to the main thread; the three load callbacks run at once on the main thread
 * and post otherwise. onDestroyView clears the view references, onDestroy unregisters from the
 * bus, and instances are built through FragmentBuilder_.
 */
package com.lantatia.tvshowtime.dialog;

import android.os.Bundle;
import android.os.Looper;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ExploreThumbedDownShowsAdapter_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ExploreManageThumbsDownDialogFragment_
    extends ExploreManageThumbsDownDialogFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * This fragment's own notifier, installed only for the duration of onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        adapter = ExploreThumbedDownShowsAdapter_.getInstance_(getActivity());
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the listener registration in init_ lands in it,
        // then restores the previous notifier.
        OnViewChangedNotifier previousNotifer = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the adapter, the bus and the player exist before the base
        // lifecycle continues and before bus.register uses the bus.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifer);
    }

    @Override
    public <T_VIEW extends View> T_VIEW internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so a lookup made then fills
        // the fields with null.
        return ((contentView_ == null) ? null :((T_VIEW) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the parent's view when it returns one and inflates the dialog layout otherwise.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_fragment_explore_manage_thumbs_down, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears every view field, so code that runs between onDestroyView and a new onCreateView
        // must check for null, as onPause does for recyclerView.
        super.onDestroyView();
        contentView_ = null;
        appBarLayout = null;
        toolbar = null;
        toolbarTitle = null;
        recyclerView = null;
        emptyList = null;
        emptyListTitle = null;
        playerView = null;
        loading = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which fills the view fields before initViews and initToolbar use
        // them.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ExploreManageThumbsDownDialogFragment_.FragmentBuilder_ builder() {
        return new ExploreManageThumbsDownDialogFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appBarLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        toolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.toolbarTitle));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        emptyListTitle = ((TextView) hasViews.internalFindViewById(R.id.emptyListTitle));
        playerView = ((PlayerView) hasViews.internalFindViewById(R.id.playerView));
        loading = hasViews.internalFindViewById(R.id.loading);
        // Both init methods run only after every field above is assigned, and initViews runs
        // before initToolbar.
        initViews();
        initToolbar();
    }

    @Override
    public void loading() {
        // Always posts, even from the main thread, so the spinner change runs after the current
        // main-thread task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExploreManageThumbsDownDialogFragment_.super.loading();
            }

        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExploreManageThumbsDownDialogFragment_.super.loaded();
            }

        }, 0L);
    }

    @Override
    public void onLoading(final int page, final int key) {
        // Runs directly when already on the main thread and otherwise posts to it, in line with
        // the REUSE propagation on the parent method.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(page, key);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ExploreManageThumbsDownDialogFragment_.super.onLoading(page, key);
                }

            }, 0L);
        }
    }

    @Override
    public void onLoaded(final int page, final int key, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(page, key, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ExploreManageThumbsDownDialogFragment_.super.onLoaded(page, key, nb);
                }

            }, 0L);
        }
    }

    @Override
    public void onError(final int page, final int key, final int nb, final Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(page, key, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ExploreManageThumbsDownDialogFragment_.super.onError(page, key, nb, e);
                }

            }, 0L);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the parent's onDestroy releases the player, so no bus event reaches
        // the fragment after that point.
        bus.unregister(this);
        super.onDestroy();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ExploreManageThumbsDownDialogFragment_.FragmentBuilder_, ExploreManageThumbsDownDialogFragment>
    {


        @Override
        public ExploreManageThumbsDownDialogFragment build() {
            ExploreManageThumbsDownDialogFragment_ fragment_ = new ExploreManageThumbsDownDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
