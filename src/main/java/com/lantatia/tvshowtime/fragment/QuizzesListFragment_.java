/*
 * Subclass of QuizzesListFragment that injects userId from the arguments, creates the app and
 * adapter objects, binds the view fields and the sort-row click, and moves UI callbacks to the
 * main thread. onCreate fills the fields and calls init() before super.onCreate. onViewCreated
 * triggers onViewChanged, which ends in initViews(). Here only mRefresh goes to and comes from
 * saved state, while userId comes from the arguments. The load callbacks run inline when already
 * on the main thread and are posted there from other threads, whereas loaded, loading and
 * errorOccured are always posted.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.QuizzesListAdapter_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizzesListFragment_
    extends QuizzesListFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Argument key read by injectFragmentArguments_. The builder writes the same string as a
     * literal.
     */
    public final static String USER_ID_ARG = "userId";
    private View contentView_;
    /**
     * This fragment's own notifier. It is made current during onCreate and fired from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class. A second put for the same class replaces the first, and a get for
     * a class never put returns null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier during creation makes the registration in init_
        // attach to it. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are applied before init(), which binds the adapter to userId, so userId is
        // already set when the binding happens. Saved state is restored between the adapter's
        // creation and init().
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = QuizzesListAdapter_.getInstance_(getActivity(), this);
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins. Otherwise fragment_quizzes_list is inflated without
        // attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_quizzes_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static QuizzesListFragment_.FragmentBuilder_ builder() {
        return new QuizzesListFragment_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when there is no content view, which is before onCreateView and after
        // onDestroyView.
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
        return ((T) beans_.get(beanClass));
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // userId changes only when the key is present. It was stored with putSerializable, so
            // a null userId comes back as null.
            if (args.containsKey(USER_ID_ARG)) {
                userId = ((Integer) args.getSerializable(USER_ID_ARG));
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Only mRefresh is restored here, and a missing key reads as false.
        this.mRefresh = ((boolean) savedInstanceState.getBoolean("mRefresh"));
    }

    @Override
    public void onDestroyView() {
        // The view references are cleared after the superclass handles view destruction.
        // onViewChanged reassigns them for the next view.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        root = null;
        sortLayout = null;
        selectedSort = null;
        sortBtn = null;
        quizzesList = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the one key that restoreSavedInstanceState_ reads.
        outState.putBoolean("mRefresh", mRefresh);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // layout uses an id from the Material Components library's R class. The other views use
        // the app's own ids.
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        root = ((ViewGroup) hasViews.internalFindViewById(R.id.root));
        sortLayout = hasViews.internalFindViewById(R.id.sortLayout);
        selectedSort = ((TextView) hasViews.internalFindViewById(R.id.selectedSort));
        sortBtn = ((ImageView) hasViews.internalFindViewById(R.id.sortBtn));
        quizzesList = ((RecyclerView) hasViews.internalFindViewById(R.id.quizzesList));
        // The click listener is attached only when the sort row exists in the layout.
        if (sortLayout!= null) {
            sortLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    sortLayout();
                }

            }
            );
        }
        // initViews() runs last so that quizzesList, selectedSort and root are already assigned.
        initViews();
    }

    @Override
    public void errorOccured(final Context context) {
        // errorOccured, loaded and loading are always posted to the main thread with zero delay,
        // even when called from it, so they run after the caller returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizzesListFragment_.super.errorOccured(context);
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizzesListFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizzesListFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void onError(final int what, final int offset, final int nb, final Exception e) {
        // When already on the main thread, the superclass callback runs inline, so its effect is
        // visible when the call returns. From any other thread it is posted with zero delay.
        // onLoaded and onLoading use the same check, so the adapter can report from any thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(what, offset, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    QuizzesListFragment_.super.onError(what, offset, nb, e);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoaded(final int what, final int offset, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(what, offset, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    QuizzesListFragment_.super.onLoaded(what, offset, nb);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoading(final int what, final int offset) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(what, offset);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    QuizzesListFragment_.super.onLoading(what, offset);
                }

            }
            , 0);
        }
    }

    /**
     * Each setter writes one key into args and returns the builder. build() attaches the bundle to
     * a new QuizzesListFragment_, and onCreate reads it through injectFragmentArguments_.
     */
    public static  class FragmentBuilder_
        extends FragmentBuilder<QuizzesListFragment_.FragmentBuilder_, QuizzesListFragment>
    {


        @Override
        public QuizzesListFragment build() {
            QuizzesListFragment_ fragment_ = new QuizzesListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public QuizzesListFragment_.FragmentBuilder_ userId(Integer userId) {
            // userId is a nullable Integer, so it is stored as a Serializable to match the
            // getSerializable read in injectFragmentArguments_.
            args.putSerializable("userId", userId);
            return this;
        }

    }

}
