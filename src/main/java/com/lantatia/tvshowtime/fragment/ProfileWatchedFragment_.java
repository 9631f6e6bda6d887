/*
 * Extends ProfileWatchedFragment with its wiring: it fills the user fields from arguments and
 * saved state, injects the application, adapter and bus, binds views by id, and moves loading and
 * error callbacks onto the main thread. During onCreate, init_ registers this fragment as a
 * view-change listener and then calls init(). Once the view exists, onViewCreated notifies that
 * listener, which binds the view fields and calls initViews(). The callbacks reach the superclass
 * either directly or through a Handler on the main looper.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ProfileWatchedAdapter_;
import com.lantatia.tvshowtime.event.EpisodeEvent;
import com.lantatia.tvshowtime.widget.LinearRecyclerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileWatchedFragment_
    extends ProfileWatchedFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These are the same strings that the builder, injectFragmentArguments_ and the saved-state
     * methods write as literals, so a change to one must be made in all of them.
     */
    public final static String USER_ID_ARG = "userId";
    public final static String USER_PARCEL_ARG = "userParcel";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread the
     * callback arrives on.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this fragment with whichever notifier is current, so this fragment's own
        // notifier is swapped in first and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so lookups return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the fragment's own layout only when the superclass returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_profile_watched, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared so later lookups return null instead of reaching into the torn-down hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before saved state, so restored values overwrite them, and init()
        // runs last, after the app, adapter and bus are set.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = ProfileWatchedAdapter_.getInstance_(getActivity());
        bus = OttoBus_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on the listener registered in onCreate, so the view fields are bound
        // only after super.onViewCreated has run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProfileWatchedFragment_$FragmentBuilder_ builder() {
        return new ProfileWatchedFragment_$FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = hasViews.internalFindViewById(R.id.layout);
        loading = hasViews.internalFindViewById(R.id.loading);
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        recyclerView = ((LinearRecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        emptyListText = ((TextView) hasViews.internalFindViewById(R.id.emptyListText));
        // Runs after every view field is assigned. An id missing from the layout leaves its field
        // null, and a view of another type makes the cast throw ClassCastException.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // Keys absent from the bundle leave the field at its current value.
            if (args.containsKey("userId")) {
                userId = ((Integer) args.getSerializable("userId"));
            }
            if (args.containsKey("userParcel")) {
                userParcel = args.getParcelable("userParcel");
            }
        }
    }

    /**
     * The annotation on this override marks the method as a bus subscriber, and the body only
     * delegates to the superclass.
     */
    @Subscribe
    @Override
    public void onEpisodeEvent(EpisodeEvent event) {
        super.onEpisodeEvent(event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the keys that restoreSavedInstanceState_ reads.
        outState.putParcelable("userParcel", userParcel);
        outState.putSerializable("userId", userId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // When a saved state exists, both fields are taken from it unconditionally, so a null
            // saved value replaces any value that came from the arguments.
            userParcel = savedInstanceState.getParcelable("userParcel");
            userId = ((Integer) savedInstanceState.getSerializable("userId"));
        }
    }

    @Override
    public void loaded() {
        // Always posted, even from the main thread, so the superclass call runs on a later loop
        // pass and not before this method returns.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ProfileWatchedFragment_.super.loaded();
            }

        }
        );
    }

    @Override
    public void loading() {
        // Posted unconditionally, as in loaded().
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ProfileWatchedFragment_.super.loading();
            }

        }
        );
    }

    @Override
    public void errorOccured(final Context context) {
        // On the main thread the call runs at once. From any other thread, such as a worker
        // finishing a request, it is posted and runs on the next main-loop pass.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ProfileWatchedFragment_.super.errorOccured(context);
                }

            }
            );
        }
    }

    @Override
    public void refreshAll() {
        // Posted unconditionally, so a refresh requested on the main thread is still deferred.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ProfileWatchedFragment_.super.refreshAll();
            }

        }
        );
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        // Uses the same thread check as errorOccured. The parameters are final so that the posted
        // runnable can capture them.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ProfileWatchedFragment_.super.onError(key, page, nb, e);
                }

            }
            );
        }
    }

    @Override
    public void onLoading(final int key, final int page) {
        // Runs directly on the main thread and is posted otherwise.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ProfileWatchedFragment_.super.onLoading(key, page);
                }

            }
            );
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        // From a background thread, the key, page and nb values are captured and handed to
        // super.onLoaded on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ProfileWatchedFragment_.super.onLoaded(key, page, nb);
                }

            }
            );
        }
    }

}
