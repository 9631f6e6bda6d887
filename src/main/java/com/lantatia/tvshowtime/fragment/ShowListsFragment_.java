/*
 * Subclass of ShowListsFragment that fills in its fields and views and routes its state callbacks
 * to the UI thread. onCreate runs init_ with this instance's notifier installed. init_ reads the
 * userParcel argument, fetches the app, bus and adapter instances, restores saved state and calls
 * init. onCreateView falls back to inflating showlist_fragment. onViewCreated triggers
 * onViewChanged, which looks up views by id, attaches the new-list click listener and calls
 * initViews. loaded, loading and refreshAll always post the base method to a main-looper handler,
 * while errorOccured runs it inline when already on the main thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melnykov.fab.FloatingActionButton;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowListsFragment_
    extends ShowListsFragment
    implements HasViews, OnViewChangedListener
{

    public final static String USER_PARCEL_ARG = "userParcel";
    /**
     * Collects the listeners that init_ registers, so onViewCreated can notify them once the view
     * hierarchy exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Handler bound to the main looper; it runs the base loaded, loading, error and refresh
     * methods on the UI thread even when they are called from another thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier makes the registration inside init_ land here, and the
        // previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the base onCreate already sees app, bus,
        // adapter and userParcel set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ShowListsFragment_$FragmentBuilder_ builder() {
        return new ShowListsFragment_$FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the base class is kept; otherwise the layout is inflated with
        // attachToRoot false, since the fragment manager attaches the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.showlist_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the view makes internalFindViewById return null once the view is destroyed,
        // instead of searching the old hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers onViewChanged with the notifier that onCreate installed; it fires when
        // onViewCreated notifies.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        bus = com.lantatia.tvshowtime.OttoBus_.getInstance_(getActivity());
        adapter = com.lantatia.tvshowtime.adapter.ShowListsAdapter_.getInstance_(getActivity());
        // Saved state is read after the arguments, so a saved userParcel replaces the builder's
        // value on re-creation; a null bundle keeps the argument value.
        restoreSavedInstanceState_(savedInstanceState);
        // init runs last, after every injected field and restored value is in place.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after the base onViewCreated ensures contentView_ is already set when
        // onViewChanged looks up views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup may return null if the inflated layout lacks that id; only btNewList is
        // checked before use, and initViews runs either way.
        loading = hasViews.internalFindViewById(R.id.loading);
        btNewList = ((FloatingActionButton) hasViews.internalFindViewById(R.id.btNewList));
        myLists = ((ListView) hasViews.internalFindViewById(R.id.myLists));
        layout = hasViews.internalFindViewById(R.id.layout);
        if (btNewList!= null) {
            btNewList.setOnClickListener(new ShowListsFragment_$1(this));
        }
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // If there are no arguments or no userParcel key, userParcel keeps whatever value it had.
        if (args!= null) {
            if (args.containsKey(USER_PARCEL_ARG)) {
                userParcel = args.getParcelable(USER_PARCEL_ARG);
            }
        }
    }

    @Override
    @Subscribe
    public void onShowListsEvent(com.lantatia.tvshowtime.event.ShowListsEvent event) {
        // Marked @Subscribe here so the bus delivers ShowListsEvent to this method, which hands
        // the event straight to the base handler.
        super.onShowListsEvent(event);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stored under the literal key that restoreSavedInstanceState_ reads, which equals
        // USER_PARCEL_ARG.
        savedInstanceState.putParcelable("userParcel", userParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            userParcel = savedInstanceState.getParcelable("userParcel");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 15 gets extra handling, with its result code passed to
        // onSettingsResult; any other code stops after the base call.
        switch (requestCode) {
            case 15:
                onSettingsResult(resultCode);
                break;
        }
    }

    @Override
    public void loaded() {
        // Always posted, even from the main thread, so the base loaded runs on a later pass of the
        // main looper rather than inline.
        handler_.post(new ShowListsFragment_$2(this));
    }

    @Override
    public void loading() {
        handler_.post(new ShowListsFragment_$3(this));
    }

    @Override
    public void errorOccured(final Context context) {
        // On the main thread the base method runs at once; from any other thread, such as a
        // background loader, it is queued on the handler along with the context.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            handler_.post(new ShowListsFragment_$4(this, context));
        }
    }

    @Override
    public void refreshAll() {
        // Like loaded, this always defers the base refresh to the main-thread queue.
        handler_.post(new ShowListsFragment_$5(this));
    }

    // Base implementations, run by the posted runnables on the main thread.
    void superLoaded() {
        super.loaded();
    }

    void superLoading() {
        super.loading();
    }

    void superErrorOccured(Context context) {
        super.errorOccured(context);
    }

    void superRefreshAll() {
        super.refreshAll();
    }

}
