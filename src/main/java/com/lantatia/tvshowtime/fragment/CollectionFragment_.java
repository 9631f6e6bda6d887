/*
 * Wraps CollectionFragment to supply its arguments, saved state, dependencies and views, and to
 * move its work between threads. onCreate runs init_, which reads the arguments and then the saved
 * state (which overwrites them), fills in the application, adapter, intent helper and event bus,
 * and calls init(). onViewCreated then triggers onViewChanged, which binds the layout's views and
 * calls initViews(). UI callbacks are re-posted to the main thread, and fetchCollection runs on a
 * background thread. The nested builder packs arguments under the same keys that
 * injectFragmentArguments_ reads back.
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
import com.lantatia.tvshowtime.adapter.CollectionAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class CollectionFragment_ extends CollectionFragment implements HasViews, OnViewChangedListener {
    
    /**
     * Argument keys. injectFragmentArguments_, the state methods and the builder write these
     * strings as literals instead of using the constants, so editing a constant here changes no
     * key by itself.
     */
    public static final String COLLECTION_ID_ARG = "collectionId";
    public static final String COLLECTION_PARCEL_ARG = "collectionParcel";
    public static final String SCROLL_TO_INDEX_ARG = "scrollToIndex";
    private View contentView_;
    /**
     * Each fragment has its own notifier: onCreate installs it so the registration in init_ lands
     * on it, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @SuppressWarnings({
        "unchecked",
        "deprecation"
    })
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener registers on whichever notifier is installed, so this
        // fragment's notifier is swapped in while init_ runs and the previous one is put back once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so arguments, restored state and dependencies are
        // already set when the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups outside the view's
        // lifetime give null rather than throwing.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view built by the parent wins. Only when it returns null is fragment_collection
        // inflated, with attachToRoot false because the fragment manager adds the returned view to
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_collection, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references bound in onViewChanged, so the detached hierarchy is not
        // held. They are bound again when a new view is created.
        contentView_ = null;
        layout = null;
        loading = null;
        ptrLayout = null;
        itemsList = null;
        emptyList = null;
        emptyListText = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = CollectionAdapter_.getInstance_(getActivity());
        tzIntent = TZIntent_.getInstance_(getActivity());
        // Saved state is restored after the arguments are injected, so on recreation the saved
        // collectionId, collectionParcel and scrollToIndex replace the argument values.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // init() runs once every field above is set, but before onCreateView, so no view field is
        // bound yet.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's onViewCreated, so onViewChanged binds views and calls
        // initViews() only once the view returned by onCreateView exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById, so an id missing from the layout leaves
        // its field null. initViews() runs after all six fields are assigned.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.ptr_layout));
        itemsList = ((SpeedyLinearRecyclerView) hasViews.internalFindViewById(R.id.itemsList));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        emptyListText = ((TextView) hasViews.internalFindViewById(R.id.emptyListText));
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments bundle, and for any key that is absent, the fields keep their current
        // values.
        if (args_!= null) {
            if (args_.containsKey("collectionId")) {
                collectionId = (args_.getString("collectionId"));
            }
            if (args_.containsKey("collectionParcel")) {
                collectionParcel = (args_.getParcelable("collectionParcel"));
            }
            if (args_.containsKey("scrollToIndex")) {
                // The builder stores the index with putSerializable, so it is read back with
                // getSerializable and cast to Integer, which can be null.
                scrollToIndex = ((Integer) args_.getSerializable("scrollToIndex"));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys as the arguments, plus mRefresh. restoreSavedInstanceState_
        // reads them back during init_.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putString("collectionId", collectionId);
        outState.putParcelable("collectionParcel", collectionParcel);
        outState.putSerializable("scrollToIndex", scrollToIndex);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first creation has no saved bundle, so the values taken from the arguments stand.
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        collectionId = (savedInstanceState.getString("collectionId"));
        collectionParcel = (savedInstanceState.getParcelable("collectionParcel"));
        scrollToIndex = ((Integer) savedInstanceState.getSerializable("scrollToIndex"));
    }

    @Override
    public void loading() {
        // Always posted to the UI thread, even when called from it, and posted twice like
        // loaded() so that calls to the two run in the order they were made.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        CollectionFragment_.super.loading();
                    }
                }
                , 0);
            }
        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        CollectionFragment_.super.loaded();
                    }
                }
                , 0);
            }
        }
        , 0);
    }

    @Override
    public void errorOccured(final Context errorContext) {
        // On the main thread the parent runs at once. From any other thread the call is posted
        // with no delay, so the caller returns before the error is handled.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(errorContext);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    CollectionFragment_.super.errorOccured(errorContext);
                }
            }
            , 0);
        }
    }

    @Override
    void collectionFetched() {
        // Always posted, even from the main thread, so the parent's collectionFetched runs after
        // the current main-thread message rather than inside its caller.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CollectionFragment_.super.collectionFetched();
            }
        }
        , 0);
    }

    @Override
    void refreshAll() {
        // Like collectionFetched, this is deferred to the main-thread queue even when called from
        // it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CollectionFragment_.super.refreshAll();
            }
        }
        , 0);
    }

    @Override
    public void onLoading(final int id, final int count) {
        // Same thread check as errorOccured: inline on the main thread, otherwise posted, with id
        // and count captured as final values by the posted task.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(id, count);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    CollectionFragment_.super.onLoading(id, count);
                }
            }
            , 0);
        }
    }

    @Override
    public void onLoaded(final int id, final int count, final int newCount) {
        // Inline on the main thread, posted otherwise. The three counts are captured as final so
        // the posted task sees the values of this call.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(id, count, newCount);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    CollectionFragment_.super.onLoaded(id, count, newCount);
                }
            }
            , 0);
        }
    }

    @Override
    public void onError(final int id, final int errorType, final int count, final Exception e) {
        // Same dispatch as onLoaded. The exception object e is handed to the parent unchanged on
        // either path.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(id, errorType, count, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    CollectionFragment_.super.onError(id, errorType, count, e);
                }
            }
            , 0);
        }
    }

    @Override
    void fetchCollection() {
        // The parent's fetchCollection runs on a background executor thread and this method
        // returns at once. Any Throwable is handed to the default uncaught exception handler
        // instead of ending silently in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CollectionFragment_.super.fetchCollection();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds a CollectionFragment_ from chained setters. For example,
     * builder().collectionId("42").scrollToIndex(3).build() gives a fragment whose onCreate sets
     * collectionId to "42" and scrollToIndex to 3, and leaves collectionParcel untouched.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CollectionFragment>
    {


        @Override
        public CollectionFragment build() {
            CollectionFragment_ fragment_ = new CollectionFragment_();
            // The arguments are set on the new instance before it is attached.
            // injectFragmentArguments_ reads them in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ collectionId(String collectionId) {
            args.putString("collectionId", collectionId);
            return this;
        }

        public FragmentBuilder_ collectionParcel(Parcelable collectionParcel) {
            args.putParcelable("collectionParcel", collectionParcel);
            return this;
        }

        /**
         * Stored with putSerializable, to match the getSerializable read in
         * injectFragmentArguments_.
         */
        public FragmentBuilder_ scrollToIndex(Integer scrollToIndex) {
            args.putSerializable("scrollToIndex", scrollToIndex);
            return this;
        }

    }

}
