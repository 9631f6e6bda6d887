/*
 * Subclass of SearchGifsFragment that adds argument injection, saved state, view binding and
 * main-thread dispatch around the parent's logic. In onCreate, init_ reads the "tag" and
 * "prefilled" arguments and fetches the system services, the application and the adapter. It then
 * restores saved state over those values and calls the parent's init. Once the view exists, the
 * notifier calls onViewChanged, which looks up each view field, attaches the clear-button handler
 * and calls initViews. onDestroyView nulls those same fields, and the load and error callbacks are
 * rerouted onto the main thread before they reach the parent.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.GifsAdapter_;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchGifsFragment_ extends SearchGifsFragment
    implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * These keys are shared by the builder, argument injection and saved state, so a value written
     * by one is read back by the others.
     */
    public final static String PREFILLED_ARG = "prefilled";
    public final static String TAG_ARG = "tag";
    /**
     * Collects the listener registered in init_ and fires onViewChanged once the view has been
     * created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView, and the only view internalFindViewById searches; it is cleared
     * in onDestroyView.
     */
    private android.view.View contentView_;
    /**
     * Beans keyed by class, filled through putBean and read through getBean; a class that was
     * never put yields null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current so that the registration inside init_ lands in it, and the
        // previous one is put back after the parent onCreate so that later registrations elsewhere
        // go to whatever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Needs an attached activity, because getActivity() is dereferenced directly.
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        windowManager = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE));
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        // The adapter is obtained with this fragment passed as its second argument.
        adapter = GifsAdapter_.getInstance_(getActivity(), this);
        // Saved state is applied after the arguments, so on recreation the saved tag and prefilled
        // values win; a null bundle leaves the argument values in place.
        restoreSavedInstanceState_(savedInstanceState);
        // init runs last, so tag, prefilled, the services and the adapter are all set by the time
        // it runs.
        init();
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent is used as is; otherwise fragment_search_gifs is inflated
        // without attaching it, because the framework adds the returned view to the container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_search_gifs, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged for the listener registered in init_, now that contentView_ is set
        // and lookups can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so view fields bound from it
        // can be null outside that window.
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked: if the caller's expected type differs from the view's real class,
        // the ClassCastException surfaces at the caller's assignment.
        return (T)(contentView_.findViewById(id));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mRefresh and both argument values are saved so that restoreSavedInstanceState_ can put
        // them back after recreation.
        outState.putBoolean("mRefresh", this.mRefresh);
        outState.putString(TAG_ARG, tag);
        outState.putSerializable(PREFILLED_ARG, prefilled);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so every view reference is dropped here to avoid
        // holding views that are no longer shown.
        contentView_ = null;
        layout = null;
        loading = null;
        appBarLayout = null;
        toolbar = null;
        searchWrapper = null;
        searchGif = null;
        btClear = null;
        gifs = null;
        emptyList = null;
        emptyListText = null;
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments bundle, tag and prefilled keep their defaults; each key is applied
        // only when present, so a missing key never overwrites its field with null.
        if (args_!= null) {
            if (args_.containsKey(TAG_ARG)) {
                tag = args_.getString(TAG_ARG);
            }
            if (args_.containsKey(PREFILLED_ARG)) {
                // The builder stores this value as a Serializable, so it comes back as a boxed
                // Boolean that may be null.
                prefilled = ((Boolean) args_.getSerializable(PREFILLED_ARG));
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // There is nothing to restore on first creation.
        if (savedInstanceState == null) {
            return;
        }
        // Unlike argument injection, these keys are read unconditionally: a missing key gives
        // false for mRefresh and null for tag and prefilled.
        this.mRefresh = savedInstanceState.getBoolean("mRefresh");
        tag = savedInstanceState.getString(TAG_ARG);
        prefilled = ((Boolean) savedInstanceState.getSerializable(PREFILLED_ARG));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the id is not in the inflated layout, and the fields are
        // assigned regardless.
        this.layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        this.loading = hasViews.internalFindViewById(2131362965);
        this.appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(2131361986));
        this.toolbar = ((Toolbar) hasViews.internalFindViewById(2131363774));
        this.searchWrapper = hasViews.internalFindViewById(R.id.searchWrapper);
        this.searchGif = ((AutoCompleteTextView) hasViews.internalFindViewById(R.id.searchGif));
        this.btClear = hasViews.internalFindViewById(R.id.btClear);
        this.gifs = ((SpeedyLinearRecyclerView) hasViews.internalFindViewById(R.id.gifs));
        this.emptyList = hasViews.internalFindViewById(2131362593);
        this.emptyListText = ((TextView) hasViews.internalFindViewById(2131362598));
        // The click handler is attached only when the clear button exists in the layout.
        if (this.btClear != null) {
            this.btClear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SearchGifsFragment_.this.btClear();
                }
            });
        }
        // initViews runs only after every view field has been bound.
        initViews();
    }

    /**
     * Setters collect values in the inherited args bundle, and build hands that bundle to a new
     * SearchGifsFragment_. For example, builder().tag("x").prefilled(true).build() gives a
     * fragment whose onCreate sets tag to "x" and prefilled to true.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SearchGifsFragment> {


        @Override
        public SearchGifsFragment build() {
            SearchGifsFragment_ fragment_ = new SearchGifsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ prefilled(Boolean prefilled) {
            args.putSerializable(PREFILLED_ARG, prefilled);
            return this;
        }

        public FragmentBuilder_ tag(String tag) {
            args.putString(TAG_ARG, tag);
            return this;
        }

    }

    @Override
    public void clearSearch() {
        // On the main thread the parent method runs inline; from any other thread it is posted to
        // the main thread with no delay, and the caller returns without waiting.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.clearSearch();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SearchGifsFragment_.super.clearSearch();
                }
            }, 0L);
        }
    }

    @Override
    public void errorOccured(final Context context) {
        // This is posted even when already on the main thread, so the parent method always runs
        // later rather than inside the caller.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchGifsFragment_.super.errorOccured(context);
            }
        }, 0L);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> clazz) {
        // The unchecked cast matches, because putBean's signature ties each stored value's type to
        // its key class.
        return ((T) beans_.get(clazz));
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchGifsFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchGifsFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        // The same main-thread check as clearSearch applies; the parameters are final so that the
        // posted task can capture them.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SearchGifsFragment_.super.onError(key, page, nb, e);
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
                    SearchGifsFragment_.super.onLoaded(key, page, nb);
                }
            }, 0L);
        }
    }

    @Override
    public void onLoading(final int key, final int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SearchGifsFragment_.super.onLoading(key, page);
                }
            }, 0L);
        }
    }

    @Override
    public<T> void putBean(Class<T> clazz, T t) {
        // A second put for the same class replaces the earlier bean.
        beans_.put(clazz, t);
    }

}
