/*
 * Wires GetStartedPersonalInfoFragment into the AndroidAnnotations runtime. On creation it reads
 * four step and setup values from the fragment arguments and lets saved instance state override
 * them. It also fetches the application, the EventBus and two fade animations, then calls init().
 * Once the view exists, onViewCreated fires this fragment's own notifier, which reaches
 * onViewChanged to bind the view fields, attach five button click listeners and then call
 * initViews(). loading, loaded and finish are posted to the UI thread, errorOccured only when
 * called off it, and setupPersonalInfo runs on a background executor. FragmentBuilder_ writes the
 * values into the arguments Bundle under the same keys that injection and state saving use.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;

public final class GetStartedPersonalInfoFragment_ extends GetStartedPersonalInfoFragment implements HasViews, OnViewChangedListener {

    /**
     * These four keys are shared by the builder, argument injection, onSaveInstanceState and
     * restoration, so renaming one changes all four paths at once; a Bundle written under an old
     * key would no longer be read.
     */
    public static final String FINISH_SETUP_ARG = "finishSetup";
    public static final String SETUP_PERSONAL_INFO_ARG = "setupPersonalInfo";
    public static final String STEPS_COUNT_ARG = "stepsCount";
    public static final String STEP_INDEX_ARG = "stepIndex";
    /**
     * Per-instance notifier that collects the listeners registered during init_ and is fired from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by onCreateView; it is null before creation and after onDestroyView, and
     * internalFindViewById returns null in both windows.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this fragment's own, so the registration
        // inside init_ lands here; the previous one is put back afterwards so later registrations
        // elsewhere go to it again.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the superclass already has injected arguments,
        // restored state and the bus when its onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups are scoped to this fragment's root view; binding happens only in onViewChanged,
        // after onCreateView has set contentView_.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; the layout is inflated only when the superclass returns
        // null, with attachToRoot false because the fragment manager adds the view to the
        // container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_get_started_personal_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and every bound view field lets the old hierarchy be released while
        // the fragment instance lives on; onViewChanged binds them again when a new view is
        // created.
        contentView_ = null;
        layout = null;
        loading = null;
        recommendationsHeader = null;
        toolbar = null;
        btBack = null;
        stepTitle = null;
        btSkip = null;
        btClose = null;
        title = null;
        subtitle = null;
        content = null;
        infoLayout = null;
        handleBar = null;
        btContinue = null;
        btDone = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whatever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is used during onCreate, so the fragment must already be attached when
        // this runs.
        alphaIn = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_in);
        alphaOut = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_out);
        // Argument injection comes before restoreSavedInstanceState_, so after recreation the
        // saved values override the original arguments for the same keys.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // init() runs last so it can rely on the arguments, restored state, app, bus and both
        // animations being set.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the HasViews source, only after
        // super.onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments, e.g.
     * builder().stepIndex(1).stepsCount(3).build().
     */
    public static GetStartedPersonalInfoFragment_.FragmentBuilder_ builder() {
        return new GetStartedPersonalInfoFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the content view; an id absent from the layout leaves
        // its field null rather than throwing, while a view of the wrong type fails the cast.
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        recommendationsHeader = hasViews.internalFindViewById(R.id.recommendationsHeader);
        toolbar = ((Toolbar) hasViews.internalFindViewById(com.facebook.ads.R.id.toolbar));
        btBack = ((ImageView) hasViews.internalFindViewById(R.id.btBack));
        stepTitle = ((TextView) hasViews.internalFindViewById(R.id.stepTitle));
        btSkip = ((TextView) hasViews.internalFindViewById(R.id.btSkip));
        btClose = ((ImageView) hasViews.internalFindViewById(R.id.btClose));
        title = ((TextView) hasViews.internalFindViewById(com.facebook.R.id.title));
        subtitle = ((TextView) hasViews.internalFindViewById(R.id.subtitle));
        content = ((ScrollView) hasViews.internalFindViewById(R.id.content));
        infoLayout = ((FlowLayout) hasViews.internalFindViewById(R.id.infoLayout));
        handleBar = hasViews.internalFindViewById(R.id.handleBar);
        btContinue = ((Button) hasViews.internalFindViewById(R.id.btContinue));
        btDone = ((Button) hasViews.internalFindViewById(R.id.btDone));
        {
            // The five blocks share one pattern: a listener is attached only if the view exists,
            // and each click is forwarded to the fragment method of the same name (btBack, btSkip,
            // btClose, btContinue, btDone).
            View view = hasViews.internalFindViewById(R.id.btBack);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    static long $_classId = 2726182676L;

                    public long $_getClassId() {
                        return $_classId;
                    }

                    @Override
                    public void onClick(View view) {
                        // If $_getClassId() returns something other than the static $_classId, the
                        // click goes straight to handleClick without the ViewSwazzledHooks
                        // pre-click call; otherwise the hook runs first and the handler second.
                        if ($_getClassId() != $_classId) {
                            handleClick(view);
                            return;
                        }

                        ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                        handleClick(view);
                    }

                    private void handleClick(View view) {
                        GetStartedPersonalInfoFragment_.this.btBack();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btSkip);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    static long $_classId = 997682862L;

                    public long $_getClassId() {
                        return $_classId;
                    }

                    @Override
                    public void onClick(View view) {
                        if ($_getClassId() != $_classId) {
                            handleClick(view);
                            return;
                        }

                        ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                        handleClick(view);
                    }

                    private void handleClick(View view) {
                        GetStartedPersonalInfoFragment_.this.btSkip();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btClose);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    static long $_classId = 1282432568L;

                    public long $_getClassId() {
                        return $_classId;
                    }

                    @Override
                    public void onClick(View view) {
                        if ($_getClassId() != $_classId) {
                            handleClick(view);
                            return;
                        }

                        ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                        handleClick(view);
                    }

                    private void handleClick(View view) {
                        GetStartedPersonalInfoFragment_.this.btClose();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btContinue);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    static long $_classId = 3524578203L;

                    public long $_getClassId() {
                        return $_classId;
                    }

                    @Override
                    public void onClick(View view) {
                        if ($_getClassId() != $_classId) {
                            handleClick(view);
                            return;
                        }

                        ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                        handleClick(view);
                    }

                    private void handleClick(View view) {
                        GetStartedPersonalInfoFragment_.this.btContinue();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btDone);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    static long $_classId = 2769550093L;

                    public long $_getClassId() {
                        return $_classId;
                    }

                    @Override
                    public void onClick(View view) {
                        if ($_getClassId() != $_classId) {
                            handleClick(view);
                            return;
                        }

                        ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                        handleClick(view);
                    }

                    private void handleClick(View view) {
                        GetStartedPersonalInfoFragment_.this.btDone();
                    }

                });
            }
        }
        // initViews runs only after all fields are bound and all listeners attached, so it can use
        // any of them.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments Bundle, all four fields keep their current values.
        if (args_!= null) {
            if (args_.containsKey(FINISH_SETUP_ARG)) {
                // The builder stores these values with putSerializable, so they are read back with
                // getSerializable and cast; a key present with a null value sets the field to
                // null.
                finishSetup = ((Boolean) args_.getSerializable(FINISH_SETUP_ARG));
            }
            if (args_.containsKey(SETUP_PERSONAL_INFO_ARG)) {
                setupPersonalInfo = ((Boolean) args_.getSerializable(SETUP_PERSONAL_INFO_ARG));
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
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // mRefresh is saved together with the four argument values, so restoreSavedInstanceState_
        // can bring all five back on recreation.
        savedInstanceState.putBoolean("mRefresh", mRefresh);
        savedInstanceState.putSerializable(FINISH_SETUP_ARG, finishSetup);
        savedInstanceState.putSerializable(SETUP_PERSONAL_INFO_ARG, setupPersonalInfo);
        savedInstanceState.putSerializable(STEPS_COUNT_ARG, stepsCount);
        savedInstanceState.putSerializable(STEP_INDEX_ARG, stepIndex);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a fresh creation there is no saved state, so only the arguments apply.
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        // A missing key yields null from getSerializable, and that null replaces whatever the
        // arguments set.
        finishSetup = ((Boolean) savedInstanceState.getSerializable(FINISH_SETUP_ARG));
        setupPersonalInfo = ((Boolean) savedInstanceState.getSerializable(SETUP_PERSONAL_INFO_ARG));
        stepsCount = ((Integer) savedInstanceState.getSerializable(STEPS_COUNT_ARG));
        stepIndex = ((Integer) savedInstanceState.getSerializable(STEP_INDEX_ARG));
    }

    public void loading() {
        // The superclass loading() is posted to the UI thread with no delay even when the caller
        // is already on it, so this returns before the work is done.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                GetStartedPersonalInfoFragment_.super.loading();
            }

        }
        , 0);
    }

    public void loaded() {
        // Like loading(), this is posted rather than run inline.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                GetStartedPersonalInfoFragment_.super.loaded();
            }

        }
        , 0);
    }

    public void errorOccured(final Context context) {
        // Runs inline when the caller is already on the main thread; otherwise the call is posted
        // to the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    GetStartedPersonalInfoFragment_.super.errorOccured(context);
                }

            }
            , 0);
        }
    }

    void finish() {
        // finish is posted to the UI thread in every case, even from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                GetStartedPersonalInfoFragment_.super.finish();
            }

        }
        , 0);
    }

    void setupPersonalInfo() {
        // The superclass setupPersonalInfo runs on BackgroundExecutor, so it must not update views
        // directly. Any Throwable it throws is handed to the default uncaught exception handler
        // for the executing thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    GetStartedPersonalInfoFragment_.super.setupPersonalInfo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GetStartedPersonalInfoFragment_.FragmentBuilder_, GetStartedPersonalInfoFragment>
    {


        @Override
        public GetStartedPersonalInfoFragment build() {
            // build creates this subclass so the injection and binding above take effect. For
            // example, stepIndex(1) and stepsCount(3) put those two values in args, and onCreate
            // copies them into the fields.
            GetStartedPersonalInfoFragment_ fragment_ = new GetStartedPersonalInfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public GetStartedPersonalInfoFragment_.FragmentBuilder_ finishSetup(Boolean finishSetup) {
            // Each setter stores its value under the key injectFragmentArguments_ reads and
            // returns the builder for chaining.
            args.putSerializable(FINISH_SETUP_ARG, finishSetup);
            return this;
        }

        public GetStartedPersonalInfoFragment_.FragmentBuilder_ setupPersonalInfo(Boolean setupPersonalInfo) {
            args.putSerializable(SETUP_PERSONAL_INFO_ARG, setupPersonalInfo);
            return this;
        }

        public GetStartedPersonalInfoFragment_.FragmentBuilder_ stepsCount(Integer stepsCount) {
            args.putSerializable(STEPS_COUNT_ARG, stepsCount);
            return this;
        }

        public GetStartedPersonalInfoFragment_.FragmentBuilder_ stepIndex(Integer stepIndex) {
            args.putSerializable(STEP_INDEX_ARG, stepIndex);
            return this;
        }

    }

}
