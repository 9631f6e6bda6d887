/*
 * Shows the shows picked during onboarding (or loaded by the adapter) in a list, adds up how long
 * the user has spent watching them, and animates a time-spent banner and a bottom handle bar as
 * that total changes. Which path runs depends on the host and setupProgress. In a
 * GetStartedActivity with setupProgress false, shows come from the activity and Continue posts the
 * total and moves to the next step. Otherwise the adapter loads shows and Continue uploads them in
 * the background, then closes the screen. The adapter is attached in onResume and detached in
 * onPause, and each of its load callbacks returns early unless the fragment is resumed.
 */
package com.lantatia.tvshowtime.fragment;

import android.animation.Animator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonObject;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.GetStartedActivity;
import com.lantatia.tvshowtime.adapter.GetStartedShowProgressAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.dialog.ShowProgressPickerDialogBuiler;
import com.lantatia.tvshowtime.event.SetupEvent;
import com.lantatia.tvshowtime.event.TimeSpentConfiguredEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestSeason;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.rest.PostShowsSetup;
import com.lantatia.tvshowtime.widget.TZTextView;

import java.util.Collection;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.greenrobot.eventbus.EventBus;

/**
 * Listens both to the adapter's paging callbacks and to per-show progress changes, and each of
 * these paths ends in updateTimeSpent refreshing ts and the UI.
 */
@EFragment(R.layout.fragment_get_started_show_progress)
public class GetStartedShowProgressFragment extends TZSupportFragment implements TZRecyclerAdapter.OnLoadListener,ShowProgressPickerDialogBuiler.OnDataChangeListener {

    @ViewById
    Button btContinue;
    @ViewById
    TextView title;
    @ViewById
    TextView subtitle;
    @ViewById
    ImageView btBack;
    @ViewById
    TextView stepTitle;
    @ViewById
    TZTextView btSkip;
    @Bean
    GetStartedShowProgressAdapter adapter;
    @ViewById
    RecyclerView showProgressList;
    private LinearLayoutManager lm;
    @ViewById
    View handleBar;
    @ViewById
    View timeSpentView;
    @ViewById
    TextView timeSpent;
    @ViewById
    View showProgressHeader;
    /**
     * When true, the fragment loads and uploads shows itself even inside GetStartedActivity, and
     * the Skip button is hidden; the value is restored after recreation through InstanceState.
     */
    @FragmentArg
    @InstanceState
    Boolean setupProgress = false;
    @FragmentArg
    @InstanceState
    Boolean finishSetup = false;
    /**
     * Zero hides the step header; for example stepIndex 2 with stepsCount 4 fills the StepXOfX
     * string with 2 and 4.
     */
    @FragmentArg
    @InstanceState
    Integer stepsCount = 0;
    @FragmentArg
    @InstanceState
    Integer stepIndex = 0;

    @AnimationRes(R.anim.alpha_in)
    Animation alphaIn;
    @AnimationRes(R.anim.alpha_out)
    Animation alphaOut;
    @AnimationRes(R.anim.push_text_up_in)
    Animation pushTextUpIn;
    @AnimationRes(R.anim.push_text_up_out)
    Animation pushTextUpOut;
    @AnimationRes(R.anim.push_text_down_in)
    Animation pushTextDownIn;
    @AnimationRes(R.anim.push_text_down_out)
    Animation pushTextDownOut;
    @EventBusGreenRobot
    EventBus bus;
    /**
     * Total watched runtime, rebuilt from zero by each updateTimeSpent call and read by btContinue
     * and markShows.
     */
    private int ts;
    /**
     * Chooses between the skipped and completed event names sent from btContinue.
     */
    private boolean continueButtonIsSkip;

    public GetStartedShowProgressFragment() {
        ts = 0;
        continueButtonIsSkip = false;
    }

    @AfterInject
    void init() {
        setScreenName("/tutorial/mark_seen");
        adapter.bind(this);
    }

    @Override
    public void initToolbar() {
        // Toolbar transparency follows whether the inherited activity field is set, and the
        // toolbar itself stays hidden.
        updateToolbarTransparency(activity != null);
        updateToolbarVisibility(View.GONE);
    }

    @AfterViews
    void initViews() {
        if(stepsCount > 0){
            stepTitle.setText(getString(R.string.StepXOfX,stepIndex,stepsCount));
            stepTitle.setVisibility(View.VISIBLE);
        } else {
            stepTitle.setVisibility(View.GONE);
        }
        btSkip.setVisibility(setupProgress ? View.GONE : View.VISIBLE);
        lm = new LinearLayoutManager(getContext());
        showProgressList.setLayoutManager(lm);
        showProgressList.setHasFixedSize(true);
        showProgressList.setAdapter(adapter);
        // Without an activity reference, the layout is pushed down by the action bar height and
        // the header is hidden; otherwise padding is removed and the header is shown.
        if(activity == null) {
            int paddingTop = getResources().getDimensionPixelSize(R.dimen.action_bar_default_height);
            layout.setPadding(0,paddingTop,0,0);
            showProgressHeader.setVisibility(View.GONE);
        } else{
            layout.setPadding(0,0,0,0);
            showProgressHeader.setVisibility(View.VISIBLE);
        }
    }

