/*
 * Generated subclass of CommentsTabFragment that supplies what the base fragment declares. It
 * reads fragment arguments and saved state into the base fields, fetches the application, adapter
 * and event bus singletons, looks up the views of fragment_comments_tab and binds the empty-list
 * button click. onCreate installs a view-change notifier around init_, and init_ registers this
 * fragment with it; onViewCreated later fires onViewChanged, which fills the view fields before
 * calling initViews. UI callbacks are routed to the main thread: some are posted every time, the
 * rest only when called from another thread. FragmentBuilder_ collects the arguments that init_
 * later reads back.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.CommentsAdapter_;
import com.lantatia.tvshowtime.event.CommentEvent;
import com.lantatia.tvshowtime.event.QuizPlayedEvent;
import com.lantatia.tvshowtime.widget.UltimateLinearRecyclerView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentsTabFragment_
        extends CommentsTabFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle keys shared by the builder, argument injection and saved state, so each field is
     * stored and read under one name in all three places.
     */
    public static final String EPISODE_ID_ARG = "episodeId";
    public static final String EPISODE_PARCEL_ARG = "episodeParcel";
    public static final String FOLLOWING_FIRST_ARG = "followingFirst";
    public static final String HIDE_UNSEEN_ARG = "hideUnseen";
    public static final String MIN_TO_LOAD_ARG = "minToLoad";

    public static final String SHOW_ID_ARG = "showId";

    public static final String SHOW_PARCEL_ARG = "showParcel";

    public static final String USER_ID_ARG = "userId";
    public static final String USER_PARCEL_ARG = "userParcel";
    /**
     * Root view returned from onCreateView. It is null before that call and after onDestroyView,
     * which makes internalFindViewById return null in those windows.
     */
    private View contentView_;
    /**
     * Holds the listeners registered during init_. It is fired once per created view, from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_ so that registerOnViewChangedListener attaches this fragment to
        // its own notifier. The previous notifier is put back afterwards, leaving the static slot
        // as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the arguments, saved state and beans it assigns are
        // in place when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the base class wins. Only when the base returns null is the layout
        // inflated, with attachToRoot false because the fragment manager adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_comments_tab, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the view references after the base teardown keeps the fragment, which can
        // outlive its view, from holding the old hierarchy. onViewChanged fills them again for the
        // next view.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        unreadCommentsSection = null;
        commentsList = null;
        emptyList = null;
        emptyListText = null;
        emptyListButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Order matters: arguments are read first and saved state second, so values from a
        // previous instance overwrite those from the arguments. init() runs last, with every field
        // set.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = CommentsAdapter_.getInstance_(getActivity());
        bus = OttoBus_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged for this fragment now that contentView_ is set, so the id lookups
        // find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = (ViewGroup) hasViews.internalFindViewById(R.id.layout);
        loading = hasViews.internalFindViewById(R.id.loading);
        unreadCommentsSection = hasViews.internalFindViewById(R.id.unreadCommentsSection);
        commentsList = (UltimateLinearRecyclerView) hasViews.internalFindViewById(R.id.commentsList);
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        emptyListText = (TextView) hasViews.internalFindViewById(R.id.emptyListText);
        emptyListButton = (Button) hasViews.internalFindViewById(R.id.emptyListButton);
        // The layout may lack this id, and without the check setting the listener would throw. A
        // click forwards to the base emptyListButton() method.
        if (emptyListButton != null) {
            emptyListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    emptyListButton();
                }
            });
        }
        // Runs only after every view field has been assigned, so initViews can use any of them; a
        // field stays null if its id is missing from the layout.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A field is set only when its key is present, so an absent key leaves the base field's
        // value. Ids go through getSerializable, so a key stored with null sets the field to null.
        // Example: arguments holding only showId 5 set showId and leave episodeId and userId
        // unchanged.
        if (args_ != null) {
            if (args_.containsKey(SHOW_ID_ARG)) {
                showId = ((Integer) args_.getSerializable(SHOW_ID_ARG));
            }
            if (args_.containsKey(SHOW_PARCEL_ARG)) {
                showParcel = ((Parcelable) args_.getParcelable(SHOW_PARCEL_ARG));
            }
            if (args_.containsKey(EPISODE_ID_ARG)) {
                episodeId = ((Integer) args_.getSerializable(EPISODE_ID_ARG));
            }
            if (args_.containsKey(EPISODE_PARCEL_ARG)) {
                episodeParcel = ((Parcelable) args_.getParcelable(EPISODE_PARCEL_ARG));
            }
            if (args_.containsKey(USER_ID_ARG)) {
                userId = ((Integer) args_.getSerializable(USER_ID_ARG));
            }
            if (args_.containsKey(USER_PARCEL_ARG)) {
                userParcel = ((Parcelable) args_.getParcelable(USER_PARCEL_ARG));
            }
            if (args_.containsKey(MIN_TO_LOAD_ARG)) {
                minToLoad = args_.getInt(MIN_TO_LOAD_ARG);
            }
            if (args_.containsKey(HIDE_UNSEEN_ARG)) {
                hideUnseen = args_.getBoolean(HIDE_UNSEEN_ARG);
            }
            if (args_.containsKey(FOLLOWING_FIRST_ARG)) {
                followingFirst = args_.getBoolean(FOLLOWING_FIRST_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes under the same keys the arguments use, so restoreSavedInstanceState_ can read
        // them back by identical names.
        outState.putSerializable(SHOW_ID_ARG, showId);
        outState.putParcelable(SHOW_PARCEL_ARG, showParcel);
        outState.putSerializable(EPISODE_ID_ARG, episodeId);
        outState.putParcelable(EPISODE_PARCEL_ARG, episodeParcel);
        outState.putSerializable(USER_ID_ARG, userId);
        outState.putInt(MIN_TO_LOAD_ARG, minToLoad);
        outState.putBoolean(HIDE_UNSEEN_ARG, hideUnseen);
        outState.putBoolean(FOLLOWING_FIRST_ARG, followingFirst);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Unlike argument injection, every field here is overwritten without a containsKey check.
        // A missing key yields null for the Integer and Parcelable fields, 0 for minToLoad and
        // false for the booleans.
        if (savedInstanceState != null) {
            showId = ((Integer) savedInstanceState.getSerializable(SHOW_ID_ARG));
            showParcel = ((Parcelable) savedInstanceState.getParcelable(SHOW_PARCEL_ARG));
            episodeId = ((Integer) savedInstanceState.getSerializable(EPISODE_ID_ARG));
            episodeParcel = ((Parcelable) savedInstanceState.getParcelable(EPISODE_PARCEL_ARG));
            userId = ((Integer) savedInstanceState.getSerializable(USER_ID_ARG));
            minToLoad = savedInstanceState.getInt(MIN_TO_LOAD_ARG);
            hideUnseen = savedInstanceState.getBoolean(HIDE_UNSEEN_ARG);
            followingFirst = savedInstanceState.getBoolean(FOLLOWING_FIRST_ARG);
        }
    }

    @Override
    public void loading() {
        // Posted to the main thread even when already on it, so the base loading() runs after the
        // current call returns rather than inside it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CommentsTabFragment_.super.loading();
            }
        }, 0L);
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CommentsTabFragment_.super.loaded();
            }
        }, 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs the base handler inline when on the main thread and posts it otherwise, so the base
        // code always executes on the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    CommentsTabFragment_.super.errorOccured(context);
                }
            }, 0L);
        }
    }

    @Override
    public void scrollTop() {
        // Same thread check as errorOccured: it scrolls at once on the main thread and is queued
        // from any other thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.scrollTop();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    CommentsTabFragment_.super.scrollTop();
                }
            }, 0L);
        }
    }

    @Override
    void refreshAll() {
        // Always posted, like loading(), so the refresh happens after the caller's current work on
        // the main thread is finished.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CommentsTabFragment_.super.refreshAll();
            }
        }, 0L);
    }

    @Override
    public void onLoading(final int key, final int page) {
        // Load callbacks may arrive from a background thread. key and page are final so the posted
        // runnable passes the same values to the base method.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    CommentsTabFragment_.super.onLoading(key, page);
                }
            }, 0L);
        }
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        // Same routing as onLoading. nb is passed through unchanged.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    CommentsTabFragment_.super.onLoaded(key, page, nb);
                }
            }, 0L);
        }
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception ex) {
        // The exception is forwarded as is to the base handler, on the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, ex);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    CommentsTabFragment_.super.onError(key, page, nb, ex);
                }
            }, 0L);
        }
    }

    @Override
    @Subscribe
    public void onCommentEvent(CommentEvent event) {
        // Redeclared with @Subscribe so Otto delivers CommentEvent here once this fragment is
        // registered with the bus. The handling itself stays in the base method.
        super.onCommentEvent(event);
    }

    @Override
    @Subscribe
    public void onQuizPlayedEvent(QuizPlayedEvent event) {
        // Same bus hookup for QuizPlayedEvent, delegating to the base method.
        super.onQuizPlayedEvent(event);
    }

    /**
     * Each setter stores one value under the key injectFragmentArguments_ looks for and returns
     * the builder for chaining. A setter never called leaves its key absent. Example:
     * builder().showId(5).minToLoad(10).build() yields a fragment whose arguments hold exactly
     * those two keys.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, CommentsTabFragment> {


        @Override
        public CommentsTabFragment build() {
            // Always creates the generated subclass, so the wiring above runs, even though the
            // declared return type is the base class.
            CommentsTabFragment_ fragment_ = new CommentsTabFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ showId(Integer showId) {
            args.putSerializable(SHOW_ID_ARG, showId);
            return this;
        }

        public FragmentBuilder_ showParcel(Parcelable showParcel) {
            args.putParcelable(SHOW_PARCEL_ARG, showParcel);
            return this;
        }

        public FragmentBuilder_ episodeId(Integer episodeId) {
            args.putSerializable(EPISODE_ID_ARG, episodeId);
            return this;
        }

        public FragmentBuilder_ episodeParcel(Parcelable episodeParcel) {
            args.putParcelable(EPISODE_PARCEL_ARG, episodeParcel);
            return this;
        }

        public FragmentBuilder_ userId(Integer userId) {
            args.putSerializable(USER_ID_ARG, userId);
            return this;
        }

        public FragmentBuilder_ userParcel(Parcelable userParcel) {
            args.putParcelable(USER_PARCEL_ARG, userParcel);
            return this;
        }

        public FragmentBuilder_ minToLoad(int minToLoad) {
            args.putInt(MIN_TO_LOAD_ARG, minToLoad);
            return this;
        }

        public FragmentBuilder_ hideUnseen(boolean hideUnseen) {
            args.putBoolean(HIDE_UNSEEN_ARG, hideUnseen);
            return this;
        }

        public FragmentBuilder_ followingFirst(boolean followingFirst) {
            args.putBoolean(FOLLOWING_FIRST_ARG, followingFirst);
            return this;
        }
    }

}
