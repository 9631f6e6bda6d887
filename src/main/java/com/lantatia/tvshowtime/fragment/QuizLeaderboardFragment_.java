/*
 * Subclass of QuizLeaderboardFragment that does the wiring its annotations ask for through the
 * AndroidAnnotations runtime. It copies fragment arguments and saved state into the base fields,
 * fetches the application and helper instances, finds the layout's views and hooks up their
 * clicks, and sends several base methods to the UI thread. onCreate runs this injection before the
 * base onCreate, with this fragment's own view-changed notifier installed so that the registration
 * lands there. onViewCreated later fires that notifier, which calls onViewChanged; it looks up
 * views under the content view kept by onCreateView and then calls initViews. The nested builder
 * packs arguments into a Bundle that injection reads back under the same keys.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.CtaHelper_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.widget.TZCountingTextView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizLeaderboardFragment_
    extends QuizLeaderboardFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by FragmentBuilder_, which writes them, and injectFragmentArguments_,
     * which reads them back; renaming only one side leaves that argument absent.
     */
    public final static String QUIZ_LEADERBOARD_PARCEL_ARG = "quizLeaderboardParcel";
    public final static String QUIZ_ID_ARG = "quizId";
    public final static String CHALLENGER_ID_ARG = "challengerId";
    public final static String CLOSE_BUTTON_ARG = "closeButton";
    /**
     * Root view from onCreateView that internalFindViewById searches under; it is null before the
     * view exists and after onDestroyView, and then every lookup returns null.
     */
    private View contentView_;
    /**
     * Per-instance notifier. onCreate installs it as the current one so that init_ registers this
     * fragment with it, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored by putBean, keyed by class; getBean returns null for a class that was never
     * put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public QuizLeaderboardFragment_() {
    }

    /**
     * Starting point for creating the fragment with arguments, for example
     * builder().quizId(7).closeButton(true).build().
     */
    public static QuizLeaderboardFragment_.FragmentBuilder_ builder() {
        return new QuizLeaderboardFragment_.FragmentBuilder_();
    }

    /**
     * Order matters. The listener registers with whichever notifier onCreate made current.
     * Arguments come first, then the application and helpers, then saved state, which overwrites
     * the parcel, quiz id and challenger id taken from arguments. The base init() runs last, so it
     * sees the final values.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getActivity());
        ctaHelper = CtaHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    /**
     * Each field is set only when its key is present, so a missing argument keeps the field's
     * initial value; a null Bundle skips all four.
     */
    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(QUIZ_LEADERBOARD_PARCEL_ARG)) {
                quizLeaderboardParcel = args.getParcelable(QUIZ_LEADERBOARD_PARCEL_ARG);
            }
            if (args.containsKey(QUIZ_ID_ARG)) {
                quizId = args.getInt(QUIZ_ID_ARG);
            }
            if (args.containsKey(CHALLENGER_ID_ARG)) {
                challengerId = args.getInt(CHALLENGER_ID_ARG);
            }
            if (args.containsKey(CLOSE_BUTTON_ARG)) {
                closeButton = args.getBoolean(CLOSE_BUTTON_ARG);
            }
        }
    }

    /**
     * On first creation the Bundle is null and the argument values stand. On recreation the values
     * written by onSaveInstanceState replace them; closeButton is not among them and keeps its
     * argument value.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        quizLeaderboardParcel = savedInstanceState.getParcelable("quizLeaderboardParcel");
        quizId = savedInstanceState.getInt("quizId");
        challengerId = savedInstanceState.getInt("challengerId");
    }

    /**
     * Hands the base call to UiThreadExecutor to run on the main thread, so callers on other
     * threads can report errors. initLeaderboard, initMyResults, loaded, loading and
     * updateQuizLeaderboard below follow the same pattern.
     */
    @Override
    public void errorOccured(final Context context) {
        UiThreadExecutor.runTask("",
            new Runnable() {

                @Override
                public void run() {
                    QuizLeaderboardFragment_.super.errorOccured(context);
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

    @Override
    public void initLeaderboard() {
        UiThreadExecutor.runTask("",
            new Runnable() {

                @Override
                public void run() {
                    QuizLeaderboardFragment_.super.initLeaderboard();
                }
            }
        , 0L);
    }

    @Override
    public void initMyResults() {
        UiThreadExecutor.runTask("",
            new Runnable() {

                @Override
                public void run() {
                    QuizLeaderboardFragment_.super.initMyResults();
                }
            }
        , 0L);
    }

    /**
     * Returns null rather than failing when no view exists. The cast to T is unchecked, so a view
     * of the wrong type shows up as a ClassCastException at the caller's cast.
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
                    QuizLeaderboardFragment_.super.loaded();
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
                    QuizLeaderboardFragment_.super.loading();
                }
            }
        , 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before; putting it back afterwards
        // limits this fragment's notifier to the registrations made by init_ and the base
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the base class is used as is; otherwise the leaderboard layout is
        // inflated without attaching, because the fragment manager adds it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_quiz_leaderboard, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Base teardown runs first while the views are still set. Afterwards the content view and
        // the bound views are dropped so the fragment no longer holds the old hierarchy.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        layout = null;
        appbar = null;
        quizImage = null;
        quizInfo = null;
        quizTitle = null;
        btCloseLeaderboard = null;
        show = null;
        showRange = null;
        profileImage1 = null;
        profileImage2 = null;
        userScore = null;
        quizSummary = null;
        tabs = null;
        tabsShadow = null;
        pager = null;
        loading = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys here must match restoreSavedInstanceState_. closeButton is not saved; it comes back
        // from the fragment arguments, which the framework keeps across recreation.
        super.onSaveInstanceState(outState);
        outState.putBoolean("mRefresh", mRefresh);
        outState.putParcelable("quizLeaderboardParcel", quizLeaderboardParcel);
        outState.putInt("quizId", quizId);
        outState.putInt("challengerId", challengerId);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the layout lacks that id. Fields take whatever is found, and
        // only the two click hookups below check for null.
        layout = hasViews.internalFindViewById(com.google.android.material.R.id.layout);
        loading = hasViews.internalFindViewById(R.id.loading);
        appbar = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar));
        quizImage = ((ImageView) hasViews.internalFindViewById(R.id.quizImage));
        quizInfo = ((RelativeLayout) hasViews.internalFindViewById(R.id.quizInfo));
        quizTitle = ((TextView) hasViews.internalFindViewById(R.id.quizTitle));
        btCloseLeaderboard = ((ImageView) hasViews.internalFindViewById(R.id.btCloseLeaderboard));
        show = ((TextView) hasViews.internalFindViewById(R.id.show));
        showRange = ((TextView) hasViews.internalFindViewById(R.id.showRange));
        profileImage1 = ((ImageView) hasViews.internalFindViewById(R.id.profileImage1));
        profileImage2 = ((ImageView) hasViews.internalFindViewById(R.id.profileImage2));
        userScore = ((TZCountingTextView) hasViews.internalFindViewById(R.id.userScore));
        quizSummary = ((TextView) hasViews.internalFindViewById(R.id.quizSummary));
        tabs = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
        tabsShadow = hasViews.internalFindViewById(R.id.tabsShadow);
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        // The share view is needed only for its click listener, so it stays local.
        View view_quiz_external = hasViews.internalFindViewById(R.id.quiz_share);
        if (btCloseLeaderboard!= null) {
            btCloseLeaderboard.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuizLeaderboardFragment_.this.btCloseLeaderboard();
                }
            });
        }
        if (view_quiz_external!= null) {
            view_quiz_external.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuizLeaderboardFragment_.this.btShare();
                }
            });
        }
        // Runs after every view field is assigned, so initViews can use them.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the view source, after the base class has
        // handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings({
        "unchecked"
    })
    public<T extends Object >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void updateQuizLeaderboard(final RestQuizLeaderboard quizLeaderboard) {
        UiThreadExecutor.runTask("",
            new Runnable() {

                @Override
                public void run() {
                    QuizLeaderboardFragment_.super.updateQuizLeaderboard(quizLeaderboard);
                }
            }
        , 0L);
    }

    @SuppressWarnings("unchecked")
    public static class FragmentBuilder_
        extends FragmentBuilder<QuizLeaderboardFragment_.FragmentBuilder_, QuizLeaderboardFragment >
    {


        @Override
        public QuizLeaderboardFragment build() {
            QuizLeaderboardFragment_ fragment_ = new QuizLeaderboardFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stored as given, so the value must already be Parcelable; injection reads it back with
         * getParcelable.
         */
        public QuizLeaderboardFragment_.FragmentBuilder_ quizLeaderboardParcel(Parcelable quizLeaderboardParcel) {
            args.putParcelable(QUIZ_LEADERBOARD_PARCEL_ARG, quizLeaderboardParcel);
            return this;
        }

        public QuizLeaderboardFragment_.FragmentBuilder_ quizId(int quizId) {
            args.putInt(QUIZ_ID_ARG, quizId);
            return this;
        }

        public QuizLeaderboardFragment_.FragmentBuilder_ challengerId(int challengerId) {
            args.putInt(CHALLENGER_ID_ARG, challengerId);
            return this;
        }

        public QuizLeaderboardFragment_.FragmentBuilder_ closeButton(boolean closeButton) {
            args.putBoolean(CLOSE_BUTTON_ARG, closeButton);
            return this;
        }
    }

}
