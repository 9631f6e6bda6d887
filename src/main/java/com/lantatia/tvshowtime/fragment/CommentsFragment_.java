/*
 * Builds and runs the comments-list screen on top of CommentsFragment by filling its inherited
 * fields and forwarding lifecycle steps to it. In onCreate, init_ first reads the arguments bundle
 * written by FragmentBuilder_, then resolves the application, adapter and event bus, then applies
 * any saved instance state, and finally calls init(). Once the view exists, onViewChanged binds
 * the child views by id and calls initViews(). The same field values are written back in
 * onSaveInstanceState, so they survive recreation. Several view-touching parent methods are
 * rerouted so they run on the main thread, and onDestroyView drops every view reference so the
 * next view is bound afresh.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.CommentsAdapter_;
import com.lantatia.tvshowtime.constant.KSort;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class CommentsFragment_
    extends CommentsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Argument keys shared by the builder setters, which write them, and injectFragmentArguments_,
     * which reads them; the saved-state code uses the same literal strings, so renaming one side
     * alone loses the value.
     */
    public final static String FEATURED_FIRST_ARG = "featuredFirst";
    public final static String FOLLOWING_FIRST_ARG = "followingFirst";
    public final static String HIDE_UNSEEN_ARG = "hideUnseen";
    public final static String SCROLL_TO_COMMENT_ARG = "scrollToComment";
    public final static String SHOW_ID_ARG = "showId";
    public final static String SHOW_PARCEL_ARG = "showParcel";
    public final static String SORT_ARG = "sort";
    public final static String USER_ID_ARG = "userId";
    public final static String USER_PARCEL_ARG = "userParcel";
    /**
     * Collects this fragment as a view listener during onCreate and later fires onViewChanged from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Backs getBean and putBean with one entry per class, so a second putBean for the same class
     * replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: this fragment's notifier is swapped in so the registration inside
        // init_ lands on it, and init_ runs before super.onCreate so the parent sees injected
        // fields. The previous notifier is put back afterwards so that registrations made later
        // are not attached to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CommentsFragment_ .FragmentBuilder_ builder() {
        return new CommentsFragment_ .FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent gets the first chance to supply a view; fragment_comments is inflated only
        // when it returns null. The view stored here is the root that internalFindViewById
        // searches.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_comments, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged only after the parent's onViewCreated, so child views are bound and
        // initViews runs once the content view is in place.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and all bound views so none is held after the view is destroyed;
        // onViewChanged binds them again when a new view is created.
        contentView_ = null;
        layout = null;
        loading = null;
        ptrLayout = null;
        commentsList = null;
        emptyList = null;
        emptyListText = null;
    }

    /**
     * Saved state is restored after the arguments are injected, so for keys present in both the
     * saved value wins; init() comes last, when every field is set. The adapter is given both the
     * activity and this fragment.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = CommentsAdapter_.getInstance_(getActivity(), this);
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // With no arguments every field keeps its default, and each key is applied only if
        // present. For example, builder().showId(7).build() sets showId to 7 and leaves sort,
        // userId and the flags untouched.
        if (args!= null) {
            if (args.containsKey(SHOW_ID_ARG)) {
                // The builder stores these ids with putSerializable as Integer, so the cast
                // matches; a stored null becomes a null showId.
                showId = ((Integer) args.getSerializable(SHOW_ID_ARG));
            }
            if (args.containsKey(SHOW_PARCEL_ARG)) {
                showParcel = args.getParcelable(SHOW_PARCEL_ARG);
            }
            if (args.containsKey(USER_ID_ARG)) {
                userId = ((Integer) args.getSerializable(USER_ID_ARG));
            }
            if (args.containsKey(USER_PARCEL_ARG)) {
                userParcel = args.getParcelable(USER_PARCEL_ARG);
            }
            if (args.containsKey(HIDE_UNSEEN_ARG)) {
                hideUnseen = args.getBoolean(HIDE_UNSEEN_ARG);
            }
            if (args.containsKey(FOLLOWING_FIRST_ARG)) {
                followingFirst = args.getBoolean(FOLLOWING_FIRST_ARG);
            }
            if (args.containsKey(FEATURED_FIRST_ARG)) {
                featuredFirst = args.getBoolean(FEATURED_FIRST_ARG);
            }
            if (args.containsKey(SCROLL_TO_COMMENT_ARG)) {
                scrollToComment = ((Integer) args.getSerializable(SCROLL_TO_COMMENT_ARG));
            }
            if (args.containsKey(SORT_ARG)) {
                // The sort value is stored as a serializable KSort.TYPE and cast back to that type
                // here.
                sort = ((KSort.TYPE) args.getSerializable(SORT_ARG));
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first creation has no saved state, so only the argument values apply.
        if (savedInstanceState == null) {
            return ;
        }
        // Unlike the argument reader, every key is read without a presence check: a missing
        // boolean gives false and a missing serializable gives null. userParcel is not among these
        // keys, so it keeps the value injected from the arguments.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        showId = ((Integer) savedInstanceState.getSerializable("showId"));
        showParcel = savedInstanceState.getParcelable("showParcel");
        userId = ((Integer) savedInstanceState.getSerializable("userId"));
        hideUnseen = savedInstanceState.getBoolean("hideUnseen");
        followingFirst = savedInstanceState.getBoolean("followingFirst");
        featuredFirst = savedInstanceState.getBoolean("featuredFirst");
        scrollToComment = ((Integer) savedInstanceState.getSerializable("scrollToComment"));
        sort = ((KSort.TYPE) savedInstanceState.getSerializable("sort"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys and types here must match restoreSavedInstanceState_ one for one, because the
        // restore reads each key directly.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("showId", showId);
        outState.putParcelable("showParcel", showParcel);
        outState.putSerializable("userId", userId);
        outState.putBoolean("hideUnseen", hideUnseen);
        outState.putBoolean("followingFirst", followingFirst);
        outState.putBoolean("featuredFirst", featuredFirst);
        outState.putSerializable("scrollToComment", scrollToComment);
        outState.putSerializable("sort", sort);
    }

    @Override
    public <T >T getBean(Class<T> beanClass) {
        // Unchecked cast of whatever putBean stored for the class; returns null when nothing was
        // stored.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        // Returns null before onCreateView has run or after onDestroyView, and for any id not in
        // the current view, so bound fields can be null.
        return ((contentView_ == null)?(null):(contentView_.findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast fails with ClassCastException if the layout gives that id a different view
        // type. initViews is called only after all six fields are bound.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.ptrLayout));
        commentsList = ((RecyclerView) hasViews.internalFindViewById(R.id.commentsList));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        emptyListText = ((TextView) hasViews.internalFindViewById(R.id.emptyListText));
        initViews();
    }

    @Override
    public void onLoading(final int type, final int step) {
        // On the main thread the parent runs at once; from any other thread the call is posted to
        // the UI thread with no delay, so it returns before the parent runs. The parameters are
        // final so the Runnable can capture them.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(type, step);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    CommentsFragment_.super.onLoading(type, step);
                }

            }
            , 0);
        }
    }

    @Override
    public void onError(final int type, final int step, final int total, final Exception ex) {
        // Same main-thread check as onLoading, so the parent's error handling always runs on the
        // UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(type, step, total, ex);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    CommentsFragment_.super.onError(type, step, total, ex);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoaded(final int type, final int step, final int total) {
        // Same main-thread check as onLoading, applied to the parent's onLoaded.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(type, step, total);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    CommentsFragment_.super.onLoaded(type, step, total);
                }

            }
            , 0);
        }
    }

    @Override
    public void scrollTop() {
        // Same main-thread check as onLoading, applied to scrolling to the top.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.scrollTop();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    CommentsFragment_.super.scrollTop();
                }

            }
            , 0);
        }
    }

    @Override
    public void loading() {
        // Unlike onLoading and its siblings, this always posts, even from the main thread, so the
        // parent's loading() runs later than the call that triggered it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        // Always posted to the UI thread, like loading(), so a loading() posted earlier runs
        // first.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void refreshAll() {
        // Always posted, so the parent's refresh starts after the current main-thread work
        // finishes.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsFragment_.super.refreshAll();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // Always posted; the context is captured and handed to the parent on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsFragment_.super.errorOccured(context);
            }

        }
        , 0);
    }

    @Override
    public void smoothScrollToPosition(final int position) {
        // Always posted; the position is captured and used on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsFragment_.super.smoothScrollToPosition(position);
            }

        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<CommentsFragment_ .FragmentBuilder_, CommentsFragment>
    {


        /**
         * Creates a new fragment each time and hands it the builder's bundle; the values are read
         * back only when that fragment's onCreate runs.
         */
        public CommentsFragment build() {
            CommentsFragment_ fragment_ = new CommentsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter stores one value under its key and returns the builder, so calls chain, for
         * example builder().showId(3).sort(type).build().
         */
        public CommentsFragment_ .FragmentBuilder_ showId(Integer showId) {
            args.putSerializable(SHOW_ID_ARG, showId);
            return this;
        }

        public CommentsFragment_ .FragmentBuilder_ showParcel(Parcelable showParcel) {
            args.putParcelable(SHOW_PARCEL_ARG, showParcel);
            return this;
        }

        public CommentsFragment_ .FragmentBuilder_ userId(Integer userId) {
            args.putSerializable(USER_ID_ARG, userId);
            return this;
        }

        public CommentsFragment_ .FragmentBuilder_ userParcel(Parcelable userParcel) {
            args.putParcelable(USER_PARCEL_ARG, userParcel);
            return this;
        }

        /**
         * Booleans are stored with putBoolean and read back with getBoolean in
         * injectFragmentArguments_.
         */
        public CommentsFragment_ .FragmentBuilder_ hideUnseen(boolean hideUnseen) {
            args.putBoolean(HIDE_UNSEEN_ARG, hideUnseen);
            return this;
        }

        public CommentsFragment_ .FragmentBuilder_ followingFirst(boolean followingFirst) {
            args.putBoolean(FOLLOWING_FIRST_ARG, followingFirst);
            return this;
        }

        public CommentsFragment_ .FragmentBuilder_ featuredFirst(boolean featuredFirst) {
            args.putBoolean(FEATURED_FIRST_ARG, featuredFirst);
            return this;
        }

        public CommentsFragment_ .FragmentBuilder_ scrollToComment(Integer scrollToComment) {
            args.putSerializable(SCROLL_TO_COMMENT_ARG, scrollToComment);
            return this;
        }

        public CommentsFragment_ .FragmentBuilder_ sort(KSort.TYPE sort) {
            args.putSerializable(SORT_ARG, sort);
            return this;
        }

    }

}
