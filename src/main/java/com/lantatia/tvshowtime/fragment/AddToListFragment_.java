/*
 * Adds the wiring the annotations on the base fragment imply: it reads the show parcel from
 * arguments and saved state, injects the application and adapter, finds views, hooks the button
 * and menu item, and sends indicator and load callbacks to the main thread. During onCreate a
 * private notifier is swapped in, so init_ registers this fragment on it; onViewCreated later
 * fires it, which finds the views and calls initViews. View fields are nulled in onDestroyView.
 * The nested builder stores the parcel in a new instance's arguments.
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

import com.melnykov.fab.FloatingActionButton;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.AddToListsAdapter_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddToListFragment_
    extends AddToListFragment
    implements HasViews, OnViewChangedListener
{

    public final static String SHOW_PARCEL_ARG = "showParcel";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap lasts only for init_, so the registration there lands on this fragment's
        // notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so init() already sees arguments and restored
        // state.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null before the view exists or after it is destroyed, so lookups then give null
        // fields.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The annotated layout is inflated only when the base class supplied no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_add_to_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Drops references into the destroyed hierarchy, including the base class's layout and
        // loading fields.
        layout = null;
        loading = null;
        customLists = null;
        emptyList = null;
        btNewList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Order matters: arguments first, then saved state overwrites showParcel, then init()
        // unwraps it into the show.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = AddToListsAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        init();
        setHasOptionsMenu(true);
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
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        customLists = ((RecyclerView) hasViews.internalFindViewById(R.id.customLists));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        btNewList = ((FloatingActionButton) hasViews.internalFindViewById(R.id.btNewList));
        // The button is wired only when the layout contained it.
        if (btNewList!= null) {
            btNewList.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btNewList();
                }

            }
            );
        }
        // initViews runs only after every view field has been assigned.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(SHOW_PARCEL_ARG)) {
                showParcel = ((Parcelable) args.getParcelable(SHOW_PARCEL_ARG));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add_to_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only menuNewList is handled here; any other item goes to the base class and its result
        // is returned.
        boolean handled_ = true;
        switch (item.getItemId()) {
            case R.id.menuNewList:
                menuNewList();
                break;
            default:
                handled_ = super.onOptionsItemSelected(item);
                break;
        }
        return handled_;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key as the argument and the restore below, so a recreated fragment gets the same
        // parcel back.
        outState.putParcelable("showParcel", showParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            showParcel = ((Parcelable) savedInstanceState.getParcelable("showParcel"));
        }
    }

    @Override
    public void loading() {
        // Always posted to the UI thread, even when called from it, so the base indicator change
        // runs later, not at once.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddToListFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddToListFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context ctx) {
        // On the main thread the base call runs directly; from any other thread it is posted
        // there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(ctx);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    AddToListFragment_.super.errorOccured(ctx);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoading(final int key, final int page) {
        // Same thread check as errorOccured; parameters are final so the posted task can capture
        // them.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    AddToListFragment_.super.onLoading(key, page);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        // Runs inline on the main thread, so page 0 results update the empty view at once there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    AddToListFragment_.super.onLoaded(key, page, nb);
                }

            }
            , 0);
        }
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        // The exception is captured and passed through unchanged when the call is posted.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    AddToListFragment_.super.onError(key, page, nb, e);
                }

            }
            , 0);
        }
    }

    /**
     * Builds a new instance with the show parcel placed in its arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<AddToListFragment_.FragmentBuilder_, AddToListFragment>
    {

        public AddToListFragment_.FragmentBuilder_ showParcel(Parcelable showParcel) {
            // Stored under the key injectFragmentArguments_ reads during onCreate.
            args.putParcelable("showParcel", showParcel);
            return this;
        }

        @Override
        public AddToListFragment build() {
            AddToListFragment_ fragment_ = new AddToListFragment_();
            // The collected arguments become the fragment's arguments, read back in init_.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
