/*
 * Subclasses the quiz landing fragment to supply its wiring. On creation it reads the "invite"
 * argument and any saved state, fetches the application and watch helper singletons, attaches to
 * the default EventBus, then calls the parent's init. Once the view exists, onViewCreated fires
 * onViewChanged, which binds every widget field from the inflated layout, attaches click handlers
 * and then calls initViews. The overridden hooks re-post the parent's work to the UI thread, or to
 * a background executor for declineInvite, and a nested builder packs the invite flag into
 * fragment arguments.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestQuiz;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.UsersMedalsView;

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

public final class QuizLandingFragment_
    extends QuizLandingFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Argument key written by the builder and read by injectFragmentArguments_; the saved state
     * uses the same literal "invite" as its key.
     */
    public final static String INVITE_ARG = "invite";
    /**
     * Root view returned by onCreateView and searched by internalFindViewById; it is null before
     * creation and again after onDestroyView.
     */
    private View contentView_;
    /**
     * Per-instance notifier: onCreate makes it current so that the registration in init_ lands on
     * it, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static QuizLandingFragment_.FragmentBuilder_ builder() {
        return new QuizLandingFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current only for the duration of creation; the previous one
        // is put back at the end so that an outer creation in progress keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so invite, app, watchUtil and bus are already set when
        // the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registering after super.onCreate pairs with the unregister in onDestroy, so the bus only
        // delivers events between these two lifecycle ends.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the parent wins; only a null result inflates the fixed layout, with
        // attachToRoot false because the framework attaches the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_quiz_landing, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroy() {
        // Mirrors the register in onCreate; without it the bus would keep a reference to the
        // destroyed fragment and keep delivering events to it.
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so the detached hierarchy can be collected; code touching
        // these fields after onDestroyView sees null until onViewChanged binds them again.
        contentView_ = null;
        layout = null;
        loading = null;
        quizImage = null;
        quizInfo = null;
        show = null;
        showRange = null;
        quizPlayers = null;
        bottomSheetLayout = null;
        challengeLayout = null;
        challenger1Image = null;
        challenger1Name = null;
        challenger1Waiting = null;
        vs = null;
        challenger2Image = null;
        challenger2Name = null;
        teamLayout = null;
        nbDays = null;
        days = null;
        nbHours = null;
        hours = null;
        nbMinutes = null;
        minutes = null;
        btTeam = null;
        btFindOtherTeammate = null;
        detailArrow = null;
        quizDetail = null;
        quizTitle = null;
        quizDescription = null;
        btStart = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match restoreSavedInstanceState_ exactly; invite goes in as Serializable
        // because it is a boxed Boolean that may be null.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("invite", invite);
        outState.putFloat("arrowAlpha", arrowAlpha);
        outState.putFloat("detailAlpha", detailAlpha);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The container id here comes from the Material library's resource class, not from the
        // app's own R like the other lookups.
        layout=((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        quizImage = ((ImageView) hasViews.internalFindViewById(R.id.quizImage));
        quizInfo = hasViews.internalFindViewById(R.id.quizInfo);
        show = ((TextView) hasViews.internalFindViewById(R.id.show));
        showRange = ((TextView) hasViews.internalFindViewById(R.id.showRange));
        quizPlayers = ((UsersMedalsView) hasViews.internalFindViewById(R.id.quizPlayers));
        bottomSheetLayout = hasViews.internalFindViewById(R.id.bottomSheetLayout);
        challengeLayout = hasViews.internalFindViewById(R.id.challengeLayout);
        challenger1Image = ((ImageView) hasViews.internalFindViewById(R.id.challenger1Image));
        challenger1Name = ((TextView) hasViews.internalFindViewById(R.id.challenger1Name));
        challenger1Waiting = ((ImageView) hasViews.internalFindViewById(R.id.challenger1Waiting));
        vs = hasViews.internalFindViewById(R.id.vs);
        challenger2Image = ((ImageView) hasViews.internalFindViewById(R.id.challenger2Image));
        challenger2Name = ((TextView) hasViews.internalFindViewById(R.id.challenger2Name));
        teamLayout = hasViews.internalFindViewById(R.id.teamLayout);
        nbDays = ((TextView) hasViews.internalFindViewById(R.id.nbDays));
        days = ((TextView) hasViews.internalFindViewById(R.id.days));
        nbHours = ((TextView) hasViews.internalFindViewById(R.id.nbHours));
        hours = ((TextView) hasViews.internalFindViewById(R.id.hours));
        nbMinutes = ((TextView) hasViews.internalFindViewById(R.id.nbMinutes));
        minutes = ((TextView) hasViews.internalFindViewById(R.id.minutes));
        btTeam = ((Button) hasViews.internalFindViewById(R.id.btTeam));
        btFindOtherTeammate = ((TextView) hasViews.internalFindViewById(R.id.btFindOtherTeammate));
        detailArrow = hasViews.internalFindViewById(R.id.detailArrow);
        quizDetail = hasViews.internalFindViewById(R.id.quizDetail);
        quizTitle = ((TextView) hasViews.internalFindViewById(R.id.quizTitle));
        quizDescription = ((TextView) hasViews.internalFindViewById(R.id.quizDescription));
        btStart = ((Button) hasViews.internalFindViewById(R.id.btStart));
        // Each listener is attached only if its view was found; a layout lacking the id yields
        // null and that click binding is silently skipped.
        if (detailArrow!= null) {
            detailArrow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuizLandingFragment_.this.detailArrow();
                }

            });
        }
        if (btTeam!= null) {
            btTeam.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuizLandingFragment_.this.btTeam();
                }

            });
        }
        if (btFindOtherTeammate!= null) {
            btFindOtherTeammate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuizLandingFragment_.this.btFindOtherTeammate();
                }

            });
        }
        if (btStart!= null) {
            btStart.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuizLandingFragment_.this.btStart();
                }

            });
        }
        // Runs last, after all fields are bound and listeners attached, so initViews can rely on
        // both.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing here, after the parent's onViewCreated, is what binds the view fields; until then
        // they are all null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void declineInvite(final RestUser user) {
        // The parent's declineInvite runs off the main thread with empty id and serial and no
        // delay; any throwable is passed to the default uncaught-exception handler for the current
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    QuizLandingFragment_.super.declineInvite(user);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void displayTooLateDialog(final boolean closeActivityOnDismiss) {
        // Like the other UI-thread overrides below, this posts the parent's method to the main
        // thread with zero delay, capturing the final argument, so callers on a background thread
        // may call it directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizLandingFragment_.super.displayTooLateDialog(closeActivityOnDismiss);
            }

        }, 0);
    }

    @Override
    public void errorOccured(final Context context) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizLandingFragment_.super.errorOccured(context);
            }

        }, 0);
    }

    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> beanClass) {
        // The unchecked cast holds because putBean stores each bean under its own class; an
        // unregistered class gives null.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public void initBehaviour(final RestQuiz quiz) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizLandingFragment_.super.initBehaviour(quiz);
            }

        }, 0);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Returning null here, before onCreateView or after onDestroyView, is what the null checks
        // in onViewChanged guard against.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizLandingFragment_.super.loaded();
            }

        }, 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizLandingFragment_.super.loading();
            }

        }, 0);
    }

    /**
     * Order matters: the listener is registered before any views are bound, arguments are injected
     * before saved state so that a restored invite overrides the argument, and bus is assigned
     * before onCreate registers it. The watch helper is obtained with the host activity.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        watchUtil = WatchUtil_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void preloadImagesForQuestions(final RestQuiz quiz) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizLandingFragment_.super.preloadImagesForQuestions(quiz);
            }

        }, 0);
    }

    /**
     * Keyed by class, so putBean with a class already present replaces the earlier bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void quizChallengeNotAvailable() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizLandingFragment_.super.quizChallengeNotAvailable();
            }

        }, 0);
    }

    @Override
    public void quizOver() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizLandingFragment_.super.quizOver();
            }

        }, 0);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation there is nothing to restore, so the field defaults and any injected
        // argument stay as they are.
        if (savedInstanceState == null) {
            return ;
        }
        // Missing keys give false and 0f for the primitives and null for invite, so a bundle saved
        // by onSaveInstanceState is needed for meaningful values.
        mRefresh = ((boolean) savedInstanceState.getBoolean("mRefresh"));
        invite = ((Boolean) savedInstanceState.getSerializable("invite"));
        arrowAlpha = savedInstanceState.getFloat("arrowAlpha");
        detailAlpha = savedInstanceState.getFloat("detailAlpha");
    }

    @Override
    public void startFailed() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizLandingFragment_.super.startFailed();
            }

        }, 0);
    }

    @Override
    public void updateEpisodeWatched(final RestEpisode episodeWatched) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizLandingFragment_.super.updateEpisodeWatched(episodeWatched);
            }

        }, 0);
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments, or without the invite key, invite keeps its prior value; a present
        // key set to null still assigns null.
        if (args_!= null) {
            if (args_.containsKey(INVITE_ARG)) {
                invite = ((Boolean) args_.getSerializable(INVITE_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<QuizLandingFragment_.FragmentBuilder_, QuizLandingFragment>
    {


        @Override
        public QuizLandingFragment build() {
            // Creates the concrete subclass and hands it the builder's args bundle, so the invite
            // flag reaches injectFragmentArguments_ when onCreate runs.
            QuizLandingFragment_ fragment_ = new QuizLandingFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public QuizLandingFragment_.FragmentBuilder_ invite(Boolean invite) {
            // Stored as Serializable so a null Boolean can be passed; returning this allows
            // chaining before build.
            args.putSerializable(INVITE_ARG, invite);
            return this;
        }

    }

}
