/*
 * Subclass that wires CartFragment at run time. onCreate injects the application, adapter, intent
 * helper and event bus, restores mRefresh, calls init() and registers on the bus. onViewCreated
 * binds each view by id, hooks the submit click and calls initViews. Overrides of the annotated
 * methods move their bodies to the UI thread or a background executor. onDestroyView drops the
 * view references and onDestroy unregisters from the bus; builder() creates instances with their
 * arguments set.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.CartAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class CartFragment_
    extends CartFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the view-change listeners registered during onCreate; it is the current notifier
     * only while init_ runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so the registration in init_ lands on it, then
        // the previous one is restored on the last line.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the fields are set and init() has run before
        // the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Needs bus, which init_ sets; onDestroy undoes this registration.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
    	if (contentView_ == null) {
    		return null;
    	}
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_cart, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        ptrLayout = null;
        productsList = null;
        emptyList = null;
        emptyListText = null;
        totalText = null;
        totalValue = null;
        btSubmit = null;
    }

    /**
     * Order matters: the listener is registered while this fragment's notifier is current, the bus
     * and beans are set before init() runs, and init() runs last so it sees an injected adapter.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        adapter = CartAdapter_.getInstance_(getActivity());
        tzIntent = TZIntent_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Starts a builder whose build() returns this subclass with the collected arguments.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.root));
        loading = hasViews.internalFindViewById(R.id.loading);
        ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.ptrLayout));
        productsList = ((SpeedyLinearRecyclerView) hasViews.internalFindViewById(R.id.productsList));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        emptyListText = ((TextView) hasViews.internalFindViewById(R.id.emptyListText));
        totalText = ((TextView) hasViews.internalFindViewById(R.id.totalText));
        totalValue = ((TextView) hasViews.internalFindViewById(R.id.totalValue));
        btSubmit = ((Button) hasViews.internalFindViewById(R.id.btSubmit));
        {
            View view = hasViews.internalFindViewById(R.id.btSubmit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                        CartFragment_.this.btSubmit();
                    }

                });
            }
        }
        // Runs after binding because initViews uses ptrLayout and productsList.
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("mRefresh", mRefresh);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // There is no bundle on first creation, so the field keeps its default.
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CartFragment_.super.loading();
            }

        }
        , 0L);
    }

    /**
     * The posted body is CartFragment.loaded, which checks isResumed when the post runs, not when
     * it is made.
     */
    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CartFragment_.super.loaded();
            }

        }
        , 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    CartFragment_.super.errorOccured(context);
                }

            }
            , 0L);
        }
    }

    @Override
    void updateTotal() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CartFragment_.super.updateTotal();
            }

        }
        , 0L);
    }

    @Override
    void refreshAll() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CartFragment_.super.refreshAll();
            }

        }
        , 0L);
    }

    @Override
    public void onLoading(final int key, final int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    CartFragment_.super.onLoading(key, page);
                }

            }
            , 0L);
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
                    CartFragment_.super.onLoaded(key, page, nb);
                }

            }
            , 0L);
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
                    CartFragment_.super.onError(key, page, nb, e);
                }

            }
            , 0L);
        }
    }

    @Override
    public void fetchCart() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CartFragment_.super.fetchCart();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Gathers arguments in the args field inherited from FragmentBuilder; build() sets them on a
     * new CartFragment_.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CartFragment>
    {


        @Override
        public CartFragment build() {
            CartFragment_ fragment_ = new CartFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
