/*
 * Hooks ManageShowsListsFragment into the fragment lifecycle. onCreate injects arguments, app,
 * adapter and bus, restores saved state and then runs init. onViewCreated looks up the views and
 * runs initViews, and onDestroyView drops the view references. loading, loaded and refreshAll are
 * posted to the main thread, while errorOccured runs directly when already on it. The nested
 * builder creates instances with the user parcel as an argument.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melnykov.fab.FloatingActionButton;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ShowsListsAdapter_;
import com.lantatia.tvshowtime.event.ShowListsEvent;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManageShowsListsFragment_
    extends ManageShowsListsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder argument and the saved instance state entry.
     */
    public final static String USER_PARCEL_ARG = "userParcel";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ registers the listener, so view
        // lookups are delivered here; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView has cleared the root.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the layout when the parent supplies no view; false leaves
        // attaching it to the fragment manager.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_manage_shows_lists, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every view reference is dropped, including the parent's layout and loading fields, so
        // the fragment does not hold a view hierarchy it outlives.
        contentView_ = null;
        layout = null;
        loading = null;
        myLists = null;
        btNewList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Order matters: arguments are read first, then saved state may overwrite userParcel, and
        // only then does init unwrap it, with app, adapter and bus already set.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = ShowsListsAdapter_.getInstance_(getActivity());
        bus = OttoBus_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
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
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        myLists = ((ListView) hasViews.internalFindViewById(R.id.myLists));
        btNewList = ((FloatingActionButton) hasViews.internalFindViewById(R.id.btNewList));
        // Attaches the click handler only if the layout contains the button.
        if (btNewList!= null) {
            btNewList.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ManageShowsListsFragment_.this.btNewList();
                }

            }
            );
        }
        // initViews runs after every lookup, so it can use myLists on each new view.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(USER_PARCEL_ARG)) {
                userParcel = ((Parcelable) args_.getParcelable(USER_PARCEL_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("userParcel", userParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A saved value replaces the argument, even when it is null.
        if (savedInstanceState != null) {
            userParcel = ((Parcelable) savedInstanceState.getParcelable("userParcel"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 15 passes only the result code to onSettingsResult; other codes are
            // ignored here after the parent has handled them.
            case  15:
                onSettingsResult(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void loading() {
        // Always posted to the main thread, even when already on it, so the parent's loading runs
        // later.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ManageShowsListsFragment_.super.loading();
            }
        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ManageShowsListsFragment_.super.loaded();
            }
        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // Unlike loading and loaded, this runs at once when called on the main thread and is
        // posted only from other threads.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    ManageShowsListsFragment_.super.errorOccured(context);
                }
            }
            , 0);
        }
    }

    @Override
    void refreshAll() {
        // Posting lets refreshAll be called from any thread while the adapter work runs on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ManageShowsListsFragment_.super.refreshAll();
            }
        }
        , 0);
    }

    @Override
    @Subscribe
    public void onShowListsEvent(ShowListsEvent event) {
        super.onShowListsEvent(event);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ManageShowsListsFragment>
    {


        @Override
        public ManageShowsListsFragment build() {
            // Each build returns the subclass carrying the arguments collected so far.
            ManageShowsListsFragment_ fragment_ = new ManageShowsListsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ userParcel(Parcelable userParcel) {
            // Stored under the same key that injectFragmentArguments_ reads back in onCreate.
            args.putParcelable("userParcel", userParcel);
            return this;
        }

    }

}
