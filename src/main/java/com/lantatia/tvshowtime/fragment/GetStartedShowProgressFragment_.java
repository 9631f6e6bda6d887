/*
 * Hooks GetStartedShowProgressFragment into the AndroidAnnotations runtime. onCreate loads the
 * animations, the fragment arguments, any saved state, the application, the adapter and the event
 * bus, then calls init. onViewCreated then binds every view field, attaches the three click
 * handlers and calls initViews. UI callbacks are moved onto the main thread, some always and some
 * only when called from another thread, while markShows runs on a background executor. The nested
 * builder packs the four optional arguments into a Bundle, and injectFragmentArguments_ reads them
 * back when the fragment is created.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.GetStartedShowProgressAdapter_;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.widget.TZTextView;

import java.util.Collection;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class GetStartedShowProgressFragment_ extends GetStartedShowProgressFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys shared by the builder setters and injectFragmentArguments_; onSaveInstanceState writes
     * the same strings as literals into a separate saved-state Bundle.
     */
    public final static String SETUP_PROGRESS_ARG = "setupProgress";
    public final static String FINISH_SETUP_ARG = "finishSetup";
    public final static String STEPS_COUNT_ARG = "stepsCount";
    public final static String STEP_INDEX_ARG = "stepIndex";
    /**
     * Root view from onCreateView, cleared in onDestroyView; while it is null every
     * internalFindViewById lookup returns null.
     */
    private View contentView_;
    /**
     * Collects this fragment as a listener during onCreate and calls its onViewChanged from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, registerOnViewChangedListener in init_ adds to it; the
        // previous notifier is put back afterwards so later registrations elsewhere are not
        // captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so injected fields and restored state are already set
        // when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a view of another type only fails at the caller's own cast in
        // onViewChanged.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A view returned by the superclass is kept; only when it returns null is the fixed layout
        // inflated, with attachToRoot false so the view is not yet added to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_get_started_show_progress, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so every bound reference is dropped here and bound
        // again by onViewChanged after the next onCreateView.
        contentView_ = null;
        layout = null;
        loading = null;
        showProgressHeader = null;
        btBack = null;
        stepTitle = null;
        btSkip = null;
        title = null;
        subtitle = null;
        timeSpentView = null;
        timeSpent = null;
        showProgressList = null;
        handleBar = null;
        btContinue = null;
    }

    /**
     * The animation loads call getActivity, so this needs the fragment already attached, which
     * holds by the time onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        pushTextUpIn = AnimationUtils.loadAnimation(getActivity(), R.anim.push_text_up_in);
        pushTextUpOut = AnimationUtils.loadAnimation(getActivity(), R.anim.push_text_up_out);
        pushTextDownIn = AnimationUtils.loadAnimation(getActivity(), R.anim.push_text_down_in);
        pushTextDownOut = AnimationUtils.loadAnimation(getActivity(), R.anim.push_text_down_out);
        alphaIn = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_in);
        alphaOut = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_out);
        // Arguments are injected before saved state is restored, so on recreation the restored
        // values overwrite them.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = GetStartedShowProgressAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // init is called last so it sees every field set above.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated and triggers onViewChanged on the registered
        // listener, which is this fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Example: builder().stepsCount(3).stepIndex(1).build() gives a fragment whose arguments hold
     * only those two keys, so setupProgress and finishSetup keep their field initial values.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout yields null, and a view of a different class makes the
        // cast throw ClassCastException.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        showProgressHeader = hasViews.internalFindViewById(R.id.showProgressHeader);
        btBack = ((ImageView) hasViews.internalFindViewById(R.id.btBack));
        stepTitle = ((TextView) hasViews.internalFindViewById(R.id.stepTitle));
        btSkip = ((TZTextView) hasViews.internalFindViewById(R.id.btSkip));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        subtitle = ((TextView) hasViews.internalFindViewById(R.id.subtitle));
        timeSpentView = hasViews.internalFindViewById(R.id.timeSpentView);
        timeSpent = ((TextView) hasViews.internalFindViewById(R.id.timeSpent));
        showProgressList = ((RecyclerView) hasViews.internalFindViewById(R.id.showProgressList));
        handleBar = hasViews.internalFindViewById(R.id.handleBar);
        btContinue = ((Button) hasViews.internalFindViewById(R.id.btContinue));
        // Click handlers are attached only to views that exist in the current layout.
        if (btBack!= null) {
            btBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GetStartedShowProgressFragment_.this.btBack();
                }

            }
            );
        }
        if (btSkip!= null) {
            btSkip.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GetStartedShowProgressFragment_.this.btSkip();
                }

            }
            );
        }
        if (btContinue!= null) {
            btContinue.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GetStartedShowProgressFragment_.this.btContinue();
                }

            }
            );
        }
        // initViews runs after all fields are bound and all listeners are attached.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Each field changes only when its key is present; a key stored with a null value sets the
        // field to null.
        if (args_!= null) {
            if (args_.containsKey(SETUP_PROGRESS_ARG)) {
                setupProgress = ((Boolean) args_.getSerializable(SETUP_PROGRESS_ARG));
            }
            if (args_.containsKey(FINISH_SETUP_ARG)) {
                finishSetup = ((Boolean) args_.getSerializable(FINISH_SETUP_ARG));
            }
            if (args_.containsKey(STEPS_COUNT_ARG)) {
                stepsCount = ((Integer) args_.getSerializable(STEPS_COUNT_ARG));
            }
            if (args_.containsKey(STEP_INDEX_ARG)) {
                stepIndex = ((Integer) args_.getSerializable(STEP_INDEX_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mRefresh is stored as a primitive boolean, while the four argument fields go in as
        // Serializable so a null value survives the round trip.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("setupProgress", setupProgress);
        outState.putSerializable("finishSetup", finishSetup);
        outState.putSerializable("stepsCount", stepsCount);
        outState.putSerializable("stepIndex", stepIndex);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // A missing key reads back as false for mRefresh and as null for the other four, which
        // would overwrite the injected arguments; bundles written by onSaveInstanceState always
        // contain all five.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        setupProgress = ((Boolean) savedInstanceState.getSerializable("setupProgress"));
        finishSetup = ((Boolean) savedInstanceState.getSerializable("finishSetup"));
        stepsCount = ((Integer) savedInstanceState.getSerializable("stepsCount"));
        stepIndex = ((Integer) savedInstanceState.getSerializable("stepIndex"));
    }

    @Override
    public void loading() {
        // Always posted with delay 0, even from the main thread, so super.loading runs only after
        // the current call returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedShowProgressFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedShowProgressFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs inline when already on the main thread; otherwise it is posted, and the context is
        // captured as final for the Runnable.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GetStartedShowProgressFragment_.super.errorOccured(context);
                }
            }, 0);
        }
    }

    @Override
    void finish() {
        // Like loading and loaded, finish is always deferred through the UI executor.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GetStartedShowProgressFragment_.super.finish();
            }

        }
        , 0);
    }

    @Override
    public void onLoading(final int key, final int page) {
        // Same inline-or-post pattern as errorOccured, with key and page captured for the deferred
        // call.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GetStartedShowProgressFragment_.super.onLoading(key, page);
                }
            }, 0);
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
                    GetStartedShowProgressFragment_.super.onLoaded(key, page, nb);
                }
            }, 0);
        }
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GetStartedShowProgressFragment_.super.onError(key, page, nb, e);
                }
            }, 0);
        }
    }

    @Override
    void markShows(final Collection<RestShow> rs) {
        // The parent's markShows runs on a BackgroundExecutor thread with empty id, zero delay and
        // empty serial, so the caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GetStartedShowProgressFragment_.super.markShows(rs);
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught-exception handler together
                    // with the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Each setter stores one argument and returns the builder, so calls can be chained before
     * build.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, GetStartedShowProgressFragment>
    {


        @Override
        public GetStartedShowProgressFragment build() {
            GetStartedShowProgressFragment_ fragment_ = new GetStartedShowProgressFragment_();
            // Keys whose setter was never called are absent from args, so injectFragmentArguments_
            // leaves those fields unchanged.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ setupProgress(Boolean setupProgress) {
            args.putSerializable(SETUP_PROGRESS_ARG, setupProgress);
            return this;
        }

        public FragmentBuilder_ finishSetup(Boolean finishSetup) {
            args.putSerializable(FINISH_SETUP_ARG, finishSetup);
            return this;
        }

        public FragmentBuilder_ stepsCount(Integer stepsCount) {
            args.putSerializable(STEPS_COUNT_ARG, stepsCount);
            return this;
        }

        public FragmentBuilder_ stepIndex(Integer stepIndex) {
            args.putSerializable(STEP_INDEX_ARG, stepIndex);
            return this;
        }

    }

}
