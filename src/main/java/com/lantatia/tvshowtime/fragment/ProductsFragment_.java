/*
 * Extends ProductsFragment to fill its fields and move its calls onto the main thread. In onCreate
 * it reads six arguments (show id, show parcel, collection id, params, product id and title), lets
 * saved state override them, takes the application, products adapter, intent helper and default
 * EventBus, and calls init(). After onViewCreated, onViewChanged binds the list, refresh layout
 * and empty-state views and calls initViews(). loading, loaded and refreshAll are always posted to
 * the main thread, while the load callbacks and errorOccured run directly when already on it. A
 * nested builder creates the fragment with its arguments.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ProductsAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ProductsFragment_ extends ProductsFragment implements HasViews, OnViewChangedListener {
    /**
     * Holds the view from onCreateView so that internalFindViewById can look up ids. It is null
     * outside the period between onCreateView and onDestroyView.
     */
    private View contentView_;
    /**
     * Notifier this fragment registers with during onCreate. It fires once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Argument keys shared by the builder, argument injection and save/restore. The methods repeat
     * these literal strings, so a changed key must be changed everywhere.
     */
    public static final String COLLECTION_ID_ARG = "collectionId";
    public static final String PRODUCT_ID_ARG = "productId";
    public static final String SHOW_ID_ARG = "showId";
    public static final String SHOW_PARCEL_ARG = "showParcel";
    public static final String PARAMS_ARG = "params";
    public static final String TITLE_ARG = "title";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as the current one only for the duration of init_,
        // then puts back the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so the base onCreate sees all injected fields and the effects of
        // init().
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the products layout when the base class returns no view. The fragment
            // manager attaches the view, hence attachToRoot is false.
            contentView_ = inflater.inflate(R.layout.fragment_products, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references frees the old view tree. That is why
        // ProductsFragment.onPause null-checks productsList.
        contentView_ = null;
        layout = null;
        loading = null;
        ptrLayout = null;
        productsList = null;
        emptyList = null;
        emptyListText = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments first, then saved state, so after recreation the saved values win. init()
        // comes last because it reads showId, collectionId, params, productId and showParcel.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = ProductsAdapter_.getInstance_(getActivity());
        // Obtains the intent helper for this activity, in the same way as the adapter above.
        tzIntent = TZIntent_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on the registered listeners, which is where views are bound and
        // initViews() runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProductsFragment_.FragmentBuilder_ builder() {
        return new ProductsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.ptrLayout));
        productsList = ((RecyclerView) hasViews.internalFindViewById(R.id.productsList));
        emptyList = ((View) hasViews.internalFindViewById(R.id.emptyList));
        emptyListText = ((TextView) hasViews.internalFindViewById(R.id.emptyListText));
        // Every view field is set before initViews() uses it. An id absent from the layout leaves
        // its field null.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("showId")) {
                // showId is an Integer that may be null, so it is stored as a Serializable and
                // cast back on reading.
                this.showId = ((Integer) args.getSerializable("showId"));
            }
            if (args.containsKey("collectionId")) {
                this.collectionId = args.getString("collectionId");
            }
            if (args.containsKey("params")) {
                this.params = args.getString("params");
            }
            if (args.containsKey("productId")) {
                this.productId = args.getString("productId");
            }
            if (args.containsKey("title")) {
                this.title = args.getString("title");
            }
            if (args.containsKey("showParcel")) {
                this.showParcel = args.getParcelable("showParcel");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mRefresh", mRefresh);
        // All fields are saved even when null. Restore reads every key back, so a saved null
        // overwrites the argument value.
        outState.putSerializable("showId", showId);
        outState.putString("collectionId", collectionId);
        outState.putString("params", params);
        outState.putString("productId", productId);
        outState.putString("title", title);
        outState.putParcelable("showParcel", showParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Nothing is restored on a fresh start, so the argument values remain.
        if (savedInstanceState == null) {
            return ;
        }
        this.mRefresh = savedInstanceState.getBoolean("mRefresh");
        this.showId = ((Integer) savedInstanceState.getSerializable("showId"));
        this.collectionId = savedInstanceState.getString("collectionId");
        this.params = savedInstanceState.getString("params");
        this.productId = savedInstanceState.getString("productId");
        this.title = savedInstanceState.getString("title");
        this.showParcel = savedInstanceState.getParcelable("showParcel");
    }

    @Override
    public void loading() {
        // Always posted, even from the main thread, so the base method runs only after the current
        // call stack finishes.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProductsFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProductsFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs immediately on the main thread; any other thread posts the call there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProductsFragment_.super.errorOccured(context);
                }
            }, 0L);
        }
    }

    @Override
    void refreshAll() {
        // Always posted, so a refresh started by pull-to-refresh resets and reloads the adapter in
        // a later main-thread task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProductsFragment_.super.refreshAll();
            }
        }, 0L);
    }

    @Override
    public void onLoading(final int key, final int page) {
        // Calls already on the main thread run synchronously, so the resumed checks in the base
        // method see the current state.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProductsFragment_.super.onLoading(key, page);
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
                    ProductsFragment_.super.onLoaded(key, page, nb);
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
                    ProductsFragment_.super.onError(key, page, nb, e);
                }
            }, 0L);
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ProductsFragment_.FragmentBuilder_ , ProductsFragment>
    {


        @Override
        public ProductsFragment build() {
            // Builds this subclass so injection and thread routing apply, and sets the builder's
            // bundle as its arguments.
            ProductsFragment_ fragment_ = new ProductsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ProductsFragment_.FragmentBuilder_ showId(Integer showId) {
            // Stores the id as a Serializable so that a null Integer can be passed. Returns the
            // builder for chaining.
            args.putSerializable("showId", showId);
            return this;
        }

        public ProductsFragment_.FragmentBuilder_ collectionId(String collectionId) {
            args.putString("collectionId", collectionId);
            return this;
        }

        public ProductsFragment_.FragmentBuilder_ params(String params) {
            args.putString("params", params);
            return this;
        }

        public ProductsFragment_.FragmentBuilder_ productId(String productId) {
            args.putString("productId", productId);
            return this;
        }

        public ProductsFragment_.FragmentBuilder_ title(String title) {
            args.putString("title", title);
            return this;
        }

        public ProductsFragment_.FragmentBuilder_ showParcel(Parcelable showParcel) {
            args.putParcelable("showParcel", showParcel);
            return this;
        }

    }

}