    private void load() {
        // Onboarding mode replaces the adapter contents synchronously with the activity's
        // selection; any other mode shows the spinner and lets the adapter fetch, and results
        // arrive through onLoaded.
        if(activity instanceof GetStartedActivity && !setupProgress){
            adapter.clear();
            adapter.addAll(((GetStartedActivity) activity).getSelectedShows());
        } else {
            loading();
            adapter.loadShows();
        }
    }

    @Override
    public void onDataChanged(RestShow show) {
        updateTimeSpent();
    }

    @Click
    void btBack() {
        getActivity().onBackPressed();
    }

    @Click
    void btSkip() {
        // In onboarding mode Skip advances the step without posting a time-spent event; in any
        // other mode it simply leaves the screen.
        if(activity instanceof GetStartedActivity && !setupProgress){
            ((GetStartedActivity) activity).onNextStep();
            app.trackingHelper.sendApptimizeEvent("onboarding_set_progress_skipped");
        } else {
            getActivity().onBackPressed();
        }
    }

    @Click
    public void btContinue() {
        // Posts the current total before advancing, so subscribers receive ts as computed by the
        // last updateTimeSpent.
        if(activity instanceof GetStartedActivity && !setupProgress) {
            bus.post(new TimeSpentConfiguredEvent(ts));
            ((GetStartedActivity) activity).onNextStep();
            // Counts shows rather than episodes: three shows with last watched seasons 0, 2 and 1
            // give a count of 2.
            int nbEpisodes = 0;
            for(RestShow show : adapter.getAll()){
                if(show.getLastSeasonWatched() > 0)
                    nbEpisodes++;
            }
            app.trackingHelper.sendApptimizeEvent(continueButtonIsSkip ? "onboarding_set_progress_skipped" : "onboarding_set_progress_completed");
            JsonObject eventProperties = new JsonObject();
            eventProperties.addProperty("screen_name", "set_progress");
            eventProperties.addProperty("shows_added_count", adapter.getAll().size());
            eventProperties.addProperty("shows_progress_set_count", nbEpisodes);
            app.sendAPIContextEvent("onboarding",continueButtonIsSkip ? "onboarding_set_progress_skipped" : "set_progress_completed", eventProperties);
        } else {
            // Setup mode shows the spinner here; it is cleared by finish on success or by onError
            // on failure.
            loading();
            markShows(adapter.getAll());
        }
    }

    @Background
    void markShows(Collection<RestShow> shows) {
        app.getUser().getStats().setTimeSpent(ts);
        try {
            app.getRestClient().setupShows(app.getUserId(), new PostShowsSetup(shows));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            onError(0, 0, 0, e);
            return;
        }
        finish();
    }

    @UiThread
    void finish() {
        loaded();
        bus.post(new SetupEvent());
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    /**
     * First rebuilds ts from each show's progress, then swaps the subtitle and the time-spent
     * banner, and finally slides the handle bar and toggles Skip.
     */
    private void updateTimeSpent() {
        // Sum the runtime of every episode watched up to each show's current progress
        ts = 0;
        for (RestShow show : adapter.getAll()) {
            final int runtime = show.getRuntime();
            final int lastSeason = show.getLastSeasonWatched();
            final int lastEpisode = show.getLastEpisodeWatched();
            for (RestSeason season : show.getSeasons()) {
                // Earlier seasons count in full and the current one up to lastEpisode; seasons
                // numbered above lastSeason add nothing. With runtime 45, last season 2, episode
                // 3, and season 1 holding 10 episodes, ts is 10*45 + 3*45 = 585.
                if (season.getNumber() < lastSeason) {
                    ts += season.getNbEpisodes() * runtime;
                } else if (season.getNumber() == lastSeason) {
                    ts += (runtime * lastEpisode);
                }
            }
        }
        // The total dropped to zero while the banner was showing, so the subtitle slides back down
        // into view and the banner slides out, ending INVISIBLE.
        if(ts == 0 && timeSpentView.getVisibility() == View.VISIBLE) {
            pushTextDownIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    subtitle.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Animation callbacks can fire after the fragment pauses, so view changes are
                    // skipped unless it is resumed.
                    if (!isResumed())
                        return;

                    subtitle.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Clearing first cancels any slide still running on the view, so two listeners do not
            // race to set its visibility.
            subtitle.clearAnimation();
            subtitle.startAnimation(pushTextDownIn);
            pushTextDownOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    timeSpentView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!isResumed())
                        return;

                    timeSpentView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            timeSpentView.clearAnimation();
            timeSpentView.startAnimation(pushTextDownOut);
        } else if(ts > 0 && timeSpentView.getVisibility() == View.INVISIBLE) {
            timeSpent.setText(TZUtils.timeSpentToString(getContext(), TZUtils.computeTimeSpent(ts)));
            pushTextUpOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    subtitle.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!isResumed())
                        return;

                    subtitle.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            subtitle.clearAnimation();
            subtitle.startAnimation(pushTextUpOut);
            pushTextUpIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    timeSpentView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!isResumed())
                        return;

