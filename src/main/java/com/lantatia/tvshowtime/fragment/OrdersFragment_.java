/*
 * Concrete subclass of OrdersFragment that injects its dependencies, binds its views and moves UI
 * work onto the main thread. onCreate runs init_ with this fragment's notifier installed; init_
 * registers for view changes, sets app and adapter, then calls init. onCreateView keeps the root
 * view, and onViewCreated triggers onViewChanged, which binds fields by id and then calls
 * initViews. The callback methods run directly on the main thread and are otherwise posted to a
 * main-looper handler. loaded, loading and refreshAll are always posted.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.OrdersAdapter_;
import com.lantatia.tvshowtime.widget.LinearRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrdersFragment_
    extends OrdersFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Handler on the main looper, used to move calls onto the UI thread.
     */
    Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ so the listener registered there attaches to
        // this fragment's notifier; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so lookups in those
        // windows return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the orders layout when the superclass supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_orders, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared first so lookups made during or after teardown return null rather than views of
        // the destroyed layout.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // app and adapter are assigned before init() runs, because init() calls
        // adapter.register(this).
        adapter = OrdersAdapter_.getInstance_(getActivity());
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrdersFragment_ .FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound before initViews(), which relies on recyclerView, layout and emptyList
        // being set.
        loading = hasViews.internalFindViewById(R.id.loading);
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        layout = hasViews.internalFindViewById(R.id.layout);
        recyclerView = ((LinearRecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        initViews();
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        handler_.post(() -> OrdersFragment_.super.loaded());
    }

    @Override
    public void errorOccured(Context context) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            OrdersFragment_.super.errorOccured(context);
        } else {
            handler_.post(() -> OrdersFragment_.super.errorOccured(context));
        }
    }

    @Override
    public void loading() {
        handler_.post(() -> OrdersFragment_.super.loading());
    }

    @Override
    public void onLoading(int operation, int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            OrdersFragment_.super.onLoading(operation, page);
        } else {
            handler_.post(() -> OrdersFragment_.super.onLoading(operation, page));
        }
    }

    @Override
    public void onError(int operation, int page, int nb, Exception ex) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            OrdersFragment_.super.onError(operation, page, nb, ex);
        } else {
            handler_.post(() -> OrdersFragment_.super.onError(operation, page, nb, ex));
        }
    }

    @Override
    public void onLoaded(int operation, int page, int nb) {
        // On the main thread this runs synchronously, so the onLoaded call inside onError
        // completes before the network error is reported.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            OrdersFragment_.super.onLoaded(operation, page, nb);
        } else {
            handler_.post(() -> OrdersFragment_.super.onLoaded(operation, page, nb));
        }
    }

    @Override
    public void refreshAll() {
        // Always posted, so refresh() returns with currentPage and hasMore already reset but
        // before the adapter is cleared.
        handler_.post(() -> OrdersFragment_.super.refreshAll());
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, OrdersFragment>
    {
        @Override
        public OrdersFragment build() {
            // Builds this subclass rather than OrdersFragment, so the wiring above applies, and
            // hands it the builder's arguments.
            OrdersFragment_ fragment_ = new OrdersFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
