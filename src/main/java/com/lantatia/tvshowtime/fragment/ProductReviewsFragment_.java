/*
 * Extends ProductReviewsFragment to fill its fields and route its calls to the right thread.
 * onCreate sets productId and productParcel from the fragment arguments, lets saved state override
 * them, takes the application, reviews adapter and default EventBus, and then calls init(). Once
 * the view exists, onViewCreated notifies the registered listener, which looks up the layout views
 * and calls initViews(). onDestroyView drops those references again. UI methods are posted to the
 * main thread, some always and some only when called off it, while fetchProduct runs on a
 * background executor.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ProductReviewsAdapter_;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ProductReviewsFragment_ extends ProductReviewsFragment implements HasViews, OnViewChangedListener {
    /**
     * Root view returned by onCreateView. It is null before that call and after onDestroyView, so
     * internalFindViewById returns null during those periods.
     */
    private View contentView_;
    /**
     * Per-instance notifier. Listeners registered while it is the current notifier are called when
     * this fragment's view is ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bundle keys. The builder, argument injection and save/restore all repeat these literal
     * strings, so renaming a key means changing every one of those places.
     */
    public static final String PRODUCT_ID_ARG = "productId";
    public static final String PRODUCT_PARCEL_ARG = "productParcel";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one while fields are injected, so the
        // fragment and any bean created in init_ register with it. The previous notifier is
        // restored afterwards so other components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so the base onCreate already sees the arguments, adapter, bus and the
        // effects of init().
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
            // Falls back to inflating the reviews layout. attachToRoot is false because the
            // fragment manager adds the returned view to the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_product_reviews, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields lets the discarded view tree be collected while the fragment
        // instance stays alive. Any code touching these fields after this point sees null.
        contentView_ = null;
        layout = null;
        loading = null;
        ptrLayout = null;
        reviewsList = null;
        emptyList = null;
        emptyListTitle = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read first and saved state second, so after recreation the saved values
        // replace the arguments. init() runs last, once every field it may use is set.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = ProductReviewsAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on the listeners registered during onCreate, including this
        // fragment, so views are bound only after they exist.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProductReviewsFragment_.FragmentBuilder_ builder() {
        return new ProductReviewsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.ptrLayout));
        reviewsList = ((SpeedyLinearRecyclerView) hasViews.internalFindViewById(R.id.reviewsList));
        emptyList = ((View) hasViews.internalFindViewById(R.id.emptyList));
        emptyListTitle = ((TextView) hasViews.internalFindViewById(R.id.emptyListTitle));
        // Runs after every view field is assigned. An id missing from the layout leaves its field
        // null.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // With no arguments, or with a key absent, the field keeps its current value.
        if (args!= null) {
            if (args.containsKey("productId")) {
                this.productId = args.getString("productId");
            }
            if (args.containsKey("productParcel")) {
                this.productParcel = args.getParcelable("productParcel");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes both product fields even when they are null. Because restore reads them back
        // unconditionally, a saved null replaces the argument value.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putString("productId", productId);
        outState.putParcelable("productParcel", productParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A fresh start has no saved state, so the argument values stay in place.
        if (savedInstanceState == null) {
            return ;
        }
        this.mRefresh = savedInstanceState.getBoolean("mRefresh");
        this.productId = savedInstanceState.getString("productId");
        this.productParcel = savedInstanceState.getParcelable("productParcel");
    }

    @Override
    public void loading() {
        // Posted to the main thread even when already on it, so the base method runs after the
        // caller has returned.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProductReviewsFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProductReviewsFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // On the main thread the base method runs at once; from any other thread it is posted to
        // the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProductReviewsFragment_.super.errorOccured(context);
                }
            }, 0L);
        }
    }

    @Override
    void productFetched() {
        // Always posted, so the base productFetched touches views on the main thread even when
        // called from the background fetch.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProductReviewsFragment_.super.productFetched();
            }
        }, 0L);
    }

    @Override
    void refreshAll() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProductReviewsFragment_.super.refreshAll();
            }
        }, 0L);
    }

    @Override
    public void onLoading(final int key, final int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProductReviewsFragment_.super.onLoading(key, page);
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
                    ProductReviewsFragment_.super.onLoaded(key, page, nb);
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
                    ProductReviewsFragment_.super.onError(key, page, nb, e);
                }
            }, 0L);
        }
    }

    @Override
    void fetchProduct() {
        // Runs the base fetch on a background thread and returns immediately to the caller. Any
        // throwable is passed to the default uncaught exception handler instead of escaping the
        // task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ProductReviewsFragment_.super.fetchProduct();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ProductReviewsFragment_.FragmentBuilder_ , ProductReviewsFragment>
    {


        @Override
        public ProductReviewsFragment build() {
            // Creates this subclass so the injection and threading above apply, and hands it the
            // builder's argument bundle. The declared return type is the base class.
            ProductReviewsFragment_ fragment_ = new ProductReviewsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ProductReviewsFragment_.FragmentBuilder_ productId(String productId) {
            // Stores one argument under its key and returns the builder, so setters can be chained
            // before build().
            args.putString("productId", productId);
            return this;
        }

        public ProductReviewsFragment_.FragmentBuilder_ productParcel(Parcelable productParcel) {
            args.putParcelable("productParcel", productParcel);
            return this;
        }

    }

}
