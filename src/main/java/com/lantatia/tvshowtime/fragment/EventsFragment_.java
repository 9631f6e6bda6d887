/*
 * Subclass of EventsFragment that carries out the setup its annotations declare. In onCreate it
 * injects arguments, singletons and saved state, then calls init(). Once the view exists it looks
 * up every view field and calls initViews(). Arguments and saved state share the same keys, and
 * saved values, read second, replace the arguments. loading, loaded and refreshAll are always
 * posted to the main thread. onLoading, onLoaded, onError and errorOccured run at once on the main
 * thread and are posted from any other thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ProductsAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

//@formatter:off
public final class EventsFragment_
    extends EventsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys for the fragment arguments. onSaveInstanceState and restoreSavedInstanceState_
     * use the same strings as literals.
     */
    public final static String COLLECTION_ID_ARG = "collectionId";
    public final static String PARAMS_ARG = "params";
    public final static String SHOW_ID_ARG = "showId";
    public final static String PRODUCT_ID_ARG = "productId";
    public final static String TITLE_ARG = "title";
    /**
     * Root view from onCreateView. It is null before that call and after onDestroyView, and then
     * internalFindViewById returns null.
     */
    private View contentView_;
    /**
     * Per-instance notifier; onViewCreated fires it so onViewChanged binds this fragment's views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ runs, so the listener registered
        // there lands on it. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so init() already has its arguments and beans when the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent is kept; the fixed resource below is inflated only when
        // the parent returns none.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(2130903186, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears every view field, including layout and loading from the parent, so no destroyed
        // view is held. onViewChanged sets them again for the next view.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        ptrLayout = null;
        productsList = null;
        emptyList = null;
        emptyListText = null;
        emptyListDescription = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Order matters: arguments first, then singletons, then saved state replacing arguments,
        // and init() last so it sees the final values.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = ProductsAdapter_.getInstance_(getActivity());
        bus = OttoBus_.getInstance_(getActivity());
        tzIntent = TZIntent_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the parent's onViewCreated, so views are bound only once the
        // content view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static EventsFragment_$FragmentBuilder_ builder() {
        return new EventsFragment_$FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id absent from the inflated view yields null, which leaves that field null.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.ptr_layout));
        productsList = ((RecyclerView) hasViews.internalFindViewById(R.id.products_list));
        emptyList = hasViews.internalFindViewById(R.id.empty_list);
        emptyListText = ((TextView) hasViews.internalFindViewById(R.id.empty_list_text));
        emptyListDescription = ((TextView) hasViews.internalFindViewById(R.id.empty_list_description));
        // initViews comes after every lookup above because it uses productsList and ptrLayout.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // A key missing from the bundle leaves its field untouched, so that field keeps its
        // earlier value.
        if (args!= null) {
            if (args.containsKey(SHOW_ID_ARG)) {
                showId = ((Integer) args.getSerializable(SHOW_ID_ARG));
            }
            if (args.containsKey(COLLECTION_ID_ARG)) {
                collectionId = args.getString(COLLECTION_ID_ARG);
            }
            if (args.containsKey(PARAMS_ARG)) {
                params = args.getString(PARAMS_ARG);
            }
            if (args.containsKey(PRODUCT_ID_ARG)) {
                productId = args.getString(PRODUCT_ID_ARG);
            }
            if (args.containsKey(TITLE_ARG)) {
                title = args.getString(TITLE_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Keys match the _ARG constants, so restoring mirrors argument injection.
        bundle.putSerializable("showId", showId);
        bundle.putString("collectionId", collectionId);
        bundle.putString("params", params);
        bundle.putString("productId", productId);
        bundle.putString("title", title);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // Every key is read, and an absent key sets its field to null. Since this runs after
            // injectFragmentArguments_, a saved bundle takes precedence over the arguments.
            showId = ((Integer) savedInstanceState.getSerializable("showId"));
            collectionId = savedInstanceState.getString("collectionId");
            params = savedInstanceState.getString("params");
            productId = savedInstanceState.getString("productId");
            title = savedInstanceState.getString("title");
        }
    }

    @Override
    public void loading() {
        // Always posted rather than run inline, unlike onLoading, so the parent's loading() runs
        // on a later main-thread turn even when called from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EventsFragment_.super.loading();
            }
        }, 0);
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EventsFragment_.super.loaded();
            }
        }, 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs inline on the main thread and is posted otherwise, so the parent's body always
        // executes on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    EventsFragment_.super.errorOccured(context);
                }
            }, 0);
        }
    }

    @Override
    void refreshAll() {
        // Always posted, so the parent's adapter reset and reload run on a later main-thread turn,
        // after refresh() has already reset the paging fields.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EventsFragment_.super.refreshAll();
            }
        }, 0);
    }

    @Override
    public void onLoading(final int key, final int page) {
        // On the main thread the parent runs immediately, so its isResumed check sees the state at
        // the moment of the call.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    EventsFragment_.super.onLoading(key, page);
                }
            }, 0);
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int itemCount) {
        // Parameters are final so the posted Runnable can capture them. From a background thread,
        // the parent's onLoaded runs later on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, itemCount);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    EventsFragment_.super.onLoaded(key, page, itemCount);
                }
            }, 0);
        }
    }

    @Override
    public void onError(final int key, final int page, final int itemCount, final Exception e) {
        // Same dispatch as onLoaded; the exception is captured as given and passed to the parent.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, itemCount, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    EventsFragment_.super.onError(key, page, itemCount, e);
                }
            }, 0);
        }
    }

}
