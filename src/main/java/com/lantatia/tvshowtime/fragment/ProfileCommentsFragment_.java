/*
 * Subclass of ProfileCommentsFragment that wires it up through AndroidAnnotations. onCreate
 * installs this fragment's view-change notifier while init_ runs. init_ fills the injected beans,
 * copies builder arguments and any saved state into fields, then calls init(). Once the view
 * exists, onViewChanged binds the layout views and calls initViews(). Callbacks that touch the UI
 * reach the parent on the main thread, either inline when already there or by posting a task.
 * FragmentBuilder_ stores arguments in a Bundle, and injectFragmentArguments_ reads them back
 * under the same keys.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ProfileCommentsAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ProfileCommentsFragment_ extends ProfileCommentsFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Bundle keys shared by FragmentBuilder_ when writing arguments and by
     * injectFragmentArguments_ when reading them. The same strings appear as literals for the
     * saved-state entries.
     */
    public final static String COMMENTS_BEST_ARG = "commentsBest";
    public final static String COMMENTS_MOST_LIKED_ARG = "commentsMostLiked";
    public final static String COMMENTS_NEWEST_ARG = "commentsNewest";
    public final static String USER_ID_ARG = "userId";
    public final static String USER_PARCEL_ARG = "userParcel";
    /**
     * Root view from onCreateView. It is null before that call and after onDestroyView, and then
     * internalFindViewById returns null for every id.
     */
    private View contentView_;
    /**
     * Holds the listener registered in init_ and fires it from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * BeanHolder storage keyed by class. getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public static ProfileCommentsFragment_.FragmentBuilder_ builder() {
        return new ProfileCommentsFragment_.FragmentBuilder_();
    }

    /**
     * Order matters here. The listener goes to whichever notifier onCreate installed. Saved state
     * is restored after arguments, so a value saved on recreation wins: argument userId 5 with
     * saved userId 7 leaves 7. userParcel is not saved, so it always comes from the arguments.
     * init() runs last, once every injected field is set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        adapter = ProfileCommentsAdapter_.getInstance_(getActivity(), this);
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    /**
     * Copies only the keys that are present, so a missing key keeps the field's default, and a
     * null arguments Bundle copies nothing. A value that is not an Integer or Boolean under these
     * keys throws ClassCastException at the cast.
     */
    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(USER_ID_ARG)) {
                userId = ((Integer) args.getSerializable(USER_ID_ARG));
            }
            if (args.containsKey(USER_PARCEL_ARG)) {
                userParcel = args.getParcelable(USER_PARCEL_ARG);
            }
            if (args.containsKey(COMMENTS_NEWEST_ARG)) {
                commentsNewest = ((Boolean) args.getSerializable(COMMENTS_NEWEST_ARG));
            }
            if (args.containsKey(COMMENTS_MOST_LIKED_ARG)) {
                commentsMostLiked = ((Boolean) args.getSerializable(COMMENTS_MOST_LIKED_ARG));
            }
            if (args.containsKey(COMMENTS_BEST_ARG)) {
                commentsBest = ((Boolean) args.getSerializable(COMMENTS_BEST_ARG));
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation there is no saved state, so the fields keep what the arguments set.
        if (savedInstanceState == null) {
            return;
        }
        // A missing key gives false here and null for the Serializable reads below, and that
        // replaces any value taken from the arguments.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        userId = (Integer) savedInstanceState.getSerializable("userId");
        commentsNewest = (Boolean) savedInstanceState.getSerializable("commentsNewest");
        commentsMostLiked = (Boolean) savedInstanceState.getSerializable("commentsMostLiked");
        commentsBest = (Boolean) savedInstanceState.getSerializable("commentsBest");
    }

    @Override
    public void errorOccured(final Context context) {
        // Always posted with zero delay, even from the main thread, so the parent's handler runs
        // after the current main-thread task returns.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ProfileCommentsFragment_.super.errorOccured(context);
            }
        }
        , 0);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ProfileCommentsFragment_.super.loaded();
            }
        }
        , 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ProfileCommentsFragment_.super.loading();
            }
        }
        , 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ targets the current notifier. So this fragment's
        // notifier is swapped in for the call and the previous one is restored afterwards, which
        // leaves other registrations untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so the parent's onCreate already sees the injected beans and
        // arguments.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view. Only when it returns null is the comments layout
        // inflated, with attachToRoot false because the fragment manager attaches the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_profile_comments, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the view fields releases the old hierarchy. onViewChanged binds them again when
        // a new view is created.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        recyclerView = null;
        emptyList = null;
        emptyListTitle = null;
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        // Runs inline on the main thread so the update is immediate. From any other thread it is
        // posted to the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    ProfileCommentsFragment_.super.onError(key, page, nb, e);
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
                    ProfileCommentsFragment_.super.onLoaded(key, page, nb);
                }
            }
            , 0);
        }
    }

    @Override
    public void onLoading(final int key, final int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    ProfileCommentsFragment_.super.onLoading(key, page);
                }
            }
            , 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read in restoreSavedInstanceState_. userParcel is not written.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("userId", userId);
        outState.putSerializable("commentsNewest", commentsNewest);
        outState.putSerializable("commentsMostLiked", commentsMostLiked);
        outState.putSerializable("commentsBest", commentsBest);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is absent from contentView_.
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        emptyList = ((View) hasViews.internalFindViewById(R.id.emptyList));
        emptyListTitle = ((TextView) hasViews.internalFindViewById(R.id.emptyListTitle));
        // Called only after every view field is bound, so initViews can use them.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment through the listener registered in init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void refreshAll() {
        // Always posted, so the parent's refresh runs on the main thread after the caller's
        // current task.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ProfileCommentsFragment_.super.refreshAll();
            }
        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ProfileCommentsFragment_.FragmentBuilder_, ProfileCommentsFragment>
    {


        /**
         * Each setter stores its value in args and returns the builder so calls chain, for example
         * builder().userId(5).commentsBest(true).build().
         */
        public ProfileCommentsFragment_.FragmentBuilder_ commentsBest(Boolean commentsBest) {
            args.putSerializable(COMMENTS_BEST_ARG, commentsBest);
            return this;
        }

        public ProfileCommentsFragment_.FragmentBuilder_ commentsMostLiked(Boolean commentsMostLiked) {
            args.putSerializable(COMMENTS_MOST_LIKED_ARG, commentsMostLiked);
            return this;
        }

        public ProfileCommentsFragment_.FragmentBuilder_ commentsNewest(Boolean commentsNewest) {
            args.putSerializable(COMMENTS_NEWEST_ARG, commentsNewest);
            return this;
        }

        public ProfileCommentsFragment_.FragmentBuilder_ userId(Integer userId) {
            args.putSerializable(USER_ID_ARG, userId);
            return this;
        }

        public ProfileCommentsFragment_.FragmentBuilder_ userParcel(Parcelable userParcel) {
            args.putParcelable(USER_PARCEL_ARG, userParcel);
            return this;
        }

        @Override
        public ProfileCommentsFragment build() {
            // The fragment built is this subclass, so the injection above runs. Its arguments are
            // the Bundle filled by the setters.
            ProfileCommentsFragment_ fragment_ = new ProfileCommentsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
