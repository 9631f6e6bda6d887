/*
 * Adds dependency wiring, argument and saved-state handling, view binding and main-thread dispatch
 * to GetStartedAddShowsFragment. onCreate makes this fragment's OnViewChangedNotifier current
 * while init_ registers the listener, reads arguments, fetches services, restores state and calls
 * init(), then registers with the EventBus. onCreateView keeps the root view so
 * internalFindViewById can search it. onViewCreated triggers onViewChanged, which binds the view
 * fields, attaches the continue click and calls initViews. FragmentBuilder_ fills the argument
 * Bundle that injectFragmentArguments_ later reads.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.GetStartedAddShowsAdapter_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class GetStartedAddShowsFragment_
    extends GetStartedAddShowsFragment
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public static final String STEP_INDEX_ARG = "stepIndex";
    public static final String STEPS_COUNT_ARG = "stepsCount";
    public static final String FINISH_SETUP_ARG = "finishSetup";
    public static final String OPENED_FROM_BANNER_ARG = "openedFromBanner";
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The earlier notifier is put back on the last line, so the registration inside init_
        // lands only in this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the bus, adapter, arguments and restored state are
        // already set when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // bus is assigned inside init_, so this call must come after it; onDestroy undoes it.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made then bind null
        // fields. The cast to T is unchecked: a wrong type fails as a ClassCastException at the
        // caller's assignment.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent class wins. Only a null result inflates the default layout, and
        // it is inflated unattached (false) because the fragment manager adds it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_get_started_add_shows, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every view reference lets the destroyed hierarchy be collected while the
        // fragment object lives on. onViewChanged rebinds them on the next onViewCreated.
        contentView_ = null;
        layout = null;
        loading = null;
        stepTitle = null;
        showsGrid = null;
        addShowsHeader = null;
        collapsingToolbar = null;
        handleBar = null;
        btContinue = null;
        btSkip = null;
        btBack = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier onCreate made current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before saved state is restored, so on re-creation the restored values
        // overwrite the argument values.
        injectFragmentArguments_();
        // getActivity() is dereferenced here, so this needs the fragment attached, which holds
        // during onCreate.
        searchManager = ((SearchManager) getActivity().getSystemService(android.content.Context.SEARCH_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        showsAdapter = GetStartedAddShowsAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // init() is called only after every injected field and the restored state are in place.
        init();
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this fragment as the HasViews source, after the parent's onViewCreated has run,
        // so onViewChanged finds views through contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GetStartedAddShowsFragment_.FragmentBuilder_ builder() {
        return new GetStartedAddShowsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the current layout has no view with that id.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        stepTitle = ((TextView) hasViews.internalFindViewById(R.id.stepTitle));
        showsGrid = ((RecyclerView) hasViews.internalFindViewById(R.id.showsGrid));
        addShowsHeader = ((AppBarLayout) hasViews.internalFindViewById(R.id.addShowsHeader));
        collapsingToolbar = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsingToolbar));
        handleBar = hasViews.internalFindViewById(R.id.handleBar);
        btContinue = ((Button) hasViews.internalFindViewById(R.id.btContinue));
        btSkip = ((TextView) hasViews.internalFindViewById(R.id.btSkip));
        btBack = ((ImageView) hasViews.internalFindViewById(R.id.btBack));
        {
            // The listener is set only when the view exists; a click calls the parent's
            // btContinue().
            View view = hasViews.internalFindViewById(R.id.btContinue);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        GetStartedAddShowsFragment_.this.btContinue();
                    }

                }
                );
            }
        }
        // initViews runs last, once all view fields are bound.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // Each key is read only when present, so an omitted builder setter leaves that field
            // at its existing value.
            if (args.containsKey(FINISH_SETUP_ARG)) {
                finishSetup = ((Boolean) args.getSerializable(FINISH_SETUP_ARG));
            }
            if (args.containsKey(STEPS_COUNT_ARG)) {
                stepsCount = ((Integer) args.getSerializable(STEPS_COUNT_ARG));
            }
            if (args.containsKey(STEP_INDEX_ARG)) {
                stepIndex = ((Integer) args.getSerializable(STEP_INDEX_ARG));
            }
            if (args.containsKey(OPENED_FROM_BANNER_ARG)) {
                openedFromBanner = ((Boolean) args.getSerializable(OPENED_FROM_BANNER_ARG));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.get_started, menu);
        searchMenu = menu.findItem(R.id.menu_search);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // mRefresh is stored as a primitive boolean; the four argument values are stored boxed
        // under the same keys the builder uses.
        savedInstanceState.putBoolean("mRefresh", mRefresh);
        savedInstanceState.putSerializable(FINISH_SETUP_ARG, finishSetup);
        savedInstanceState.putSerializable(STEPS_COUNT_ARG, stepsCount);
        savedInstanceState.putSerializable(STEP_INDEX_ARG, stepIndex);
        savedInstanceState.putSerializable(OPENED_FROM_BANNER_ARG, openedFromBanner);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Unlike argument injection, keys are read without a containsKey check: a missing key
        // gives false from getBoolean and null from getSerializable.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        finishSetup = ((Boolean) savedInstanceState.getSerializable(FINISH_SETUP_ARG));
        stepsCount = ((Integer) savedInstanceState.getSerializable(STEPS_COUNT_ARG));
        stepIndex = ((Integer) savedInstanceState.getSerializable(STEP_INDEX_ARG));
        openedFromBanner = ((Boolean) savedInstanceState.getSerializable(OPENED_FROM_BANNER_ARG));
    }

    @Override
    public void loading() {
        // Always queued on the UI thread with zero delay, even when called on the main thread, so
        // the parent's loading() runs after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedAddShowsFragment_.super.loading();
            }

        }, 0);
    }

    @Override
    public void loaded() {
        // Queued the same way as loading(), so calls made in order from one thread reach the
        // parent in that order.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedAddShowsFragment_.super.loaded();
            }

        }, 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // On the main thread the parent runs immediately; from any other thread the call is queued
        // to the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedAddShowsFragment_.super.errorOccured(context);
            }

        }, 0);
    }

    @Override
    void onDataChanged(final StickyHeaderGridLayoutManager layoutManager) {
        // Always queued, even from the main thread, so the parent applies data changes to the
        // layoutManager on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedAddShowsFragment_.super.onDataChanged(layoutManager);
            }

        }, 0);
    }

    @Override
    public void onLoading(final int key, final int page) {
        // Runs inline on the main thread and is queued otherwise; key and page are captured as
        // final values for the queued task.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedAddShowsFragment_.super.onLoading(key, page);
            }

        }, 0);
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        // Same dispatch as onLoading; nb is passed through unchanged.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedAddShowsFragment_.super.onLoaded(key, page, nb);
            }

        }, 0);
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        // Same dispatch; the exception object is captured and handed to the parent on the UI
        // thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedAddShowsFragment_.super.onError(key, page, nb, e);
            }

        }, 0);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register call in onCreate.
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Collects argument values with chained setters; build() turns them into the fragment's
     * arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<GetStartedAddShowsFragment_.FragmentBuilder_, GetStartedAddShowsFragment> {


        @Override
        public GetStartedAddShowsFragment build() {
            // Creates this subclass rather than the parent, so the injection and dispatch above
            // take effect for the built fragment.
            GetStartedAddShowsFragment_ fragment_ = new GetStartedAddShowsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public GetStartedAddShowsFragment_.FragmentBuilder_ finishSetup(Boolean finishSetup) {
            // Each setter writes a Serializable under the key injectFragmentArguments_ checks.
            // Setting null stores a present key with a null value, which injection then assigns.
            args.putSerializable(FINISH_SETUP_ARG, finishSetup);
            return this;
        }

        public GetStartedAddShowsFragment_.FragmentBuilder_ stepsCount(Integer stepsCount) {
            args.putSerializable(STEPS_COUNT_ARG, stepsCount);
            return this;
        }

        public GetStartedAddShowsFragment_.FragmentBuilder_ stepIndex(Integer stepIndex) {
            args.putSerializable(STEP_INDEX_ARG, stepIndex);
            return this;
        }

        public GetStartedAddShowsFragment_.FragmentBuilder_ openedFromBanner(Boolean openedFromBanner) {
            args.putSerializable(OPENED_FROM_BANNER_ARG, openedFromBanner);
            return this;
        }
    }

}
