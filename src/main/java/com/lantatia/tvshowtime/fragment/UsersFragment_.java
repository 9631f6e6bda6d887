/*
 * Builds UsersFragment instances and wires their arguments, saved state, beans and views.
 * builder() stores each argument in a Bundle under the *_ARG keys, and build() attaches that
 * Bundle to a new UsersFragment_. onCreate reads the arguments back into fields, gets the
 * application and adapter, restores saved state and calls init(). Once the view exists,
 * onViewCreated notifies onViewChanged, which looks up the views, attaches the empty-list click
 * and calls initViews(); onDestroyView clears those references again. The loading, loaded and
 * error callbacks are overridden so the parent's versions run on the main thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.UsersAdapter_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.widget.SpeedyLinearRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the fields, arguments, saved state and views of UsersFragment. Create it
 * through builder() so the arguments read in injectFragmentArguments_ are present.
 */
public final class UsersFragment_ extends UsersFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Argument keys shared by the builder methods and injectFragmentArguments_; saved state uses
     * separate string literals with the same text.
     */
    public final static String SHOW_PARCEL_ARG = "showParcel";
    public final static String EPISODE_PARCEL_ARG = "episodeParcel";
    public final static String TITLE_ARG = "title";
    public final static String COMMENT_PARCEL_ARG = "commentParcel";
    public final static String ARTICLE_PARCEL_ARG = "articleParcel";
    public final static String ANALYTICS_ARG = "analytics";
    public final static String USERS_ARG = "users";
    /**
     * Root view returned by onCreateView; it is null before that and after onDestroyView, and then
     * view lookups return null.
     */
    private View contentView_;
    /**
     * Notifier owned by this fragment; onCreate makes it current, so the listener registered in
     * init_ attaches to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing map for getBean and putBean; nothing is put in it here.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public static UsersFragment_.FragmentBuilder_ builder() {
        return new UsersFragment_.FragmentBuilder_();
    }

    /**
     * Arguments are read before saved state, so on recreation the saved values override them, and
     * init() runs last with every field set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = UsersAdapter_.getInstance_(getActivity(), this);
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Each key is read only when present, so a missing argument leaves its field unchanged.
        if (args!= null) {
            if (args.containsKey(SHOW_PARCEL_ARG)) {
                showParcel = args.getParcelable(SHOW_PARCEL_ARG);
            }
            if (args.containsKey(EPISODE_PARCEL_ARG)) {
                episodeParcel = args.getParcelable(EPISODE_PARCEL_ARG);
            }
            if (args.containsKey(TITLE_ARG)) {
                title = args.getString(TITLE_ARG);
            }
            if (args.containsKey(COMMENT_PARCEL_ARG)) {
                commentParcel = args.getParcelable(COMMENT_PARCEL_ARG);
            }
            if (args.containsKey(ARTICLE_PARCEL_ARG)) {
                articleParcel = args.getParcelable(ARTICLE_PARCEL_ARG);
            }
            if (args.containsKey(ANALYTICS_ARG)) {
                analytics = args.getString(ANALYTICS_ARG);
            }
            if (args.containsKey(USERS_ARG)) {
                // users travel as a Serializable and are cast back to ArrayList<RestUser>; they
                // are not in saved state, so after recreation they come only from the arguments
                // the fragment keeps.
                users = ((ArrayList<RestUser>) args.getSerializable(USERS_ARG));
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first creation has no saved state and keeps the argument values.
        if (savedInstanceState == null) {
            return;
        }
        // mRefresh is only saved and restored; it is never passed as an argument.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        showParcel = savedInstanceState.getParcelable("showParcel");
        episodeParcel = savedInstanceState.getParcelable("episodeParcel");
        title = savedInstanceState.getString("title");
        commentParcel = savedInstanceState.getParcelable("commentParcel");
        articleParcel = savedInstanceState.getParcelable("articleParcel");
        analytics = savedInstanceState.getString("analytics");
    }

    @Override
    public void errorOccured(final Context context) {
        // Always posted to the main thread with no delay, even from the main thread, so the
        // parent's method runs after the current task.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UsersFragment_.super.errorOccured(context);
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
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UsersFragment_.super.loaded();
            }
        }
        , 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UsersFragment_.super.loading();
            }
        }
        , 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after init_, so later components do not register with
        // this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // super.onCreate runs after the fields are injected, so the parent sees arguments and
        // beans already set.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used when it builds one; otherwise fragment_users is inflated
        // without being attached to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_users, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears the references, so the destroyed view hierarchy is not held while the fragment
        // lives on.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        usersList = null;
        emptyList = null;
    }

    @Override
    public void onError(final int type, final int page, final int count, final Exception e) {
        // Unlike loaded and loading, this calls the parent directly on the main thread and posts
        // only from other threads.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(type, page, count, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    UsersFragment_.super.onError(type, page, count, e);
                }
            }
            , 0);
        }
    }

    @Override
    public void onLoaded(final int type, final int page, final int count) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(type, page, count);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    UsersFragment_.super.onLoaded(type, page, count);
                }
            }
            , 0);
        }
    }

    @Override
    public void onLoading(final int type, final int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(type, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    UsersFragment_.super.onLoading(type, page);
                }
            }
            , 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mRefresh", mRefresh);
        // Keys match the ones read in restoreSavedInstanceState_.
        outState.putParcelable("showParcel", showParcel);
        outState.putParcelable("episodeParcel", episodeParcel);
        outState.putString("title", title);
        outState.putParcelable("commentParcel", commentParcel);
        outState.putParcelable("articleParcel", articleParcel);
        outState.putString("analytics", analytics);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        usersList = ((SpeedyLinearRecyclerView) hasViews.internalFindViewById(R.id.usersList));
        emptyList = ((View) hasViews.internalFindViewById(R.id.emptyList));
        View view_emptyListButton = hasViews.internalFindViewById(R.id.emptyListButton);
        // The click is attached only if the layout contains the button.
        if (view_emptyListButton!= null) {
            view_emptyListButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UsersFragment_.this.emptyListButton();
                }
            }
            );
        }
        // initViews runs after every view field is set.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged once contentView_ is set, so internalFindViewById has a view to
        // search.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Each setter returns the builder, so calls chain before build().
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<UsersFragment_.FragmentBuilder_, UsersFragment>
    {


        public UsersFragment_.FragmentBuilder_ showParcel(Parcelable showParcel) {
            args.putParcelable(SHOW_PARCEL_ARG, showParcel);
            return this;
        }

        public UsersFragment_.FragmentBuilder_ episodeParcel(Parcelable episodeParcel) {
            args.putParcelable(EPISODE_PARCEL_ARG, episodeParcel);
            return this;
        }

        public UsersFragment_.FragmentBuilder_ title(String title) {
            args.putString(TITLE_ARG, title);
            return this;
        }

        public UsersFragment_.FragmentBuilder_ commentParcel(Parcelable commentParcel) {
            args.putParcelable(COMMENT_PARCEL_ARG, commentParcel);
            return this;
        }

        public UsersFragment_.FragmentBuilder_ articleParcel(Parcelable articleParcel) {
            args.putParcelable(ARTICLE_PARCEL_ARG, articleParcel);
            return this;
        }

        public UsersFragment_.FragmentBuilder_ analytics(String analytics) {
            args.putString(ANALYTICS_ARG, analytics);
            return this;
        }

        public UsersFragment_.FragmentBuilder_ users(ArrayList<RestUser> users) {
            args.putSerializable(USERS_ARG, users);
            return this;
        }

        @Override
        public UsersFragment build() {
            // Arguments are attached before the fragment is returned, so init_ finds them in
            // onCreate.
            UsersFragment_ fragment_ = new UsersFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
