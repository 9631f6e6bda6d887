/*
 * Builds and runs the compose-comment screen on top of ComposeCommentFragment by filling its
 * inherited fields and forwarding lifecycle steps to it. In onCreate, init_ loads fade animations,
 * reads the arguments bundle written by FragmentBuilder_, resolves system services, the
 * application and the prefs helper, applies any saved state, and calls init(). Once the view
 * exists, onViewChanged binds the toolbar, text field, tip section and post button, and wires the
 * button's click to btnPost(). postComment runs the parent's work on a background thread, while
 * the posting, result and error callbacks are posted to the UI thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.widget.BaseButton;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ComposeCommentFragment_
    extends ComposeCommentFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Argument keys shared by the builder setters and injectFragmentArguments_; saved state reuses
     * the same strings.
     */
    public final static String SHOW_NAME_ARG = "showName";
    public final static String SHOW_ID_ARG = "showId";
    public final static String SHOW_PARCEL_ARG = "showParcel";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate with this fragment's notifier active, so the listener
        // registration lands here; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ComposeCommentFragment_ .FragmentBuilder_ builder() {
        return new ComposeCommentFragment_ .FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates fragment_compose_comment only when the parent supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_compose_comment, container, false);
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
        // Drops the root and all bound views; onViewChanged binds them again for the next view.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        appBarLayout = null;
        toolbar = null;
        postCommentText = null;
        tipSection = null;
        btnPost = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The animations and both system services come from getActivity(), so this code needs the
        // fragment to be attached, as it is by onCreate.
        fadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
        injectFragmentArguments_();
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        windowManager = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        prefsHelper = PrefsHelper_.getInstance_(getActivity());
        // Runs after argument injection, so saved values override argument values for the same
        // keys.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Each key is applied only if present; with no bundle, showId, showName and showParcel
        // keep their defaults.
        if (args!= null) {
            if (args.containsKey(SHOW_ID_ARG)) {
                showId = ((Integer) args.getSerializable(SHOW_ID_ARG));
            }
            if (args.containsKey(SHOW_NAME_ARG)) {
                showName = args.getString(SHOW_NAME_ARG);
            }
            if (args.containsKey(SHOW_PARCEL_ARG)) {
                showParcel = args.getParcelable(SHOW_PARCEL_ARG);
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Returns early on first creation, so only the arguments apply.
        if (savedInstanceState == null) {
            return ;
        }
        // Keys are read without presence checks, so a missing showName or showId comes back null.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        showId = ((Integer) savedInstanceState.getSerializable("showId"));
        showName = savedInstanceState.getString("showName");
        showParcel = savedInstanceState.getParcelable("showParcel");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Must stay in step with restoreSavedInstanceState_, which reads these keys directly.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("showId", showId);
        outState.putString("showName", showName);
        outState.putParcelable("showParcel", showParcel);
    }

    @Override
    public <T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        // Null before the view is created or after it is destroyed, and for ids not in the layout.
        return ((contentView_ == null)?(null):(contentView_.findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appBarLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        postCommentText = ((TextView) hasViews.internalFindViewById(R.id.postCommentText));
        tipSection = hasViews.internalFindViewById(R.id.tipSection);
        btnPost = ((BaseButton) hasViews.internalFindViewById(R.id.btnPost));
        // The button is wired only if the layout has one; each click calls the parent's btnPost().
        if (btnPost!= null) {
            btnPost.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ComposeCommentFragment_.this.btnPost();
                }

            }
            );
        }
        // Called after every view field and the click listener are set.
        initViews();
    }

    @Override
    public void commentPosted(final RestComment comment) {
        // Always posted to the UI thread with no delay, so it may be called from the background
        // task that posts the comment.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ComposeCommentFragment_.super.commentPosted(comment);
            }

        }
        , 0);
    }

    @Override
    public void posting() {
        // Always posted, so the posting state appears on the UI thread even when requested from a
        // worker.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ComposeCommentFragment_.super.posting();
            }

        }
        , 0);
    }

    @Override
    public void resetButton() {
        // Always posted to the UI thread, like the other button and state updates.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ComposeCommentFragment_.super.resetButton();
            }

        }
        , 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ComposeCommentFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ComposeCommentFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void postComment(final String comment) {
        // The parent's postComment runs on a BackgroundExecutor thread with no delay, so this
        // returns at once. Any Throwable it raises is passed to the default uncaught-exception
        // handler for the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ComposeCommentFragment_.super.postComment(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );

    }

    @Override
    public void errorOccured() {
        // Both errorOccured overloads are posted to the UI thread, so either can be called from
        // the background post.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ComposeCommentFragment_.super.errorOccured();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ComposeCommentFragment_.super.errorOccured(context);
            }

        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ComposeCommentFragment_ .FragmentBuilder_, ComposeCommentFragment>
    {


        @Override
        public ComposeCommentFragment build() {
            // Returns a new instance carrying the builder's bundle; values are read when its
            // onCreate runs.
            ComposeCommentFragment_ fragment_ = new ComposeCommentFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Setters chain, for example builder().showId(4).showName(name).build().
         */
        public ComposeCommentFragment_ .FragmentBuilder_ showId(Integer showId) {
            args.putSerializable(SHOW_ID_ARG, showId);
            return this;
        }

        public ComposeCommentFragment_ .FragmentBuilder_ showName(String showName) {
            args.putString(SHOW_NAME_ARG, showName);
            return this;
        }

        public ComposeCommentFragment_ .FragmentBuilder_ showParcel(Parcelable showParcel) {
            args.putParcelable(SHOW_PARCEL_ARG, showParcel);
            return this;
        }

    }

}
