/*
 * Extends ShowFragment with the wiring its annotations ask for. It reads the show id and parcel
 * from arguments or saved state, fills collaborator fields, binds view fields once the view
 * exists, maps menu items to handlers, and moves calls onto the right thread. In onCreate, init_
 * sets fields and restores state before the parent runs. onViewCreated then fires onViewChanged,
 * which binds views and calls initViews. UI methods go to the main thread, favorite changes run on
 * a background executor, and the event bus registration spans onCreate to onDestroy.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ShowAdapter_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.ActionButtonView;
import com.lantatia.tvshowtime.widget.LinearObservableRecyclerView;
import com.lantatia.tvshowtime.widget.PullToZoomView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ShowFragment_ extends ShowFragment implements HasViews, OnViewChangedListener
{

    /**
     * Same key strings as the literals used in argument injection, saved state and the builder;
     * changing one without the others breaks those lookups.
     */
    public static final String SHOW_ID_ARG = "showId";
    public static final String SHOW_PARCEL_ARG = "showParcel";
    /**
     * Root view returned by onCreateView; it is non-null only between onCreateView and
     * onDestroyView, which is what internalFindViewById relies on.
     */
    private View contentView_;
    /**
     * Per-instance notifier; onViewCreated fires it so that onViewChanged runs once for each new
     * view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration inside init_ attaches this
        // fragment to it, then puts the previous notifier back at the end so it is left as it was
        // found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so arguments, restored state, collaborators and bus
        // are already set when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // bus is assigned inside init_, so registration has to come after it; onDestroy
        // unregisters before the parent's teardown.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created, after it is destroyed, and for an id the layout
        // does not contain; the cast is unchecked, so a wrong type only fails at the caller's
        // assignment.
        return ((contentView_ == null) ? null :((T)contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent gets the first chance to build the view; only if it returns null is
        // fragment_show inflated, with attachToRoot false because the fragment manager adds the
        // view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_show, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Each bound view field is cleared after the parent's teardown so a fragment kept without
        // a view holds no views; onViewChanged binds fresh ones when the view is recreated.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        showRootLayout = null;
        showHeader = null;
        showFanartWrapper = null;
        showFanart = null;
        showFanartOverlay = null;
        showPosterWrapper = null;
        showPoster = null;
        showInfo = null;
        showName = null;
        showStatus = null;
        showStatusText = null;
        buttonsWrapper = null;
        headerFollowButton = null;
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier onCreate installed, that is onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected first and saved state restored after, so on recreation the saved
        // showId and showParcel override the ones passed at creation.
        injectFragmentArguments_();
        // Collaborators come from their getInstance methods; the ones taking getActivity() need
        // the activity, which is attached during onCreate.
        app = TVShowTimeApplication_.getInstance();
        adapter = ShowAdapter_.getInstance_(getActivity());
        watchUtil = WatchUtil_.getInstance_(getActivity());
        followUtil = FollowUtil_.getInstance_(getActivity());
        tzIntent = TZIntent_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        // Set before init() and before onCreate registers this fragment with it.
        bus = EventBus.getDefault();
        init();
        // Without this the options menu callbacks below are not called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the view source, so binding searches the
        // contentView_ set in onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up in the current content view; a missing id leaves the field null,
        // and a view of another type throws ClassCastException on the cast.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        showRootLayout = ((PullToZoomView) hasViews.internalFindViewById(R.id.showRootLayout));
        showHeader = ((RelativeLayout) hasViews.internalFindViewById(R.id.showHeader));
        showFanartWrapper = ((RelativeLayout) hasViews.internalFindViewById(R.id.showFanartWrapper));
        showFanart = ((ImageView) hasViews.internalFindViewById(R.id.showFanart));
        showFanartOverlay = hasViews.internalFindViewById(R.id.showFanartOverlay);
        showPosterWrapper = hasViews.internalFindViewById(R.id.showPosterWrapper);
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        showInfo = hasViews.internalFindViewById(R.id.showInfo);
        showName = ((TextView) hasViews.internalFindViewById(R.id.showName));
        showStatus = hasViews.internalFindViewById(R.id.showStatus);
        showStatusText = ((TextView) hasViews.internalFindViewById(R.id.showStatusText));
        buttonsWrapper = hasViews.internalFindViewById(R.id.buttonsWrapper);
        headerFollowButton = ((ActionButtonView) hasViews.internalFindViewById(R.id.headerFollowButton));
        recyclerView = ((LinearObservableRecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        // initViews runs only after every view field is bound.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Keys are checked one by one, so an argument left out keeps the field's current
            // value; showId is read as a Serializable Integer, so it may be null.
            if (args_.containsKey("showId")) {
                showId = ((Integer) args_.getSerializable("showId"));
            }
            if (args_.containsKey("showParcel")) {
                showParcel = ((Parcelable) args_.getParcelable("showParcel"));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Items are looked up after inflating and before the parent call, so the parent's
        // onCreateOptionsMenu sees the fields set; an id absent from R.menu.show gives a null
        // field.
        inflater.inflate(R.menu.show, menu);
        menuShare = menu.findItem(R.id.menuShare);
        menuFollow = menu.findItem(R.id.menuFollow);
        menuUnfollow = menu.findItem(R.id.menuUnfollow);
        menuArchive = menu.findItem(R.id.menuArchive);
        menuForLater = menu.findItem(R.id.menuForLater);
        menuAddToFavorite = menu.findItem(R.id.menuAddToFavorite);
        menuRemoveFromFavorite = menu.findItem(R.id.menuRemoveFromFavorite);
        menuAddToList = menu.findItem(R.id.menuAddToList);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Each known item calls its handler and returns true to mark the event consumed; any other
        // id goes to the parent.
        final int itemId_ = item.getItemId();
        if (itemId_ == R.id.menuFollow) {
            menuFollow();
            return true;
        } else {
            if (itemId_ == R.id.menuUnfollow) {
                menuUnfollow();
                return true;
            } else {
                if (itemId_ == R.id.menuArchive) {
                    menuArchive();
                    return true;
                } else {
                    if (itemId_ == R.id.menuForLater) {
                        menuForLater();
                        return true;
                    } else {
                        if (itemId_ == R.id.menuAddToFavorite) {
                            menuAddToFavorite();
                            return true;
                        } else {
                            if (itemId_ == R.id.menuRemoveFromFavorite) {
                                menuRemoveFromFavorite();
                                return true;
                            } else {
                                if (itemId_ == R.id.menuAddToList) {
                                    menuAddToList();
                                    return true;
                                } else {
                                    if (itemId_ == R.id.menuShare) {
                                        menuShare();
                                        return true;
                                    } else {
                                        return super.onOptionsItemSelected(item);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys mirror restoreSavedInstanceState_; showId is put as Serializable so a null Integer
        // survives the round trip.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("showId", showId);
        outState.putParcelable("showParcel", showParcel);
        outState.putFloat("mLastTranslation", mLastTranslation);
        outState.putBoolean("displayPoster", displayPoster);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on a first creation, leaving the values taken from arguments in place.
        if (savedInstanceState == null) {
            return;
        }
        // getBoolean and getFloat give false and 0 for absent keys, and getSerializable and
        // getParcelable give null, so a bundle without these keys resets the fields.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        showId = ((Integer) savedInstanceState.getSerializable("showId"));
        showParcel = ((Parcelable) savedInstanceState.getParcelable("showParcel"));
        mLastTranslation = savedInstanceState.getFloat("mLastTranslation");
        displayPoster = savedInstanceState.getBoolean("displayPoster");
    }

    @Override
    public void loading() {
        // Posted to the main thread with delay 0 even when already on it, so the parent's
        // loading() runs later, not before this call returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no event is delivered while the parent tears down.
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs in place when already on the main thread and posts otherwise, so a main-thread
        // caller sees the effect before the call returns, unlike loading().
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ShowFragment_.super.errorOccured(context);
                }

            }
            , 0);
        }
    }

    @Override
    void showFavoriteError() {
        // Always posted, like loading(); the same holds for showSavedFromFavorite, initMenus and
        // refreshAll below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowFragment_.super.showFavoriteError();
            }

        }
        , 0);
    }

    @Override
    void showSavedFromFavorite(final boolean fromOffline) {
        // fromOffline is final so the posted Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowFragment_.super.showSavedFromFavorite(fromOffline);
            }

        }
        , 0);
    }

    @Override
    void initMenus() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowFragment_.super.initMenus();
            }

        }
        , 0);
    }

    @Override
    void refreshAll() {
        // Posted even from the main thread, so refreshAll() returns before the refresh is done.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowFragment_.super.refreshAll();
            }

        }
        , 0);
    }

    @Override
    public void onLoading(final int key, final int page) {
        // Same direct-or-post choice as errorOccured; key and page pass through unchanged.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ShowFragment_.super.onLoading(key, page);
                }

            }
            , 0);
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
                    ShowFragment_.super.onLoaded(key, page, nb);
                }

            }
            , 0);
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
                    ShowFragment_.super.onError(key, page, nb, e);
                }

            }
            , 0);
        }
    }

    @Override
    public void updateShowFollowed(final RestNewTvShow newShow) {
        // Like the load callbacks, the follow, archive, for-later and cancel updates run in place
        // on the main thread and are posted from any other thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateShowFollowed(newShow);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ShowFragment_.super.updateShowFollowed(newShow);
                }

            }
            , 0);
        }
    }

    @Override
    public void confirmShowFollowed(final RestNewTvShow newShow) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.confirmShowFollowed(newShow);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ShowFragment_.super.confirmShowFollowed(newShow);
                }

            }
            , 0);
        }
    }

    @Override
    public void confirmShowArchived(final RestNewTvShow newShow) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.confirmShowArchived(newShow);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ShowFragment_.super.confirmShowArchived(newShow);
                }

            }
            , 0);
        }
    }

    @Override
    public void confirmShowForLater(final RestNewTvShow newShow) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.confirmShowForLater(newShow);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ShowFragment_.super.confirmShowForLater(newShow);
                }

            }
            , 0);
        }
    }

    @Override
    public void cancel(final RestNewTvShow newShow) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.cancel(newShow);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ShowFragment_.super.cancel(newShow);
                }

            }
            , 0);
        }
    }

    @Override
    void addToFavorite(final RestShow show) {
        // Runs the parent's addToFavorite on BackgroundExecutor, so the caller returns before the
        // work is done and cannot rely on its effects right away.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShowFragment_.super.addToFavorite(show);
                } catch (Throwable e) {
                    // Any Throwable is handed to the default uncaught exception handler instead of
                    // ending inside the executor, so a failure is treated like one uncaught on
                    // this thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void removeFromFavorite(final RestShow show) {
        // Same background hand-off and error path as addToFavorite.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShowFragment_.super.removeFromFavorite(show);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds a ShowFragment_ with arguments; for example builder().showId(42).build() puts 42
     * under "showId", which injectFragmentArguments_ copies into showId during onCreate.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ShowFragment>
    {


        @Override
        public ShowFragment build() {
            // Creates the subclass, not ShowFragment, so the wiring above takes effect;
            // setArguments happens here, before the fragment is added anywhere.
            ShowFragment_ fragment_ = new ShowFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ showId(Integer showId) {
            args.putSerializable("showId", showId);
            return this;
        }

        public FragmentBuilder_ showParcel(Parcelable showParcel) {
            // Stored under the key injectFragmentArguments_ reads; calling it twice keeps the last
            // value.
            args.putParcelable("showParcel", showParcel);
            return this;
        }

    }

}
