/*
 * Subclass of QuizLeaderboardTabFragment that performs its annotation-driven setup through the
 * AndroidAnnotations runtime. During onCreate it reads arguments, creates the adapter, restores
 * saved state and calls init(), all before the base onCreate. onViewCreated then finds the list
 * and loading views and calls initViews. The adapter callbacks, refreshAll and the loading
 * indicator methods are sent to the UI thread, so the adapter may report from any thread.
 * RestQuizLeaderboard goes through Bundles wrapped with Parceler, both as an argument and in saved
 * state.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.QuizLeaderboardAdapter_;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.widget.AppBarRecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class QuizLeaderboardTabFragment_
    extends QuizLeaderboardTabFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Argument keys written by FragmentBuilder_ and read by injectFragmentArguments_.
     */
    public final static String QUIZ_LEADERBOARD_ARG = "quizLeaderboard";
    public final static String CHALLENGER_ID_ARG = "challenger_id";
    public final static String IS_TEAM_ARG = "is_team";
    /**
     * Root view that internalFindViewById searches; it is null outside the view's lifetime.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public QuizLeaderboardTabFragment_() {
    }

    public static QuizLeaderboardTabFragment_.FragmentBuilder_ builder() {
        return new QuizLeaderboardTabFragment_.FragmentBuilder_();
    }

    /**
     * The adapter exists before init() runs, which binds it, and restored state overrides the
     * argument values read just before it.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        // Created once per fragment instance with the activity and this fragment, so it outlives
        // view recreation.
        adapter = QuizLeaderboardAdapter_.getInstance_(getActivity(), this);
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    /**
     * The leaderboard argument is a Parceler wrapper and is unwrapped back to RestQuizLeaderboard;
     * a missing key leaves the field's default.
     */
    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(QUIZ_LEADERBOARD_ARG)) {
                quizLeaderboard = ((RestQuizLeaderboard) Parcels.unwrap(args.getParcelable(QUIZ_LEADERBOARD_ARG)));
            }
            if (args.containsKey(CHALLENGER_ID_ARG)) {
                challenger_id = args.getInt(CHALLENGER_ID_ARG);
            }
            if (args.containsKey(IS_TEAM_ARG)) {
                is_team = args.getBoolean(IS_TEAM_ARG);
            }
        }
    }

    /**
     * onSaveInstanceState writes all four keys, so on recreation each restored value comes from
     * the saved Bundle rather than a default.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        quizLeaderboard = ((RestQuizLeaderboard) Parcels.unwrap(savedInstanceState.getParcelable("quizLeaderboard")));
        challenger_id = savedInstanceState.getInt("challenger_id");
        is_team = savedInstanceState.getBoolean("is_team");
    }

    /**
     * errorOccured, loaded and loading all hand their base call to UiThreadExecutor for the main
     * thread.
     */
    @Override
    public void errorOccured(final Context context) {
        UiThreadExecutor.runTask("",
            new Runnable() {

                @Override
                public void run() {
                    QuizLeaderboardTabFragment_.super.errorOccured(context);
                }
            }
        , 0L);
    }

    @SuppressWarnings({
        "unchecked"
    })
    public<T extends Object >T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    /**
     * Returns null before onCreateView and after onDestroyView.
     */
    @Override
    public<T extends View >T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("",
            new Runnable() {

                @Override
                public void run() {
                    QuizLeaderboardTabFragment_.super.loaded();
                }
            }
        , 0L);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("",
            new Runnable() {

                @Override
                public void run() {
                    QuizLeaderboardTabFragment_.super.loading();
                }
            }
        , 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this fragment's notifier first makes init_'s registration land on it; the
        // previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is used if the base returns one; otherwise the tab layout is inflated
        // without attaching.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_quiz_leaderboard_tab, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Base teardown goes first because it calls setAdapter(null) on leaderboardList, which is
        // nulled only afterwards.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        leaderboardList = null;
    }

    /**
     * The base onError calls onLoaded on this object, and that call reaches the override below, so
     * it also goes through UiThreadExecutor.
     */
    @Override
    public void onError(final int source_id, final int page, final int nbPages, final Exception nested) {
        UiThreadExecutor.runTask("",
            new Runnable() {

                @Override
                public void run() {
                    QuizLeaderboardTabFragment_.super.onError(source_id, page, nbPages, nested);
                }
            }
        , 0L);
    }

    /**
     * The parameters are final so the Runnable can capture them.
     */
    @Override
    public void onLoaded(final int source_id, final int page, final int nbPages) {
        UiThreadExecutor.runTask("",
            new Runnable() {

                @Override
                public void run() {
                    QuizLeaderboardTabFragment_.super.onLoaded(source_id, page, nbPages);
                }
            }
        , 0L);
    }

    @Override
    public void onLoading(final int source_id, final int page) {
        UiThreadExecutor.runTask("",
            new Runnable() {

                @Override
                public void run() {
                    QuizLeaderboardTabFragment_.super.onLoading(source_id, page);
                }
            }
        , 0L);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mRefresh", mRefresh);
        // Wrapped with Parceler so the model can be stored in the Bundle; the key matches
        // restoreSavedInstanceState_.
        outState.putParcelable("quizLeaderboard", Parcels.wrap(quizLeaderboard));
        outState.putInt("challenger_id", challenger_id);
        outState.putBoolean("is_team", is_team);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        leaderboardList = ((AppBarRecyclerView) hasViews.internalFindViewById(R.id.leaderboardList));
        // initViews runs last, after leaderboardList is set, because it configures that list.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings({
        "unchecked"
    })
    public<T extends Object >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * The base refresh calls refreshAll on this object, so refreshes from either entry point reach
     * the base refreshAll on the UI thread.
     */
    @Override
    public void refreshAll() {
        UiThreadExecutor.runTask("",
            new Runnable() {

                @Override
                public void run() {
                    QuizLeaderboardTabFragment_.super.refreshAll();
                }
            }
        , 0L);
    }

    @SuppressWarnings("unchecked")
    public static class FragmentBuilder_
        extends FragmentBuilder<QuizLeaderboardTabFragment_.FragmentBuilder_, QuizLeaderboardTabFragment >
    {


        @Override
        public QuizLeaderboardTabFragment build() {
            // A new fragment per build, carrying the builder's arguments for injection in
            // onCreate.
            QuizLeaderboardTabFragment_ fragment_ = new QuizLeaderboardTabFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Wrapped with Parceler here and unwrapped in injectFragmentArguments_.
         */
        public QuizLeaderboardTabFragment_.FragmentBuilder_ quizLeaderboard(RestQuizLeaderboard quizLeaderboard) {
            args.putParcelable(QUIZ_LEADERBOARD_ARG, Parcels.wrap(quizLeaderboard));
            return this;
        }

        public QuizLeaderboardTabFragment_.FragmentBuilder_ challenger_id(int challenger_id) {
            args.putInt(CHALLENGER_ID_ARG, challenger_id);
            return this;
        }

        public QuizLeaderboardTabFragment_.FragmentBuilder_ is_team(boolean is_team) {
            args.putBoolean(IS_TEAM_ARG, is_team);
            return this;
        }
    }

}
