/*
 * Concrete subclass that performs the injection declared on ActorsFragment. During onCreate it
 * reads arguments, looks up the application and the adapter, restores saved state and then calls
 * init. Once the view is created, a notifier triggers onViewChanged, which resolves the view
 * fields and calls initViews. Saved state holds mRefresh, showName and actors, with the list
 * wrapped through Parceler. loading, loaded and errorOccured are routed to the main thread.
 * FragmentBuilder_ creates instances with their arguments already set.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ActorsAdapter_;
import com.lantatia.tvshowtime.model.RestActor;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class ActorsFragment_
    extends ActorsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument keys shared by the builder and injectFragmentArguments_; saved state uses the same
     * strings written literally.
     */
    public final static String SHOW_NAME_ARG = "showName";
    public final static String ACTORS_ARG = "actors";
    private View contentView_;
    /**
     * Per-instance notifier; listeners registered in init_ are held here until onViewCreated fires
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so the registration inside init_ lands on it; the
        // previous notifier is put back once creation finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so arguments, restored state and the adapter are
        // already set when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has stored a root and again after onDestroyView clears
        // it, so view lookups outside that window yield null.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the base class takes priority; only when it returns null is
        // fragment_actors inflated, with attachToRoot false so the fragment framework attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_actors, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference, including layout and loading from the base class, so the
        // destroyed hierarchy is not held while the fragment instance lives on.
        contentView_ = null;
        layout = null;
        loading = null;
        actorsList = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier onCreate installed, which is why this must run inside
        // the swapped-in window.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = ActorsAdapter_.getInstance_(getActivity());
        // Saved state is applied after the arguments, so on recreation the saved showName and
        // actors replace the argument values before init binds the adapter.
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on the registered listeners, this fragment among them, after the
        // base class has handled the view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById, so an id missing from the layout leaves
        // its field null; initViews runs only after all three fields are assigned.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loadingLayout);
        actorsList = ((SpeedyLinearRecyclerView) hasViews.internalFindViewById(R.id.actorsList));
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(SHOW_NAME_ARG)) {
                showName = args_.getString(SHOW_NAME_ARG);
            }
            if (args_.containsKey(ACTORS_ARG)) {
                // The list was stored as a Parceler wrapper, so it is unwrapped back into a List
                // here.
                actors = ((List<RestActor> ) Parcels.unwrap(args_.getParcelable(ACTORS_ARG)));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mRefresh belongs to the base class but is saved here next to the fragment's own state
        // fields.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putString("showName", showName);
        outState.putParcelable("actors", Parcels.wrap(actors));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Keys must match those written in onSaveInstanceState; an absent boolean key reads as
        // false and an absent string key as null.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        showName = savedInstanceState.getString("showName");
        actors = ((List<RestActor> ) Parcels.unwrap(savedInstanceState.getParcelable("actors")));
    }

    @Override
    public void loading() {
        // Hands the base call to UiThreadExecutor with zero delay so it runs on the main thread;
        // loaded does the same.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ActorsFragment_.super.loading();
            }
        }
        , 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ActorsFragment_.super.loaded();
            }
        }
        , 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // Already on the main thread, the base method runs inline; otherwise it is posted, with
        // context declared final so the Runnable can capture it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ActorsFragment_.super.errorOccured(context);
                }
            }
            , 0L);
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ActorsFragment>
    {


        @Override
        public ActorsFragment build() {
            // Instantiates the subclass, not ActorsFragment, so the injection above happens; args
            // carries whatever the setter methods stored.
            ActorsFragment_ fragment_ = new ActorsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ showName(String showName) {
            args.putString(SHOW_NAME_ARG, showName);
            return this;
        }

        public FragmentBuilder_ actors(List<RestActor> actors) {
            // Wrapping with Parceler lets the list be stored as a Parcelable argument, matching
            // the unwrap in injectFragmentArguments_.
            args.putParcelable(ACTORS_ARG, Parcels.wrap(actors));
            return this;
        }

    }

}
