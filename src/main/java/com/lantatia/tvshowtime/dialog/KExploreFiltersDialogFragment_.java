/*
 * Subclass of KExploreFiltersDialogFragment that fills in its dependencies, arguments, saved
 * state, views and click handlers at fixed points in the fragment lifecycle. In onCreate, init_
 * injects the application, the filters adapter and the default EventBus and reads the filters from
 * the arguments and any saved state, and then the fragment registers on the bus. onDestroy
 * unregisters it. onCreateView keeps the root view so internalFindViewById can look up children,
 * and onViewCreated triggers onViewChanged, which binds the Apply and Cancel buttons and then
 * calls initViews. The filters list is stored as a Parceler-wrapped Parcelable in both the
 * arguments and the saved state, and loading and loaded are posted to the UI thread.
 */
package com.lantatia.tvshowtime.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KExploreFiltersAdapter_;
import com.lantatia.tvshowtime.model.RestDiscoverSectionFilter;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public final class KExploreFiltersDialogFragment_
    extends KExploreFiltersDialogFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by the builder, the argument reader, and the saved-state save and restore,
     * so all four must use the same string.
     */
    public final static String FILTERS_ARG = "filters";
    private View contentView_;
    /**
     * Holds the listeners registered during init_ and notifies them once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ runs, so the
        // registerOnViewChangedListener call inside init_ attaches to this instance. The previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the injected fields and filters are already set
        // when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // bus is assigned in init_, so registering must come after it. It is paired with the
        // unregister in onDestroy.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so onViewChanged skips binding
        // for any view it cannot find.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a view the parent builds itself if there is one. Only when the parent returns null
        // is the default layout inflated, without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_fragment_explore_filters, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference makes later lookups return null until a new view is created.
        contentView_ = null;
    }

    /**
     * Arguments are read before saved state, so a restored filters list replaces the one from the
     * arguments. init() runs last, after every field is set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = KExploreFiltersAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged for the listener registered in init_. contentView_ is set by now, so
        // view lookups succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either button may be missing from the layout, and each is bound only if it is found.
        View view_btApply = hasViews.internalFindViewById(R.id.btApply);
        View view_btCancel = hasViews.internalFindViewById(R.id.btCancel);
        if (view_btApply != null) {
            view_btApply.setOnClickListener(new View.OnClickListener() {

                static long $_classId = 3430334406L;

                public long $_getClassId() {
                    return $_classId;
                }

                private void onClick$swazzle0(View view) {
                    // The Apply button forwards to btApply.
                    btApply();
                }

                @Override
                public void onClick(View view) {
                    // Report the click to the monitoring hook unless the listener class was replaced
                    if ($_getClassId() != $_classId) {
                        onClick$swazzle0(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    onClick$swazzle0(view);
                }

            }
            );
        }
        if (view_btCancel!= null) {
            view_btCancel.setOnClickListener(new View.OnClickListener() {

                static long $_classId = 1434447484L;

                public long $_getClassId() {
                    return $_classId;
                }

                private void onClick$swazzle0(View view) {
                    // The Cancel button calls btReset.
                    btReset();
                }

                @Override
                public void onClick(View view) {
                    if ($_getClassId() != $_classId) {
                        onClick$swazzle0(view);
                        return;
                    }
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    onClick$swazzle0(view);
                }

            }
            );
        }
        // initViews runs after both buttons are bound, once each time the view is created.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // If the bundle or the key is missing, filters keeps whatever value it already had.
            if (args_.containsKey(FILTERS_ARG)) {
                filters = ((List<RestDiscoverSectionFilter> ) Parcels.unwrap(args_.getParcelable(FILTERS_ARG)));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved under the same key that restoreSavedInstanceState_ reads back.
        savedInstanceState.putParcelable(FILTERS_ARG, Parcels.wrap(filters));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // The bundle is null on first creation, and then filters comes only from the arguments.
        if (savedInstanceState == null) {
            return ;
        }
        filters = ((List<RestDiscoverSectionFilter> ) Parcels.unwrap(savedInstanceState.getParcelable(FILTERS_ARG)));
    }

    @Override
    public void loading() {
        // Posts the parent's loading to the UI thread with no delay, so callers on any thread can
        // use it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KExploreFiltersDialogFragment_ .super.loading();
            }

        }
        , 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KExploreFiltersDialogFragment_ .super.loaded();
            }

        }
        , 0L);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the register in onCreate.
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Fragment builder: filters(...) stores the wrapped list in args and build() gives those args
     * to a new instance, for example builder().filters(list).build().
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, KExploreFiltersDialogFragment>
    {


        @Override
        public KExploreFiltersDialogFragment build() {
            KExploreFiltersDialogFragment_ fragment_ = new KExploreFiltersDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ filters(List<RestDiscoverSectionFilter> filters) {
            // Wrapped with Parcels so the list fits in a Bundle, and injectFragmentArguments_
            // unwraps it with the same key.
            args.putParcelable(FILTERS_ARG, Parcels.wrap(filters));
            return this;
        }

    }

}
