/*
 * Sets up a show-search fragment: it prepares its helpers, binds its views and moves its callbacks
 * onto the right thread. onCreate registers this fragment with its own OnViewChangedNotifier,
 * assigns the application and adapter fields, and calls init(). onCreateView keeps the view that
 * the parent class returns, or inflates the default layout when that view is null. onViewCreated
 * then fires the notifier, so onViewChanged binds the views, wires the continue button and calls
 * initViews(). The list-loading and search-footer overrides run their parent logic on the main
 * thread, while search runs its parent logic on a background executor.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.GetStartedSelectedShowAdapter_;
import com.lantatia.tvshowtime.adapter.SearchShowAdapter_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GetStartedAddLimitedShowsFragment_ extends GetStartedAddLimitedShowsFragment implements
        HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this fragment's notifier the current one means the registration inside init_
        // attaches here. The previous notifier is put back after super.onCreate, so later
        // registrations go to it again.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so app, the two adapters and init() are all set up
        // before the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no hierarchy, so every lookup
        // returns null and the bound fields end up null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent class wins. The layout is inflated with attachToRoot false
        // because the framework attaches the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_get_started_add, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference stops internalFindViewById from searching a view tree that has
        // been torn down.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Registration comes first so that onViewChanged is reached once the view exists. init()
        // is called last, after every field it might use has been assigned.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        setHasOptionsMenu(true);
        searchAdapter = SearchShowAdapter_.getInstance_(getActivity());
        selectedAdapter = GetStartedSelectedShowAdapter_.getInstance_(getActivity());
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // notifyViewChanged calls onViewChanged on the listener registered in init_, which is this
        // fragment, so the views are bound only after the hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Instances come from the builder so that each fragment gets this subclass's setup together
     * with any arguments collected on the builder.
     */
    public static GetStartedAddLimitedShowsFragment_.FragmentBuilder_ builder() {
        return new GetStartedAddLimitedShowsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null. Only btContinue is null-checked
        // before use here.
        searchShowList = ((ListView) hasViews.internalFindViewById(R.id.showsList));
        btContinue = ((Button) hasViews.internalFindViewById(R.id.btContinue));
        tabs = ((PagerSlidingTabStrip) hasViews.internalFindViewById(R.id.tabs));
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.categoriesPager));
        selectedShowGrid = ((GridView) hasViews.internalFindViewById(R.id.showsGrid));
        handleText = ((TextView) hasViews.internalFindViewById(R.id.handleText));
        loading = hasViews.internalFindViewById(R.id.loading);
        if (btContinue != null) {
            btContinue.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    next();
                }

            }
                    );
        }
        // initViews runs after every view field has been assigned, so it can use all of them.
        initViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_get_started_search, menu);
        // The search item is looked up only after the menu resource has been inflated into this
        // menu.
        searchMenu = menu.findItem(R.id.search);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        // On the main thread the parent handler runs at once. From another thread it is posted to
        // the main-looper handler, so it runs later and this call returns before it finishes.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    // The parameters are final so that the posted Runnable can capture them for
                    // the deferred call.
                    GetStartedAddLimitedShowsFragment_.super.onError(key, page, nb, e);
                }

            });
        }
    }

    @Override
    public void initSearchFooter() {
        // The same dispatch applies here: the footer is changed directly on the main thread, or
        // queued to it from any other thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.initSearchFooter();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    GetStartedAddLimitedShowsFragment_.super.initSearchFooter();
                }

            });
        }
    }

    @Override
    public void clearSearch() {
        // Clearing the search from a background thread is deferred to the main thread, so its
        // effects appear after this call returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.clearSearch();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    GetStartedAddLimitedShowsFragment_.super.clearSearch();
                }

            });
        }
    }

    @Override
    public void onLoading(final int key, final int page) {
        // Loading and loaded notifications can arrive from any thread, and each is forwarded to
        // the parent on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    GetStartedAddLimitedShowsFragment_.super.onLoading(key, page);
                }

            });
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    GetStartedAddLimitedShowsFragment_.super.onLoaded(key, page, nb);
                }

            });
        }
    }

    @Override
    public void removeSearchFooter() {
        // Footer removal follows the same rule, running immediately only when the call already
        // comes from the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.removeSearchFooter();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    GetStartedAddLimitedShowsFragment_.super.removeSearchFooter();
                }

            });
        }
    }

    @Override
    public void search(final String query) {
        // The parent search always runs on the background executor, so this method returns before
        // the search completes, whatever the calling thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GetStartedAddLimitedShowsFragment_.super.search(query);
                } catch (Throwable e) {
                    // A Throwable from the search is handed to the default uncaught-exception
                    // handler rather than being dropped inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GetStartedAddLimitedShowsFragment_.FragmentBuilder_, GetStartedAddLimitedShowsFragment>
    {

        @Override
        public GetStartedAddLimitedShowsFragment build() {
            GetStartedAddLimitedShowsFragment_ fragment_ = new GetStartedAddLimitedShowsFragment_();
            // The arguments collected on the builder become the fragment's arguments before it is
            // returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
