/*
 * Subclass that wires RecommendationsFragment into the AndroidAnnotations runtime: it injects the
 * application, adapter and bus, calls init() and enables the options menu, binds the layout's
 * views and menu items by id, and dispatches the manage and search menu actions. As in the ratings
 * fragment, onCreate attaches this instance to its own OnViewChangedNotifier, and onViewCreated
 * fires it so onViewChanged binds the views and then calls initViews. loading, loaded and
 * refreshAll are always posted to the main thread, while the adapter callbacks run inline when
 * already on it. The fragment reads no arguments or saved state.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.RecommendationsAdapter_;
import com.lantatia.tvshowtime.widget.UltimateLinearRecyclerView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendationsFragment_
    extends RecommendationsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view between onCreateView and onDestroyView; internalFindViewById returns null outside
     * that span.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier makes the registration in init_ target this fragment's
        // notifier; the previous one is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to fragment_recommendations when the base class supplies no view;
            // attachToRoot is false because the fragment manager adds the view to the container.
            contentView_ = inflater.inflate(R.layout.fragment_recommendations, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        // After this the bound views are null; the base class's scroll listener and onPause check
        // recommendationsList for null before using it.
        recommendationsList = null;
        emptyList = null;
        emptyListText = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // Beans are assigned before init() runs because init uses bus and adapter;
        // setHasOptionsMenu(true) is what makes onCreateOptionsMenu get called.
        adapter = RecommendationsAdapter_.getInstance_(getActivity());
        bus = OttoBus_.getInstance_(getActivity());
        init();
        setHasOptionsMenu(true);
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
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        recommendationsList = ((UltimateLinearRecyclerView) hasViews.internalFindViewById(R.id.recommendationsList));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        emptyListText = ((TextView) hasViews.internalFindViewById(R.id.emptyListText));
        initViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // After inflating, menuFilter and menuManage are looked up so the base class fields refer
        // to this menu's items.
        inflater.inflate(R.menu.recommendations, menu);
        menuFilter = menu.findItem(R.id.menuFilter);
        menuManage = menu.findItem(R.id.menuManage);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        int itemId_ = item.getItemId();
        // Only manage and search are handled here; every other id, including the genre items, goes
        // to the base class's onOptionsItemSelected.
        switch (itemId_) {
            case R.id.menuManage:
                menuManage();
                break;
            case R.id.menuSearch:
                menuSearch();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecommendationsFragment_.super.loading();
            }
        }
        , 0);
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecommendationsFragment_.super.loaded();
            }
        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    RecommendationsFragment_.super.errorOccured(context);
                }
            }
            , 0);
        }
    }

    @Override
    void refreshAll() {
        // Always posted, so a refresh requested from any thread performs the reset and reload on
        // the main thread after the current task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecommendationsFragment_.super.refreshAll();
            }
        }
        , 0);
    }

    @Override
    public void onLoading(final int dataset, final int page) {
        // Runs inline on the main thread so a page callback takes effect at once; calls from other
        // threads are posted instead.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(dataset, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    RecommendationsFragment_.super.onLoading(dataset, page);
                }
            }
            , 0);
        }
    }

    @Override
    public void onLoaded(final int dataset, final int page, final int itemCount) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(dataset, page, itemCount);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    RecommendationsFragment_.super.onLoaded(dataset, page, itemCount);
                }
            }
            , 0);
        }
    }

    @Override
    public void onError(final int dataset, final int page, final int itemCount, final Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(dataset, page, itemCount, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    RecommendationsFragment_.super.onError(dataset, page, itemCount, e);
                }
            }
            , 0);
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, RecommendationsFragment>
    {


        @Override
        public RecommendationsFragment build() {
            RecommendationsFragment_ fragment_ = new RecommendationsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
