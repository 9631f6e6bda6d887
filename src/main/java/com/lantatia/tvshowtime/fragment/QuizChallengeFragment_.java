/*
 * Subclass that fills in the annotated members of QuizChallengeFragment: it resolves system
 * services, the application object, the adapter and login helpers, reads the leaderboard argument
 * and saved state, inflates the layout and menu, binds views by id, and routes annotated callbacks
 * onto the main thread. onCreate installs its own view-change notifier around setup, so
 * onViewCreated later reaches onViewChanged, which looks up the views and calls initViews.
 * Instances come from FragmentBuilder_, which stores the leaderboard as a Parceler-wrapped
 * parcelable under LEADERBOARD_ARG. The fragment registers on the default EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ChallengeFriendsAdapter_;
import com.lantatia.tvshowtime.helper.FacebookUtil_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public final class QuizChallengeFragment_
        extends QuizChallengeFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Same key string that onSaveInstanceState and restoreSavedInstanceState_ use, so argument and
     * saved state share a name.
     */
    public static final String LEADERBOARD_ARG = "leaderboard";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-fragment store behind getBean and putBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static QuizChallengeFragment_.FragmentBuilder_ builder() {
        return new QuizChallengeFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back at the end so registration during init_ goes only to
        // this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so injected fields are ready for the base class.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Order matters: arguments are injected before saved state is restored, so a restored
     * leaderboard wins over the argument, and init() runs last so it sees services, beans and the
     * final leaderboard. getActivity() must be non-null here.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        imm = ((InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE));
        searchManager = ((SearchManager) getActivity().getSystemService(android.content.Context.SEARCH_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        adapter = ChallengeFriendsAdapter_.getInstance_(getActivity(), this);
        twUtil = TwitterUtil_.getInstance_(getActivity());
        fbUtil = FacebookUtil_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating the fragment layout when the base class returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_quiz_challenge, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references keeps no old view alive; onViewChanged binds them again on the
        // next view.
        contentView_ = null;
        layout = null;
        loading = null;
        recyclerView = null;
        emptyList = null;
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        // The list id is bound to the recyclerView field; initViews runs only after all four views
        // are assigned.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        emptyList = ((View) hasViews.internalFindViewById(R.id.emptyList));
        initViews();
    }

    /**
     * Always posts, even from the main thread, so the body runs after the current task;
     * errorOccured, loaded, loading, onError, onLoaded and onLoading behave the same way.
     */
    @Override
    public void enableNext() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                QuizChallengeFragment_.super.enableNext();
            }
        }, 0);
    }

    @Override
    public void errorOccured(final Context c) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                QuizChallengeFragment_.super.errorOccured(c);
            }
        }, 0);
    }

    @Override
    public void fbConnecting() {
        // Runs inline on the main thread and posts otherwise; every Facebook and Twitter callback
        // below follows this pattern. Since loaded and loading always post, the indicator change
        // inside them is still queued.
        if ((Thread.currentThread()) == (Looper.getMainLooper().getThread())) {
            super.fbConnecting();
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                QuizChallengeFragment_.super.fbConnecting();
            }
        }, 0);
    }

    @Override
    public void fbDisconnecting() {
        if ((Thread.currentThread()) == (Looper.getMainLooper().getThread())) {
            super.fbDisconnecting();
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                QuizChallengeFragment_.super.fbDisconnecting();
            }
        }, 0);
    }

    @Override
    public void fbFailure(final String error) {
        if ((Thread.currentThread()) == (Looper.getMainLooper().getThread())) {
            super.fbFailure(error);
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                QuizChallengeFragment_.super.fbFailure(error);
            }
        }, 0);
    }

    @Override
    public void fbLoginSuccess(final RestUser user) {
        if ((Thread.currentThread()) == (Looper.getMainLooper().getThread())) {
            super.fbLoginSuccess(user);
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                QuizChallengeFragment_.super.fbLoginSuccess(user);
            }
        }, 0);
    }

    @Override
    public void fbLogoutSuccess() {
        if ((Thread.currentThread()) == (Looper.getMainLooper().getThread())) {
            super.fbLogoutSuccess();
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                QuizChallengeFragment_.super.fbLogoutSuccess();
            }
        }, 0);
    }

    /**
     * Because this posts, loaded called from onPause takes effect only after onPause returns.
     */
    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                QuizChallengeFragment_.super.loaded();
            }
        }, 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                QuizChallengeFragment_.super.loading();
            }
        }, 0);
    }

    @Override
    public void onError(final int key, final int page, final int currentTotal, final Exception e) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                QuizChallengeFragment_.super.onError(key, page, currentTotal, e);
            }
        }, 0);
    }

    @Override
    public void onLoaded(final int key, final int page, final int currentTotal) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                QuizChallengeFragment_.super.onLoaded(key, page, currentTotal);
            }
        }, 0);
    }

    @Override
    public void onLoading(final int key, final int page) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                QuizChallengeFragment_.super.onLoading(key, page);
            }
        }, 0);
    }

    @Override
    public void twConnecting() {
        if ((Thread.currentThread()) == (Looper.getMainLooper().getThread())) {
            super.twConnecting();
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                QuizChallengeFragment_.super.twConnecting();
            }
        }, 0);
    }

    @Override
    public void twDisconnecting() {
        if ((Thread.currentThread()) == (Looper.getMainLooper().getThread())) {
            super.twDisconnecting();
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                QuizChallengeFragment_.super.twDisconnecting();
            }
        }, 0);
    }

    @Override
    public void twFailure(final String error) {
        if ((Thread.currentThread()) == (Looper.getMainLooper().getThread())) {
            super.twFailure(error);
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                QuizChallengeFragment_.super.twFailure(error);
            }
        }, 0);
    }

    @Override
    public void twLoginSuccess(final RestUser user) {
        if ((Thread.currentThread()) == (Looper.getMainLooper().getThread())) {
            super.twLoginSuccess(user);
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                QuizChallengeFragment_.super.twLoginSuccess(user);
            }
        }, 0);
    }

    @Override
    public void twLogoutSuccess() {
        if ((Thread.currentThread()) == (Looper.getMainLooper().getThread())) {
            super.twLogoutSuccess();
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                QuizChallengeFragment_.super.twLogoutSuccess();
            }
        }, 0);
    }

    /**
     * Only the Next item is handled here; other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuNext) {
            menuNext();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Items are inflated and assigned before the base method runs, which configures the search
        // view from menuSearch and hides menuNext.
        menuInflater.inflate(R.menu.quiz_challenge, menu);
        menuSearch = menu.findItem(R.id.menuSearch);
        menuNext = menu.findItem(R.id.menuNext);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Without arguments or without the key, leaderboard stays null.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(LEADERBOARD_ARG)) {
                leaderboard = Parcels.unwrap(args_.getParcelable(LEADERBOARD_ARG));
            }
        }
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // Returns null for a class never stored.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are read back by restoreSavedInstanceState_ during the next init_.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putParcelable("leaderboard", Parcels.wrap(leaderboard));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle on first creation keeps the argument values.
        if (savedInstanceState== null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        leaderboard = Parcels.unwrap(savedInstanceState.getParcelable("leaderboard"));
    }

    /**
     * Collects arguments into a bundle that build attaches to a new fragment.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<QuizChallengeFragment_.FragmentBuilder_, QuizChallengeFragment>
    {


        /**
         * Wrapped with Parceler so the model can travel in the bundle; injectFragmentArguments_
         * unwraps it.
         */
        public QuizChallengeFragment_.FragmentBuilder_ leaderboard(RestQuizLeaderboard leaderboard) {
            args.putParcelable(LEADERBOARD_ARG, Parcels.wrap(leaderboard));
            return this;
        }

        @Override
        public QuizChallengeFragment build() {
            // Returns this subclass, so injection and main-thread routing apply to every built
            // instance.
            QuizChallengeFragment_ fragment_ = new QuizChallengeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