                    timeSpentView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            timeSpentView.clearAnimation();
            timeSpentView.startAnimation(pushTextUpIn);
        } else {
            // No transition is needed, so text and visibility are synced directly; for example,
            // going from 585 to 600 while visible only updates the text.
            timeSpent.setText(TZUtils.timeSpentToString(getContext(), TZUtils.computeTimeSpent(ts)));
            subtitle.setVisibility(ts == 0 ? View.VISIBLE : View.INVISIBLE);
            timeSpentView.setVisibility(ts != 0 ? View.VISIBLE : View.INVISIBLE);
        }
        // On the first positive total the bar slides up to its resting position. When that ends,
        // the list gains bottom padding equal to the bar's height so the last row is not covered.
        if(ts > 0 && handleBar.getVisibility() == View.GONE) {
            handleBar.clearAnimation();
            handleBar.animate().translationY(0).setDuration(getResources().getInteger(R.integer.slide_time_half)).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    handleBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if(!isResumed())
                        return;
                    handleBar.setVisibility(View.VISIBLE);
                    int padding = 0;
                    int heightBarDelta = handleBar.getMeasuredHeight();
                    showProgressList.setPadding(padding, padding, padding, padding + heightBarDelta);
                    if(showProgressList != null) {
                        int lastVisible = lm.findLastVisibleItemPosition();
                        // If the last row was already visible, it is scrolled back into view.
                        if(lastVisible == adapter.getItemCount() - 1) {
                            // Posted so the scroll runs after the new padding has been laid out.
                            showProgressList.post(new Runnable() {
                                @Override
                                public void run() {
                                    showProgressList.smoothScrollToPosition(adapter.getItemCount() - 1);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // Skip fades out while the bar is on screen, as Continue takes over.
            btSkip.startAnimation(alphaOut);
            btSkip.setVisibility(View.GONE);
        } else if(ts == 0 && handleBar.getVisibility() == View.VISIBLE) {
            btSkip.startAnimation(alphaIn);
            btSkip.setVisibility(View.VISIBLE);
            handleBar.clearAnimation();
            // Back to zero with the bar showing: it slides down by its own height and at the end
            // is set GONE and the list padding is removed, while Skip fades back in.
            handleBar.animate().translationY(handleBar.getHeight()).setDuration(getResources().getInteger(R.integer.slide_time_half)).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if(!isResumed())
                        return;
                    handleBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if(!isResumed())
                        return;
                    handleBar.setVisibility(View.GONE);
                    showProgressList.setPadding(0, 0, 0, 0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            // No change of state, so bar and Skip visibility are set directly from ts.
            handleBar.setVisibility(ts == 0 ? View.GONE : View.VISIBLE);
            btSkip.setVisibility(ts != 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoading(int page, int size) {
        if (!isResumed())
            return;

        // The spinner is shown only when nothing is loaded yet, so later pages do not cover the
        // list.
        if(size == 0)
            loading();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onLoaded(int page, int size, int all) {
        if (!isResumed())
            return;

        loaded();
        // Recomputes the total once shows arrive, since in setup mode the adapter was empty when
        // onResume ran.
        updateTimeSpent();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void onError(int page, int size, int all, Exception e) {
        if (!isResumed())
            return;

        // With nothing loaded, the call runs the normal loaded path so the time-spent UI still
        // resets; otherwise only the spinner is cleared. The error is reported in both cases.
        if (adapter.isEmpty())
            onLoaded(page, size, all);
        else
            loaded();
        activity.networkError(e);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent on every start, including when the user returns to the screen.
        app.trackingHelper.sendApptimizeEvent("onboarding_set_progress_screen_opened");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached before load so callbacks triggered by loading reach this fragment.
        adapter.attach(this);
        load();
        // In onboarding mode the adapter is filled synchronously above, so the total is right at
        // once. In setup mode it is recomputed when the shows finish loading in onLoaded.
        updateTimeSpent();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching stops load callbacks while paused, and the spinner is cleared so it does not
        // persist when the screen returns.
        adapter.detach(this);
        if (showProgressList != null)
            showProgressList.stopScroll();
        loaded();
    }

}
