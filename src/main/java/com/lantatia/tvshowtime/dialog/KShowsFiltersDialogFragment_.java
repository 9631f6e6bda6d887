/*
 * Sets up a filters dialog fragment by filling the parent's fields from fragment arguments and
 * saved state, and by injecting the application, the adapter and the default EventBus. When the
 * parent supplies no view, it inflates the filters layout, and it binds the apply and reset
 * buttons once a view exists. onCreate installs this fragment's own notifier while init_ runs, so
 * the listener registered there is notified later from onViewCreated. Instances come from
 * FragmentBuilder_, whose bundle keys must match the argument constants read back in
 * injectFragmentArguments_ and the saved-state methods.
 */
package com.lantatia.tvshowtime.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KShowsFiltersAdapter;
import com.lantatia.tvshowtime.adapter.KShowsFiltersAdapter_;
import com.lantatia.tvshowtime.model.RestDiscoverSectionFilter;
import com.lantatia.tvshowtime.model.RestNewUser;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public final class KShowsFiltersDialogFragment_
        extends KShowsFiltersDialogFragment
        implements HasViews, OnViewChangedListener {

    /**
     * These keys are shared by the argument reader, the saved-state methods and the builder; the
     * builder spells them as literals, so renaming one here without changing the builder breaks
     * argument lookup.
     */
    public static final String FILTERS_ARG = "filters";
    public static final String TYPE_ARG = "type";
    public static final String USER_ARG = "user";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns whichever notifier was installed before, and the last line puts
        // it back, so only this fragment's init_ registration goes to onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so arguments, restored state, bus and adapter are
        // already set when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // bus was assigned in init_, so it is non-null here; the matching unregister happens in
        // onDestroy.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView; the cast is unchecked, so a
        // wrong type parameter fails only at the caller.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins; the layout is inflated only as a fallback, with attachToRoot
        // false because the fragment machinery attaches the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_fragment_shows_filters, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference makes internalFindViewById return null once the view is gone.
        contentView_ = null;
    }

    /**
     * Order matters: the listener is registered first, arguments are read next, saved state then
     * overwrites them, and init() runs last, when every injected field including bus is assigned.
     * The adapter is built from getActivity(), which at this point is the hosting activity.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = KShowsFiltersAdapter_.getInstance_(getActivity());
        // Because this comes after injectFragmentArguments_, restored values replace argument
        // values after recreation.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fragment is the registered listener, so this call reaches onViewChanged below,
        // every time a view is created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either id may be missing from the layout; a null lookup just leaves that button without
        // a listener.
        View view_apply = ((View) hasViews.internalFindViewById(R.id.btApply));
        View view_reset = ((View) hasViews.internalFindViewById(R.id.btReset));
        if (view_apply!= null) {
            view_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KShowsFiltersDialogFragment_.this.btApply();
                }
            });
        }
        if (view_reset!= null) {
            view_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KShowsFiltersDialogFragment_.this.btReset();
                }
            });
        }
        // initViews runs after the click listeners are attached, once per created view.
        initViews();
    }

    /**
     * Each key is checked on its own, so a missing key leaves that field at its current value;
     * Parcels.unwrap reverses the Parcels.wrap done in the builder.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = this.getArguments();
        if (args_!= null) {
            if (args_.containsKey(USER_ARG)) {
                user = ((RestNewUser) org.parceler.Parcels.unwrap(args_.getParcelable(USER_ARG)));
            }
            if (args_.containsKey(FILTERS_ARG)) {
                filters = ((List<RestDiscoverSectionFilter> ) org.parceler.Parcels.unwrap(args_.getParcelable(FILTERS_ARG)));
            }
            if (args_.containsKey(TYPE_ARG)) {
                type = ((KShowsFiltersAdapter.SHOWS_FILTER_TYPE) args_.getSerializable(TYPE_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // user and filters are wrapped with Parcels so restoreSavedInstanceState_ can unwrap them;
        // the filter type enum goes in as a Serializable.
        outState.putParcelable(USER_ARG, org.parceler.Parcels.wrap(user));
        outState.putParcelable(FILTERS_ARG, org.parceler.Parcels.wrap(filters));
        outState.putSerializable(TYPE_ARG, type);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // These keys match the ones written in onSaveInstanceState, and the casts assume the same
        // types that were stored there.
        user = ((RestNewUser) org.parceler.Parcels.unwrap(savedInstanceState.getParcelable(USER_ARG)));
        filters = ((List<RestDiscoverSectionFilter> ) org.parceler.Parcels.unwrap(savedInstanceState.getParcelable(FILTERS_ARG)));
        type = ((KShowsFiltersAdapter.SHOWS_FILTER_TYPE) savedInstanceState.getSerializable(TYPE_ARG));
    }

    @Override
    public void loading() {
        // Posts the parent's loading onto the UI thread with no delay, so this can be called from
        // any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KShowsFiltersDialogFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        // Same UI-thread hand-off as loading, for the parent's loaded.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KShowsFiltersDialogFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register call in onCreate.
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Each setter stores one value in the builder's args bundle and returns the builder for
     * chaining; build creates this subclass and attaches that bundle as its arguments.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<KShowsFiltersDialogFragment_.FragmentBuilder_, KShowsFiltersDialogFragment> {


        @Override
        public KShowsFiltersDialogFragment build() {
            KShowsFiltersDialogFragment_ fragment_ = new KShowsFiltersDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public KShowsFiltersDialogFragment_.FragmentBuilder_ filters(List<RestDiscoverSectionFilter> filters) {
            // The literal key equals FILTERS_ARG, which injectFragmentArguments_ reads.
            args.putParcelable("filters", org.parceler.Parcels.wrap(filters));
            return this;
        }

        public KShowsFiltersDialogFragment_.FragmentBuilder_ type(KShowsFiltersAdapter.SHOWS_FILTER_TYPE type) {
            args.putSerializable("type", type);
            return this;
        }

        public KShowsFiltersDialogFragment_.FragmentBuilder_ user(RestNewUser user) {
            args.putParcelable("user", org.parceler.Parcels.wrap(user));
            return this;
        }

    }

}
