/*
 * Adds the wiring that ShoppingAddressFragment's annotations call for. It injects the input
 * service, application, adapter, event bus and fragment arguments, saves and restores state, finds
 * views, builds the options menu, and sends annotated methods to the main thread or a background
 * executor. In onCreate it injects fields and runs init() before the base onCreate, then registers
 * with the event bus until onDestroy. Once the view exists, onViewCreated notifies onViewChanged,
 * which looks up the views and calls initViews(). The nested builder creates instances and puts
 * the address list into their arguments.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.AddressesAdapter_;
import com.lantatia.tvshowtime.model.RestUserAddress;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public final class ShoppingAddressFragment_ extends ShoppingAddressFragment implements HasViews, OnViewChangedListener {


    /**
     * Key shared by the builder, argument injection and saved state, so all three read and write
     * the same bundle entry.
     */
    public static final String ADDRESSES_ARG = "addresses";
    private View contentView_;
    /**
     * Collects the listener registered during init_ and fires it from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ runs, so
        // registerOnViewChangedListener attaches to it, then puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, so the @Subscribe methods
        // receive events for the whole created lifetime, not only while resumed.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, when there is no content view
        // to search.
        return (contentView_ == null)?null:(T) contentView_ .findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the fragment's layout when the base class supplies no view; the
        // view is not attached to the container here, because the framework adds it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_shopping_address, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears the view references so the destroyed view hierarchy is not held after
        // onDestroyView; onViewChanged finds the views again.
        layout = null;
        loading = null;
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected before saved state is restored, so on recreation a saved address
        // list replaces the one from the arguments.
        injectFragmentArguments_();
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        adapter = AddressesAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // init() runs only after every field above is injected, because it uses the adapter.
        init();
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged for the listener registered in init_, which binds the views and runs
        // initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout) );
        loading = hasViews.internalFindViewById(R.id.loading);
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView) );
        // initViews runs only after recyclerView is set here, because it configures that view.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(ADDRESSES_ARG)) {
                // The builder wrapped the list with Parcels, so it is unwrapped back into a List
                // here.
                addresses = (List<RestUserAddress> ) Parcels.unwrap(args_.getParcelable(ADDRESSES_ARG));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.shipping_address, menu);
        // menuSave is non-null only after the menu is built here; the save and subscription
        // methods use it.
        menuSave = menu.findItem(R.id.menuSave);
        super.onCreateOptionsMenu(menu,menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save item goes to menuSave(); other items fall through to the base handling.
        if (item.getItemId() == R.id.menuSave) {
            menuSave();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mRefresh", mRefresh);
        // The current list, which may be null, is wrapped with Parcels so that
        // restoreSavedInstanceState_ can unwrap it.
        outState.putParcelable(ADDRESSES_ARG, Parcels.wrap(addresses));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // A first creation has no saved state, so the fields keep their argument or default
            // values.
            return;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        addresses = (List<RestUserAddress> ) Parcels.unwrap(savedInstanceState.getParcelable(ADDRESSES_ARG));
    }

    @Override
    public void loading() {
        // Posted to the main thread through UiThreadExecutor with no delay, whichever thread calls
        // it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShoppingAddressFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShoppingAddressFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs inline when already on the main thread and otherwise posts to it; the same pattern
        // wraps onLoading, onLoaded and onError below.
        if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ShoppingAddressFragment_.super.errorOccured(context);
                }
            }, 0L);
        }
    }

    @Override
    public void onLoading(final int key, final int page) {
        if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ShoppingAddressFragment_.super.onLoading(key, page);
                }
            }, 0L);
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
            super.onLoaded(key, page, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ShoppingAddressFragment_.super.onLoaded(key, page, nb);
                }
            }, 0L);
        }
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
            super.onError(key, page, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ShoppingAddressFragment_.super.onError(key, page, nb, e);
                }
            }, 0L);
        }
    }

    @Override
    void invalidAddress() {
        // The save outcome methods always go through the main thread, because saveAddress calls
        // them from the background executor.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShoppingAddressFragment_.super.invalidAddress();
            }
        }, 0L);
    }

    @Override
    void addressSaved(final RestUserAddress address) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShoppingAddressFragment_.super.addressSaved(address);
            }
        }, 0L);
    }

    @Override
    void addressError(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShoppingAddressFragment_.super.addressError(message);
            }
        }, 0L);
    }

    @Override
    void saveAddress() {
        // Runs the base saveAddress on the background executor so the network request stays off
        // the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ShoppingAddressFragment_.super.saveAddress();
                } catch (Throwable e) {
                    // Anything thrown there is passed to the default uncaught-exception handler
                    // instead of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistered before the base onDestroy, pairing with the register call in onCreate.
        bus.unregister(this);
        super.onDestroy();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ShoppingAddressFragment> {


        @Override
        public ShoppingAddressFragment build() {
            // Returns this subclass so that the injection and threading above apply to the built
            // fragment.
            ShoppingAddressFragment_ fragment_ = new ShoppingAddressFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
        public FragmentBuilder_ addresses(List<RestUserAddress> addresses) {
            // Stored under ADDRESSES_ARG, where injectFragmentArguments_ reads it when the
            // fragment is created.
            args.putParcelable(ADDRESSES_ARG, Parcels.wrap(addresses));
            return this;
        }
    }

}
