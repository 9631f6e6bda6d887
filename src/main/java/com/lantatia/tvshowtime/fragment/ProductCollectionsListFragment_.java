/*
 * Wraps ProductCollectionsListFragment with the lifecycle wiring it relies on. On creation it
 * reads the fragment arguments, looks up the input method manager, application, intent helper and
 * default EventBus, restores saved fields and then calls init(). Once the view exists it binds the
 * child views and calls initViews(). Its overrides of the loading, error and progress callbacks
 * move that work onto the main thread, while fetchCollectionList() runs on a background executor.
 * FragmentBuilder_ packs the id, parcel and title into the arguments Bundle that
 * injectFragmentArguments_ reads back.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.view.ProductCollectionsItemView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ProductCollectionsListFragment_ extends ProductCollectionsListFragment
        implements HasViews, OnViewChangedListener {

    /**
     * These values are the same as the string literals that injectFragmentArguments_,
     * onSaveInstanceState and restoreSavedInstanceState_ use, so arguments and saved state share
     * one set of keys.
     */
    public static final String COLLECTION_LIST_ID_ARG = "collectionListId";
    public static final String COLLECTION_LIST_PARCEL_ARG = "collectionListParcel";
    public static final String TITLE_ARG = "title";
    /**
     * Holds the root view between onCreateView and onDestroyView; internalFindViewById searches
     * only this view.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this fragment's own one while init_ runs, so the
        // registerOnViewChangedListener call in init_ attaches to onViewChangedNotifier_; the
        // previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before the base onCreate, so the base class already sees the injected fields
        // and restored state.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no view to search, so every lookup
        // gives null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The layout is inflated only when the base class supplies no view; attachToRoot is
            // false because the fragment manager adds the returned view to the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_product_collections_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every bound view field is cleared so that a fragment which outlives its view, for
        // example on the back stack, keeps no references to the destroyed hierarchy; onViewChanged
        // binds them again when a new view is created.
        contentView_ = null;
        layout = null;
        loading = null;
        scrollView = null;
        productCollectionsItemView = null;
        noList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // getActivity() must be non-null here, so the fragment has to be attached before onCreate.
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getActivity());
        // Saved state is restored after the arguments are injected, so after a recreation the
        // saved values replace the argument values.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // init() runs last, once every injected field and restored value is in place.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged, which binds the view fields from the view just created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id that is missing from the layout leaves its field null, because
        // internalFindViewById returns null for it.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.scrollView));
        productCollectionsItemView = ((ProductCollectionsItemView) hasViews.internalFindViewById(R.id.productCollectionsItemView));
        noList = ((TextView) hasViews.internalFindViewById(R.id.noList));
        // initViews() runs only after all five view fields have been assigned.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments, or with a key that is absent, the field keeps whatever value it had,
        // so a builder call that was left out leaves that field unset.
        if (args_ != null) {
            if (args_.containsKey("collectionListId")) {
                collectionListId = args_.getString("collectionListId");
            }
            if (args_.containsKey("collectionListParcel")) {
                collectionListParcel = args_.getParcelable("collectionListParcel");
            }
            if (args_.containsKey("title")) {
                title = args_.getString("title");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mRefresh is kept only in saved state; no fragment argument sets it.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putString("collectionListId", collectionListId);
        outState.putParcelable("collectionListParcel", collectionListParcel);
        outState.putString("title", title);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first creation there is no Bundle, so the fields keep the values taken from the
        // arguments.
        if (savedInstanceState == null) { return; }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        collectionListId = savedInstanceState.getString("collectionListId");
        collectionListParcel = savedInstanceState.getParcelable("collectionListParcel");
        title = savedInstanceState.getString("title");
    }

    @Override
    public void loading() {
        // The base method is always posted to the main thread, even when the caller is already on
        // it, so it runs after the current call returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProductCollectionsListFragment_.super.loading();
            }

        }, 0);
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProductCollectionsListFragment_.super.loaded();
            }

        }, 0);
    }

    @Override
    public void errorOccured(final Context ctx) {
        // On the main thread the base method runs at once; from any other thread it is posted.
        // errorOccured, refreshCollectionList, onLoading, onLoaded and onError all follow this
        // rule.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(ctx);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProductCollectionsListFragment_.super.errorOccured(ctx);
                }

            }, 0);
        }
    }

    @Override
    void collectionListNotFound() {
        // Posted unconditionally, like loading(), so the base method runs on the main thread after
        // the calling code has finished.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProductCollectionsListFragment_.super.collectionListNotFound();
            }

        }, 0);
    }

    @Override
    void refreshCollectionList() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshCollectionList();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProductCollectionsListFragment_.super.refreshCollectionList();
                }

            }, 0);
        }
    }

    @Override
    public void onLoading(final int loading, final int maxToLoad) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(loading, maxToLoad);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProductCollectionsListFragment_.super.onLoading(loading, maxToLoad);
                }

            }, 0);
        }
    }

    @Override
    public void onLoaded(final int loaded, final int loading, final int maxToLoad) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(loaded, loading, maxToLoad);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProductCollectionsListFragment_.super.onLoaded(loaded, loading, maxToLoad);
                }

            }, 0);
        }
    }

    @Override
    public void onError(final int errorCount, final int loaded, final int loading, final Exception error) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(errorCount, loaded, loading, error);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProductCollectionsListFragment_.super.onError(errorCount, loaded, loading, error);
                }

            }, 0);
        }
    }

    @Override
    void fetchCollectionList() {
        // The base fetch runs off the main thread, so any UI updates it causes have to go through
        // the main-thread wrappers above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProductCollectionsListFragment_.super.fetchCollectionList();
                } catch (Throwable e) {
                    // A Throwable thrown by the background fetch is passed to the process-wide
                    // default uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Typical use: builder().collectionListId(id).title(t).build() returns a
     * ProductCollectionsListFragment_ whose arguments hold both values.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ProductCollectionsListFragment> {


        @Override
        public ProductCollectionsListFragment build() {
            ProductCollectionsListFragment_ fragment_ = new ProductCollectionsListFragment_();
            // The builder's accumulated args Bundle becomes the fragment's arguments, which
            // injectFragmentArguments_ reads during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ collectionListId(String collectionListId) {
            // Calling a setter twice keeps only the last value, because Bundle.putString replaces
            // the entry for an existing key.
            args.putString(COLLECTION_LIST_ID_ARG, collectionListId);
            return this;
        }

        public FragmentBuilder_ collectionListParcel(Parcelable collectionListParcel) {
            args.putParcelable(COLLECTION_LIST_PARCEL_ARG, collectionListParcel);
            return this;
        }

        public FragmentBuilder_ title(String title) {
            args.putString(TITLE_ARG, title);
            return this;
        }

    }

}
