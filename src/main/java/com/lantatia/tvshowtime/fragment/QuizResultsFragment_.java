/*
 * Subclass of QuizResultsFragment that fills in its arguments, saved state, helper objects and
 * view fields, sends the UI callbacks to the main thread and runs the leaderboard load on a
 * background thread. onCreate first fills fields from the argument bundle, then overwrites them
 * from any saved state, and then calls init(). onViewCreated later triggers onViewChanged, which
 * binds the views and click handlers before calling initViews(). onDestroyView clears the view
 * fields, so they hold views only between onViewCreated and onDestroyView. FragmentBuilder_ writes
 * the same bundle keys that injectFragmentArguments_ reads.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.QuizResultsAdapter_;
import com.lantatia.tvshowtime.helper.CtaHelper_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.widget.BaseTextView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizResultsFragment_
    extends QuizResultsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Argument keys. The builder setters and the saved-state methods spell the same strings as
     * literals, so renaming a key means changing every copy.
     */
    public final static String QUIZ_ID_ARG = "quizId";
    public final static String QUIZ_LEADERBOARD_PARCEL_ARG = "quizLeaderboardParcel";
    public final static String CHALLENGER_ID_ARG = "challengerId";
    /**
     * The view returned by onCreateView. internalFindViewById searches only inside it.
     */
    private View contentView_;
    /**
     * This fragment's own notifier. onCreate makes it current while init_ registers this fragment,
     * and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class for putBean and getBean. It holds one instance per class, and a
     * second put for the same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only while creation runs, so the registration inside
        // init_ lands on this fragment's notifier. The previous notifier is put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the superclass onCreate already sees the arguments,
        // helpers and restored state.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Order matters here. Arguments are applied first and saved state then overwrites them, so
        // after a recreation the saved values win. init() runs last, with every field already set.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = QuizResultsAdapter_.getInstance_(getActivity(), this);
        tzIntent = TZIntent_.getInstance_(getActivity());
        ctaHelper = CtaHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins. Only when it returns null is fragment_quiz_results
        // inflated, without attaching it, because the fragment manager adds the returned view to
        // the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_quiz_results, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static QuizResultsFragment_.FragmentBuilder_ builder() {
        return new QuizResultsFragment_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when there is no content view, which is before onCreateView and after
        // onDestroyView. The cast is unchecked, so a wrong T fails with ClassCastException at the
        // caller.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never put.
        return ((T) beans_.get(beanClass));
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Only keys present in the arguments are applied. An absent key leaves its field
        // untouched, for example when the builder never called challengerId(...).
        if (args!= null) {
            if (args.containsKey(QUIZ_ID_ARG)) {
                // The builder stores quizId with putSerializable, so it is read back as a
                // Serializable and cast to Integer. A null quizId comes back as null.
                quizId = ((Integer) args.getSerializable(QUIZ_ID_ARG));
            }
            if (args.containsKey(QUIZ_LEADERBOARD_PARCEL_ARG)) {
                quizLeaderboardParcel = args.getParcelable(QUIZ_LEADERBOARD_PARCEL_ARG);
            }
            if (args.containsKey(CHALLENGER_ID_ARG)) {
                challengerId = args.getInt(CHALLENGER_ID_ARG);
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first creation there is nothing to restore, and the argument values stay.
        if (savedInstanceState == null) {
            return ;
        }
        // Unlike the arguments, every key here is read unconditionally. A missing key yields the
        // Bundle default (false, null, null or 0) and overwrites the argument value.
        // onSaveInstanceState writes all four keys, so they are present whenever this bundle came
        // from it.
        this.mRefresh = ((boolean) savedInstanceState.getBoolean("mRefresh"));
        this.quizId = ((Integer) savedInstanceState.getSerializable("quizId"));
        this.quizLeaderboardParcel = savedInstanceState.getParcelable("quizLeaderboardParcel");
        this.challengerId = savedInstanceState.getInt("challengerId");
    }

    @Override
    public void onDestroyView() {
        // The view references are dropped after the superclass has handled view destruction, so
        // the fragment does not hold the old hierarchy while it has no view. The next
        // onViewChanged assigns them again.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        quizHeader = null;
        quizImage = null;
        resultsTitle = null;
        resultsAbout = null;
        show = null;
        recyclerView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes exactly the four keys that restoreSavedInstanceState_ reads.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("quizId", quizId);
        outState.putParcelable("quizLeaderboardParcel", quizLeaderboardParcel);
        outState.putInt("challengerId", challengerId);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // layout is looked up with an id from the Material Components library's R class, not the
        // app's own. A layout without that id leaves the field null.
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        quizHeader = hasViews.internalFindViewById(R.id.quizHeader);
        quizImage = ((ImageView) hasViews.internalFindViewById(R.id.quizImage));
        resultsTitle = ((BaseTextView) hasViews.internalFindViewById(R.id.resultsTitle));
        resultsAbout = hasViews.internalFindViewById(R.id.resultsAbout);
        show = ((BaseTextView) hasViews.internalFindViewById(R.id.show));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        // The close and share buttons are optional. A listener is set only when the view exists,
        // and clicks go to btClose() and btShare().
        View view_btClose = hasViews.internalFindViewById(R.id.btClose);
        View view_btShare = hasViews.internalFindViewById(R.id.btShare);
        if (view_btClose!= null) {
            view_btClose.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btClose();
                }

            }
            );
        }
        if (view_btShare!= null) {
            view_btShare.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btShare();
                }

            }
            );
        }
        // initViews() runs last so it can use every field assigned above.
        initViews();
    }

    @Override
    public void errorOccured(final Context context) {
        // The superclass method runs on the main thread through UiThreadExecutor with zero delay,
        // so a caller on any thread can report an error. The call returns before the method has
        // run. loaded, loading, quizLeaderboardLoaded, quizNotLoaded and quizLeaderboardNotFound
        // are wrapped the same way.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizResultsFragment_.super.errorOccured(context);
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizResultsFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizResultsFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void loadLeaderboard(final int offset, final boolean withLoading) {
        // Runs the superclass load on a BackgroundExecutor thread, so the caller returns at once
        // with offset and withLoading captured.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    QuizResultsFragment_.super.loadLeaderboard(offset, withLoading);
                } catch (Throwable e) {
                    // A failure in the background load cannot reach the caller, which has already
                    // returned, so it is handed to the default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void quizLeaderboardLoaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizResultsFragment_.super.quizLeaderboardLoaded();
            }

        }
        , 0);
    }

    @Override
    public void quizNotLoaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizResultsFragment_.super.quizNotLoaded();
            }

        }
        , 0);
    }

    @Override
    public void quizLeaderboardNotFound() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizResultsFragment_.super.quizLeaderboardNotFound();
            }

        }
        , 0);
    }

    /**
     * Each setter writes one key into args and returns the builder for chaining. build() attaches
     * that bundle to a new QuizResultsFragment_, and injectFragmentArguments_ reads it during
     * onCreate.
     */
    public static  class FragmentBuilder_
        extends FragmentBuilder<QuizResultsFragment_.FragmentBuilder_, QuizResultsFragment>
    {


        @Override
        public QuizResultsFragment build() {
            QuizResultsFragment_ fragment_ = new QuizResultsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public QuizResultsFragment_.FragmentBuilder_ quizId(Integer quizId) {
            // quizId is a nullable Integer, so it is stored as a Serializable, and
            // injectFragmentArguments_ reads it back with getSerializable.
            args.putSerializable("quizId", quizId);
            return this;
        }

        public QuizResultsFragment_.FragmentBuilder_ quizLeaderboardParcel(Parcelable quizLeaderboardParcel) {
            args.putParcelable("quizLeaderboardParcel", quizLeaderboardParcel);
            return this;
        }

        public QuizResultsFragment_.FragmentBuilder_ challengerId(int challengerId) {
            args.putInt("challengerId", challengerId);
            return this;
        }

    }

}
