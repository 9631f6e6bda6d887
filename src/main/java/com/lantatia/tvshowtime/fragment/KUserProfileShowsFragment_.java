/*
 * Subclass that wires KUserProfileShowsFragment into the fragment lifecycle. onCreate sets up
 * arguments, beans, saved state and the event bus before the superclass runs. Once the view
 * exists, onViewChanged binds views and click handlers and calls the superclass setup steps.
 * Arguments reach the fragment through FragmentBuilder_, which writes them under the same keys
 * that injectFragmentArguments_ reads back. Three superclass methods are rerouted: loaded and
 * listDeleted are queued onto the main thread, while deleteList runs on a background executor.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KActiveFiltersAdapter_;
import com.lantatia.tvshowtime.adapter.KShowsAdapter_;
import com.lantatia.tvshowtime.adapter.KShowsFiltersAdapter;
import com.lantatia.tvshowtime.helper.KCustomMenuHelper_;
import com.lantatia.tvshowtime.model.RestDiscoverSectionFilter;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestNewList;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.parceler.Parcels;

public final class KUserProfileShowsFragment_
    extends KUserProfileShowsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Public key names for callers that fill the argument bundle themselves. Each one matches the
     * literal key used by the builder and by injectFragmentArguments_, so renaming one without the
     * others makes that argument silently ignored.
     */
    public final static String WITH_FILTERS_BAR_ARG = "withFiltersBar";
    public final static String TYPE_ARG = "type";
    public final static String ALL_SHOWS_ARG = "allShows";
    public final static String FILTERS_ARG = "filters";
    public final static String USER_ID_ARG = "userId";
    public final static String CUSTOM_LISTS_ARG = "customLists";
    public final static String CUSTOM_LIST_ARG = "customList";
    public final static String USER_NAME_ARG = "userName";
    /**
     * Notifier owned by this instance; onViewCreated uses it so that onViewChanged is called on
     * this fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by onCreateView. It is null before that call and again after
     * onDestroyView, which makes internalFindViewById return null in both windows.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the listener registration inside init_ lands on it.
        // The previous notifier is put back at the end of onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that fields such as type, userId and the adapters already
        // hold their values when the superclass reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // bus is only assigned inside init_, so registration must come after it; onDestroy undoes
        // it.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so T is whatever the caller declares, and a mismatch shows up as
        // a ClassCastException at the call site.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass takes priority. The default layout is inflated only
        // when the superclass returns null, with attachToRoot false because the framework adds the
        // view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_appbar_filterable, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view hierarchy be freed while the fragment
        // instance lives on. Any code running after this point must expect loadingView to be null.
        contentView_ = null;
        loadingView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier installed at the start of onCreate, not with the one that
        // was current before it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        activeFiltersAdapter = KActiveFiltersAdapter_.getInstance_(getActivity());
        customMenuHelper = KCustomMenuHelper_.getInstance_(getActivity());
        adapter = KShowsAdapter_.getInstance_(getActivity());
        // Saved state is restored only after arguments and beans are in place, and init() runs
        // last, once every injected field has its value.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout lacks that id, so the two buttons get click
        // listeners only when they are present.
        loadingView = ((View) hasViews.internalFindViewById(R.id.loadingView));
        View view_btnDiscoverShows = ((View) hasViews.internalFindViewById(R.id.btnDiscoverShows));
        View view_emptyListCtaView = ((View) hasViews.internalFindViewById(R.id.emptyListCtaView));
        if (view_btnDiscoverShows!= null) {
            view_btnDiscoverShows.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnDiscoverShows();
                }

            }
            );
        }
        if (view_emptyListCtaView!= null) {
            view_emptyListCtaView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    emptyListCta();
                }

            }
            );
        }
        // These five setup steps run in this fixed order for every new view, after the views above
        // are bound.
        initAppBarToolbar();
        initSystemBars();
        initFiltersBarView();
        initViews();
        initToolbarMenu();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // A missing bundle or a missing key leaves the field at its initial value; a key that is
        // present but holds null assigns null.
        if (args!= null) {
            if (args.containsKey("filters")) {
                // The builder stores lists through Parcels.wrap, so they have to be unwrapped
                // here; customLists and customList follow the same rule.
                filters = Parcels.unwrap(args.getParcelable("filters"));
            }
            if (args.containsKey("userId")) {
                userId = ((Integer) args.getSerializable("userId"));
            }
            if (args.containsKey("userName")) {
                userName = args.getString("userName");
            }
            if (args.containsKey("type")) {
                type = ((KShowsFiltersAdapter.SHOWS_FILTER_TYPE) args.getSerializable("type"));
            }
            if (args.containsKey("customLists")) {
                customLists = Parcels.unwrap(args.getParcelable("customLists"));
            }
            if (args.containsKey("withFiltersBar")) {
                withFiltersBar = args.getBoolean("withFiltersBar");
            }
            if (args.containsKey("allShows")) {
                allShows = args.getBoolean("allShows");
            }
            if (args.containsKey("customList")) {
                customList = Parcels.unwrap(args.getParcelable("customList"));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these three fields are saved. The argument-based fields are read again from
        // getArguments on every onCreate.
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putBoolean("mRefresh", mRefresh);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a fresh start there is no bundle, and the three fields keep their defaults.
        if (savedInstanceState == null) {
            return ;
        }
        this.screenName = savedInstanceState.getString("screenName");
        this.autoTrack = savedInstanceState.getBoolean("autoTrack");
        this.mRefresh = savedInstanceState.getBoolean("mRefresh");
    }

    @Override
    public void loaded() {
        // Always queued to the main thread with zero delay, even when called from it, so the
        // superclass call runs after the current message finishes.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KUserProfileShowsFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void listDeleted(@NotNull final RestList list) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KUserProfileShowsFragment_.super.listDeleted(list);
            }

        }
        , 0);
    }

    @Override
    public void deleteList(@NotNull final RestList list) {
        // Returns at once while the superclass deletion runs on a background thread. Any throwable
        // is passed to the default uncaught exception handler rather than being lost inside the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    KUserProfileShowsFragment_.super.deleteList(list);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown, mirroring the registration made in onCreate.
        bus.unregister(this);
        super.onDestroy();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, KUserProfileShowsFragment>
    {


        @Override
        public KUserProfileShowsFragment build() {
            // Builds this subclass rather than the base class, so the injection and thread routing
            // above apply to the returned fragment.
            KUserProfileShowsFragment_ fragment_ = new KUserProfileShowsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Wrapped with Parcels.wrap because a plain List cannot be stored in a Bundle as a
         * Parcelable.
         */
        public FragmentBuilder_ filters(List<RestDiscoverSectionFilter> filters) {
            args.putParcelable("filters", Parcels.wrap(filters));
            return this;
        }

        /**
         * Stored as a boxed Serializable, so a null userId can be passed and is read back as null.
         */
        public FragmentBuilder_ userId(Integer userId) {
            args.putSerializable("userId", userId);
            return this;
        }

        public FragmentBuilder_ userName(String userName) {
            args.putString("userName", userName);
            return this;
        }

        public FragmentBuilder_ type(KShowsFiltersAdapter.SHOWS_FILTER_TYPE type) {
            args.putSerializable("type", type);
            return this;
        }

        public FragmentBuilder_ customLists(List<RestNewList> customLists) {
            args.putParcelable("customLists", Parcels.wrap(customLists));
            return this;
        }

        public FragmentBuilder_ withFiltersBar(boolean withFiltersBar) {
            args.putBoolean("withFiltersBar", withFiltersBar);
            return this;
        }

        public FragmentBuilder_ allShows(boolean allShows) {
            args.putBoolean("allShows", allShows);
            return this;
        }

        public FragmentBuilder_ customList(RestNewList customList) {
            args.putParcelable("customList", Parcels.wrap(customList));
            return this;
        }

    }

}
