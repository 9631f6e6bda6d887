/*
 * Subclass of ShowsListEditFragment for editing a list's name and its shows. onCreate injects the
 * listParcel and name arguments, restores saved state, fetches the input manager, application and
 * adapter, gets the default EventBus and calls init(). Once the view exists, onViewChanged binds
 * layout, loading, listNameWrapper, listName, showsList and emptyList, then calls initViews. Edit
 * and Save menu items are dispatched to menuEdit and menuSave. The check and result callbacks are
 * queued on the UI thread, and saveShows runs on BackgroundExecutor.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ShowsListAdapter_;
import com.lantatia.tvshowtime.model.RestList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ShowsListEditFragment_
    extends ShowsListEditFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys shared by the builder, argument injection, onSaveInstanceState and restore.
     */
    public final static String LIST_PARCEL_ARG = "listParcel";
    public final static String NAME_ARG = "name";
    private View contentView_;
    /**
     * Collects the listeners that init_ registers. It fires once onViewCreated runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier for the duration of onCreate and restores the previous
        // one afterwards. Unlike the payment fragment, bus is fetched but never registered here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever the root view is gone, so lookups after onDestroyView yield null.
        return ((contentView_ == null) ? null :(T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating fragment_shows_list_edit, not attached, if the superclass
        // returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_shows_list_edit, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // All six bound views and the root are cleared, so none outlive the view hierarchy.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        listNameWrapper = null;
        listName = null;
        showsList = null;
        emptyList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments come first. restoreSavedInstanceState_ below then overwrites listParcel and
        // name whenever a saved Bundle exists.
        injectFragmentArguments_();
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        // Adapter obtained from ShowsListAdapter_ with the activity as context.
        adapter = ShowsListAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // init() sees every injected field but no bound view.
        init();
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and runs initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ShowsListEditFragment_ .FragmentBuilder_ builder() {
        return new ShowsListEditFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        listNameWrapper = hasViews.internalFindViewById(R.id.listNameWrapper);
        listName = ((EditText) hasViews.internalFindViewById(R.id.listName));
        showsList = ((RecyclerView) hasViews.internalFindViewById(R.id.showsList));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        // initViews runs only after every view field is assigned.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Each field is set only if its key is present, otherwise it keeps its default.
        if (args_!= null) {
            if (args_.containsKey(ShowsListEditFragment_ .LIST_PARCEL_ARG)) {
                listParcel = args_.getParcelable(ShowsListEditFragment_ .LIST_PARCEL_ARG);
            }
            if (args_.containsKey(ShowsListEditFragment_ .NAME_ARG)) {
                // name is read as a plain String, unlike listParcel, which is a Parcelable.
                name = args_.getString(ShowsListEditFragment_ .NAME_ARG);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.shows_list_edit, menu);
        // Both items are captured before super so the base class can toggle them.
        menuEdit = menu.findItem(R.id.menuEdit);
        menuSave = menu.findItem(R.id.menuSave);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id_ = item.getItemId();
        // Edit and Save each consume the event. Any other id falls through to super.
        if (id_ == R.id.menuEdit) {
            menuEdit();
            return true;
        }
        if (id_ == R.id.menuSave) {
            menuSave();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mRefresh", mRefresh);
        // Both keys are always written, so a later restore reads them back even when null.
        outState.putParcelable(ShowsListEditFragment_ .LIST_PARCEL_ARG, listParcel);
        outState.putString(ShowsListEditFragment_ .NAME_ARG, name);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Reads false if the flag was never saved.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        listParcel = savedInstanceState.getParcelable(ShowsListEditFragment_ .LIST_PARCEL_ARG);
        name = savedInstanceState.getString(ShowsListEditFragment_ .NAME_ARG);
    }

    @Override
    public void loading() {
        // Always posted through UiThreadExecutor with zero delay, never run inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowsListEditFragment_ .super.loading();
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowsListEditFragment_ .super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context c) {
        // Runs inline on the main thread, otherwise posts to it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(c);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ShowsListEditFragment_ .super.errorOccured(c);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoading(final int key, final int pos) {
        // Main-thread check as in errorOccured. key and pos are final so the Runnable can capture
        // them.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, pos);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ShowsListEditFragment_ .super.onLoading(key, pos);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoaded(final int key, final int pos, final int nb) {
        // Queued with key, pos and nb when called off the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, pos, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ShowsListEditFragment_ .super.onLoaded(key, pos, nb);
                }

            }
            , 0);
        }
    }

    @Override
    public void onError(final int key, final int pos, final int nb, final Exception ex) {
        // Off the main thread the exception is captured and passed to super.onError on the UI
        // thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, pos, nb, ex);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ShowsListEditFragment_ .super.onError(key, pos, nb, ex);
                }

            }
            , 0);
        }
    }

    @Override
    void checkSave() {
        // checkSave is always deferred to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowsListEditFragment_ .super.checkSave();
            }

        }
        , 0);
    }

    @Override
    void showsSaved(final RestList list) {
        // The saved RestList is handed to super.showsSaved on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowsListEditFragment_ .super.showsSaved(list);
            }

        }
        , 0);
    }

    @Override
    void saveFailed() {
        // Failure handling is also moved to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowsListEditFragment_ .super.saveFailed();
            }

        }
        , 0);
    }

    @Override
    public void saveShows() {
        // Runs super.saveShows off the main thread under the id "saveShows" with zero delay. Its
        // outcome is expected back through the UI-thread callbacks above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("saveShows", 0, "") {


            @Override
            public void execute() {
                try {
                    ShowsListEditFragment_.super.saveShows();
                } catch (Throwable e) {
                    // A Throwable goes to the default uncaught-exception handler and does not
                    // vanish in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ShowsListEditFragment_ .FragmentBuilder_, ShowsListEditFragment>
    {


        @Override
        public ShowsListEditFragment build() {
            // The builder's args Bundle becomes the fragment's arguments, which
            // injectFragmentArguments_ reads in onCreate.
            ShowsListEditFragment_ fragment_ = new ShowsListEditFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ShowsListEditFragment_ .FragmentBuilder_ listParcel(Parcelable listParcel) {
            // Stores the list under LIST_PARCEL_ARG, the same key injection reads.
            args.putParcelable(ShowsListEditFragment_ .LIST_PARCEL_ARG, listParcel);
            return this;
        }

        public ShowsListEditFragment_ .FragmentBuilder_ name(String name) {
            // Stores name as a String under NAME_ARG.
            args.putString(ShowsListEditFragment_ .NAME_ARG, name);
            return this;
        }

    }

}
