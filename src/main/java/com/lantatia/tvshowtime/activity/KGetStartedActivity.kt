/*
 * Runs a multi-step onboarding flow: signup, then picking shows, setting how far each show was
 * watched, picking watched movies and picking movies to watch, in the order given by the shared
 * STEP.steps list. Hosted fragments report picks through onShowSelected and onMovieSelected, read
 * them back through containsShow and containsMovie, and drive the bottom Continue bar and header
 * through updateHandleBar and updateTimeSpent. Continue plays a slide-out animation and then,
 * depending on mStep, advances with onNextStep, first loads season data for the chosen shows, or
 * ends the flow. On the final step, markShowsAndMovies uploads the three selection lists off the
 * main thread and calls finish to update the cached user and open the main screen, while
 * finishSetup records that onboarding is complete. When the finishSetup extra is set outside debug
 * builds, each pick is also sent to the server as it is made.
 */
package com.lantatia.tvshowtime.activity

import android.animation.Animator
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.adapter.KMainPagerAdapter
import com.lantatia.tvshowtime.constant.KSetupEntities
import com.lantatia.tvshowtime.fragment.GetStartedShowsProgressFragment_
import com.lantatia.tvshowtime.fragment.KGetStartedAddEntitiesFragment_
import com.lantatia.tvshowtime.fragment.KGetStartedSignUpFragment
import com.lantatia.tvshowtime.fragment.KGetStartedSignUpFragment_
import com.lantatia.tvshowtime.helper.ActivityHelper
import com.lantatia.tvshowtime.helper.FacebookUtil
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.helper.OnboardingHelper
import com.lantatia.tvshowtime.helper.PrefsHelper
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.helper.TwitterUtil
import com.lantatia.tvshowtime.helper.UserHelper
import com.lantatia.tvshowtime.helper.WatchUtil
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestShow
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.rest.PostFollowUsers
import com.lantatia.tvshowtime.rest.PostShowsSetup
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.util.StringUtils
import icepick.State
import kotlinx.android.synthetic.main.activity_k_get_started.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.UiThread
import org.androidannotations.annotations.res.AnimationRes
import org.greenrobot.eventbus.EventBus
import org.springframework.http.HttpStatus

@EActivity(R.layout.activity_k_get_started)
open class KGetStartedActivity :
    TZSupportActivity(),
    KGetStartedSignUpFragment.OnSignupListener,
    FacebookUtil.OnLoginListener,
    TwitterUtil.OnLoginListener,
    TVShowTimeApplication.OnUserChangeListener {

    /**
     * The flow order comes from the steps list, not from the declaration order. A step that is
     * missing from that list is skipped by next and previous.
     */
    enum class STEP {
        SIGNUP,
        ADD_SHOWS,
        SHOWS_PROGRESS,
        ADD_WATCHED_MOVIES,
        ADD_MOVIES_TO_WATCH;

        /**
         * Returns -1 for a step that is not in steps, so next() from such a step lands on index 0,
         * because (-1 + 1) % size is 0.
         */
        fun position(): Int = steps.indexOf(this)

        /**
         * Wraps around: if steps holds all five in declared order, ADD_MOVIES_TO_WATCH at index 4
         * gives (4 + 1) % 5 = 0, which is SIGNUP. onNextStep ends the flow before that wrap can
         * happen from the last step. An empty steps list makes the modulo divide by zero.
         */
        operator fun next(): STEP = steps[(position() + 1) % steps.size]

        /**
         * Adding steps.size before the modulo keeps the index non-negative: from index 0 with five
         * steps, (0 - 1 + 5) % 5 = 4, the last step.
         */
        fun previous(): STEP = steps[(position() - 1 + steps.size) % steps.size]

        /**
         * These names become the screen_name property of the button-tap events sent by
         * trackGenericButtonClick.
         */
        fun toScreenName(): String = when (this) {
            SIGNUP -> "registration"
            ADD_SHOWS -> "select_shows"
            SHOWS_PROGRESS -> "set_progress"
            ADD_WATCHED_MOVIES -> "watched_movies"
            ADD_MOVIES_TO_WATCH -> "added_movies"
        }

        companion object {
            /**
             * Evaluated once, when the enum's companion is first used, so every instance and every
             * call of position, next and previous share the same order.
             */
            val steps = OnboardingHelper.getOnboardingSteps()
        }
    }

    @EventBusGreenRobot
    lateinit var bus: EventBus

    @Bean
    lateinit var fbUtil: FacebookUtil

    @Bean
    lateinit var twUtil: TwitterUtil

    @Bean
    lateinit var userHelper: UserHelper

    @Bean
    lateinit var prefsHelper: PrefsHelper

    @Bean
    lateinit var followUtil: FollowUtil

    @Bean
    lateinit var watchUtil: WatchUtil

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    @Bean
    lateinit var onboardingHelper: OnboardingHelper

    @Bean
    lateinit var activityHelper: ActivityHelper

    /**
     * These six animations are loaded from anim resources. The alpha pair fades the Skip button in
     * updateHandlebarAndSkip, and the push pairs swap the subtitle and the time-spent view in
     * updateTimeSpent.
     */
    @AnimationRes(R.anim.alpha_in)
    lateinit var alphaIn: Animation

    @AnimationRes(R.anim.alpha_out)
    lateinit var alphaOut: Animation

    @AnimationRes(R.anim.push_text_up_in)
    lateinit var pushTextUpIn: Animation

    @AnimationRes(R.anim.push_text_up_out)
    lateinit var pushTextUpOut: Animation

    @AnimationRes(R.anim.push_text_down_in)
    lateinit var pushTextDownIn: Animation

    @AnimationRes(R.anim.push_text_down_out)
    lateinit var pushTextDownOut: Animation

    /**
     * The starting step is read from the launching intent and restored after recreation. It
     * defaults to SIGNUP, and onNextStep and onBackPressed move it.
     */
    @JvmField
    @InstanceState
    @Extra
    final var mStep: STEP = STEP.SIGNUP

    /**
     * Kept only to hand on to the main screen when the flow ends in finish.
     */
    @JvmField
    @InstanceState
    @Extra
    final var intentData: Uri? = null

    /**
     * When true, the flow ends after SHOWS_PROGRESS (see onNextStep), and the step counter in the
     * header counts only the steps before SHOWS_PROGRESS.
     */
    @JvmField
    @InstanceState
    @Extra
    final var openedFromCTA: Boolean = false

    /**
     * Passed to every fragment. Here it makes each show or movie pick call the follow and watch
     * helpers at once, outside debug builds, instead of waiting for markShowsAndMovies.
     */
    @JvmField
    @InstanceState
    @Extra
    final var finishSetup: Boolean = false

    /**
     * Saved across recreation by Icepick. Adds and removes are synchronized because getSeasonsData
     * copies this list from a background thread.
     */
    @JvmField
    @State
    final var selectedShows = ArrayList<RestShow>()

    /**
     * Also passed to the movies-to-watch fragment in updateView. It is changed only through
     * onMovieSelected.
     */
    @JvmField
    @State
    final var watchedMovies = ArrayList<RestMovie>()

    @JvmField
    @State
    final var toWatchMovies = ArrayList<RestMovie>()

    /**
     * The last time-spent value reported for shows. While it is non-zero, showAndUpdateAltToolbar
     * hides Skip on the progress step.
     */
    internal var timeShows: Int = 0
    /**
     * The last time-spent value reported for watched movies. Skip is offered on that step only
     * while it is zero and the list is empty.
     */
    private var timeMovies: Int = 0
    /**
     * Rewritten for each step by updateView and showAndUpdateAltToolbar. onBackPressed and the
     * visibility of the back button both read it.
     */
    private var canGoBack: Boolean = true
    /**
     * Also read by updateHandlebarAndSkip, which can hide Skip again once something is selected.
     */
    private var canSkip: Boolean = true
    
    /**
     * Runs after the beans are injected and before the views are bound.
     */
    @AfterInject
    open fun init() {
        app.setStopGettingTrackingData(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slide-up entry animation, paired with the slide-down exit used in finish and
        // onBackPressed.
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out)
    }

    /**
     * The step moves back and the views are rebuilt only when the current step allows going back.
     * SIGNUP and ADD_SHOWS set canGoBack to false.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (canGoBack) {
            mStep = mStep.previous()
            initViews()
        }
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out)
    }

    @AfterViews
    override fun initToolbar() {
        super.initToolbar()
        // Replaces the toolbar's navigation icon with a close icon.
        toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp)
    }

    /**
     * Runs once the layout is bound, and runs again from onBackPressed after mStep changes, so
     * each call rebuilds the image switcher, the fragment and the Skip tracking tag for the
     * current step.
     */
    @AfterViews
    fun initViews() {
        collapsingToolbar.title = " "
        initializeImageSwitcher()
        updateView()

        // The tag's getters are evaluated each time they are read, so action follows the current
        // mStep rather than the step at tag time. It is null on SIGNUP and ADD_SHOWS.
        btSkip.setTag(object : TrackingHelper.TrackingData() {
            override val action: String? get() = when (mStep) {
                STEP.SHOWS_PROGRESS -> "onboarding_set_progress_skipped"
                STEP.ADD_WATCHED_MOVIES -> "onboarding_watched_movies_skipped"
                STEP.ADD_MOVIES_TO_WATCH -> "onboarding_added_movies_skipped"
                else -> null
            }

            override val entity: RestNewUser get() = RestNewUser(app.userId.toInt())

            // A deep copy, so whoever reads the tag cannot change the activity's shared
            // eventParam.
            override val data: JsonObject get() = eventParam.deepCopy()
        })
    }

    /**
     * Handles the Twitter OAuth redirect that may have started this activity. A non-empty denied
     * parameter reports a failure. Otherwise the oauth_verifier parameter, which is null when
     * absent, goes to doConnect.
     */
    override fun load() {
        intent.data?.let { data ->
            if (data.toString().startsWith("oauth://com.lantatia.tvshowtime.oauth.twitter")) {
                if (!StringUtils.isNullOrEmpty(data.getQueryParameter("denied"))) {
                    twUtil.notifyFailure(getString(R.string.TwitterConnectFailed))
                } else {
                    val verifier = data.getQueryParameter("oauth_verifier")
                    twUtil.doConnect(this, verifier, false, false)
                }
            }
        }
    }

    @UiThread
    open fun loading() {
        if (!isActivityResumed) {
            return
        }
        loading.visibility = View.VISIBLE
    }

    @UiThread
    open fun loaded() {
        if (!isActivityResumed) {
            return
        }
        loading.visibility = View.GONE
    }

    /**
     * Copies the IntArray of drawable ids into an ArrayList for setImages. The callback passed
     * with it starts the switcher's translation animation.
     */
    private fun initializeImageSwitcher() {
        val images = IMAGES.mapTo(ArrayList()) { it }
        imageSwitcher.setImages(images) {
            imageSwitcher.animateTranslation(true)
        }
    }

    @Click
    fun btBack() {
        // Goes through onBackPressed so that the same canGoBack rule moves the step back.
        onBackPressed()
    }

    @Click
    fun btClose() {
        finish()
    }

    /**
     * Continue is disabled first, so a second tap during the 100 ms slide-out cannot start another
     * transition. It is enabled again by updateHandlebarAndSkip, or by the error path in
     * getSeasonsData.
     */
    @Click
    fun btContinue() {
        btContinue.isEnabled = false
        handleBar.clearAnimation()
        YoYo.with(Techniques.SlideOutDown)
            .duration(100)
            .withListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    handleBar.visibility = View.VISIBLE
                }

                // If the activity paused during the slide-out, nothing below runs and the step
                // does not change.
                override fun onAnimationEnd(animation: Animator) {
                    if (!isActivityResumed) {
                        return
                    }
                    handleBar.visibility = View.GONE

                    val params = eventParam.deepCopy()
                    // The number of items picked on the current step. Of the branches below, only
                    // ADD_SHOWS sends it.
                    val selectedStep = when (mStep) {
                        STEP.ADD_MOVIES_TO_WATCH -> toWatchMovies.size
                        STEP.ADD_WATCHED_MOVIES -> watchedMovies.size
                        STEP.ADD_SHOWS, STEP.SHOWS_PROGRESS -> selectedShows.size
                        else -> 0
                    }

                    when (mStep) {
                        // The number sent is the count of selected shows with a last watched
                        // season above 0. For example, three shows at seasons 2, 0 and 1 give a
                        // value of 2.
                        STEP.SHOWS_PROGRESS -> {
                            onNextStep()
                            var seenShowCount = 0
                            for (show in selectedShows) {
                                if (show.lastSeasonWatched.toInt() > 0) {
                                    seenShowCount++
                                }
                            }
                            params.addProperty("value", seenShowCount)
                            trackingHelper.track("onboarding_set_progress_completed", params, RestNewUser(app.userId.toInt()))
                        }
                        STEP.ADD_WATCHED_MOVIES -> {
                            onNextStep()
                            trackingHelper.track("onboarding_watched_movies_completed", params, RestNewUser(app.userId.toInt()))
                        }
                        STEP.ADD_MOVIES_TO_WATCH -> {
                            onNextStep()
                            trackingHelper.track("onboarding_added_movies_completed", params, RestNewUser(app.userId.toInt()))
                        }
                        // Unlike the other branches, this step does not advance at once.
                        // getSeasonsData first fills each selected show's episodes and season
                        // data, and then calls onNextStep, so the progress step has seasons to
                        // show.
                        STEP.ADD_SHOWS -> {
                            val showIds = selectedShows.map { it.id.toString() }
                            params.addProperty("value", selectedStep.toDouble())
                            trackingHelper.track("onboarding_show_selection_completed", params, RestNewUser(app.userId.toInt()))
                            getSeasonsData {
                                onNextStep()
                            }
                        }
                        else -> {
                            loading()
                            markShowsAndMovies(selectedShows, watchedMovies, toWatchMovies)
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            .playOn(handleBar)

        // The tap is recorded straight away with the button's label at tap time, before the
        // slide-out has finished.
        trackGenericButtonClick(btContinue, "onboarding_continue_button_tapped")
    }

    @Click
    fun btSkip() {
        // Skipping keeps whatever was already picked on this step. Those lists still go to
        // markShowsAndMovies when the flow ends.
        onNextStep()
        trackGenericButtonClick(btSkip, "onboarding_skip_button_tapped")
    }

    /**
     * Fragments call this with their scroll state. selectedStep is how many items are picked for
     * the type, and it is compared with a required count and a lower minimum. Between the two,
     * Continue is enabled only once the last item is visible. If the required count were 5 and the
     * minimum 3, then 3 picks with the last item on screen would give the continue-with-only-3
     * text and an enabled button, while 3 picks scrolled up would ask for 2 more and stay
     * disabled.
     */
    @UiThread
    open fun updateHandleBar(
        type: KSetupEntities.TYPE,
        lastVisibleItemPosition: Int,
        itemCount: Int,
        recyclerView: RecyclerView,
        pad: Int
    ) {
        if (!isActivityResumed) {
            return
        }

        val selectedStep = getStepCount(type)
        val requiredSteps = when (type) {
            KSetupEntities.TYPE.SHOWS -> SHOWS_REQUIRED
            KSetupEntities.TYPE.MOVIES_TO_WATCH, KSetupEntities.TYPE.MOVIES_WATCHED -> MOVIES_REQUIRED
        }
        val minRequiredSteps = when (type) {
            KSetupEntities.TYPE.SHOWS -> MIN_SHOWS_ALLOWED
            KSetupEntities.TYPE.MOVIES_TO_WATCH, KSetupEntities.TYPE.MOVIES_WATCHED -> MIN_MOVIES_ALLOWED
        }
        val stringContinue = when (type) {
            KSetupEntities.TYPE.SHOWS -> R.string.ContinueWithOnlyXShows
            KSetupEntities.TYPE.MOVIES_TO_WATCH, KSetupEntities.TYPE.MOVIES_WATCHED -> R.string.ContinueWithOnlyXMovies
        }

        val text = if (selectedStep < requiredSteps) {
            // With the companion constants both equal to 1, requiredSteps > minRequiredSteps is
            // never true, so below the required count the text always asks for more.
            if (requiredSteps > minRequiredSteps && selectedStep >= minRequiredSteps && lastVisibleItemPosition == itemCount - 1) {
                resources.getString(stringContinue, selectedStep)
            } else {
                resources.getString(R.string.AddAtLeastXMoreToContinuePlural, requiredSteps - selectedStep)
            }
        } else {
            resources.getString(R.string.Continue)
        }
        // && binds tighter than ||, so this reads: enough picks, or (at least the minimum and the
        // last item is visible).
        val enabled = selectedStep >= requiredSteps || selectedStep >= minRequiredSteps && lastVisibleItemPosition == itemCount - 1

        updateHandlebarAndSkip(lastVisibleItemPosition, itemCount, recyclerView, pad, selectedStep, text, enabled)
    }

    /**
     * Fragments call this with ts, the time spent on what is picked so far. It swaps the subtitle
     * for the time-spent text when ts leaves or returns to 0. For SHOWS, ts itself serves as the
     * selection count that shows or hides the bar. For MOVIES_WATCHED, ts is stored in timeMovies
     * for the Skip rule and the picked movies are counted.
     */
    @UiThread
    open fun updateTimeSpent(
        type: KSetupEntities.TYPE,
        lastVisibleItemPosition: Int,
        itemCount: Int,
        recyclerView: RecyclerView,
        pad: Int,
        ts: Int
    ) {
        if (!isActivityResumed) {
            return
        }

        val selectedStep: Int = when (type) {
            KSetupEntities.TYPE.SHOWS -> {
                timeShows = ts
                ts
            }
            KSetupEntities.TYPE.MOVIES_WATCHED -> {
                timeMovies = ts
                getStepCount(type)
            }
            else -> getStepCount(type)
        }

        // ts dropped to 0 while the time text is on screen: the subtitle slides down into view and
        // the time view slides down out. The latter ends INVISIBLE, which is the state the ts > 0
        // branch below checks for.
        if (ts == 0 && timeSpentView.visibility == View.VISIBLE) {
            pushTextDownIn.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    gsSubtitle.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {
                    if (!isActivityResumed) {
                        return
                    }
                    gsSubtitle.visibility = android.view.View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            gsSubtitle.clearAnimation()
            gsSubtitle.startAnimation(pushTextDownIn)

            pushTextDownOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    if (!isActivityResumed) {
                        return
                    }
                    timeSpentView.visibility = View.INVISIBLE
                }

                override fun onAnimationStart(animation: Animation) {
                    timeSpentView.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            timeSpentView.clearAnimation()
            timeSpentView.startAnimation(pushTextDownOut)

            // Continue is enabled here with the plain label regardless of how many items are
            // picked.
            val stringContinue = resources.getString(R.string.Continue)
            updateHandlebarAndSkip(lastVisibleItemPosition, itemCount, recyclerView, pad, selectedStep, stringContinue, true)

            return
        }

        // ts became positive while the time text was hidden: the text is filled in, the subtitle
        // slides up and out, and the time view slides up into place.
        if (ts > 0 && timeSpentView.visibility == View.INVISIBLE) {
            timeSpent.text = TZUtils.timeSpentToString(this, TZUtils.computeTimeSpent(ts.toLong()))
            pushTextUpOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    gsSubtitle.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {
                    if (!isActivityResumed) {
                        return
                    }
                    gsSubtitle.visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            gsSubtitle.clearAnimation()
            gsSubtitle.startAnimation(pushTextUpOut)

            pushTextUpIn.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    timeSpentView.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {
                    if (!isActivityResumed) {
                        return
                    }
                    timeSpentView.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            timeSpentView.clearAnimation()
            timeSpentView.startAnimation(pushTextUpIn)
        } else {
            // No visible state changes, for example ts rising from 40 to 90 while the time is
            // already shown, so only the text is refreshed and the visibilities are set without
            // animation.
            timeSpent.text = TZUtils.timeSpentToString(this, TZUtils.computeTimeSpent(ts.toLong()))
            gsSubtitle.visibility = if (ts == 0) View.VISIBLE else View.INVISIBLE
            timeSpentView.visibility = if (ts != 0) View.VISIBLE else View.INVISIBLE
        }

        // As in the ts == 0 path, Continue stays enabled. The number passed as selectedStep only
        // decides whether the bar and Skip are shown.
        val stringContinue = resources.getString(R.string.Continue)
        updateHandlebarAndSkip(lastVisibleItemPosition, itemCount, recyclerView, pad, selectedStep, stringContinue, true)
    }

    /**
     * REUSE runs the body at once when already on the main thread and posts it otherwise. The body
     * swaps in the fragment for mStep and resets the header for it.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun updateView() {
        if (!isActivityResumed) {
            return
        }

        when (mStep) {
            STEP.SIGNUP -> {
                // Set before loadFragment, so SIGNUP always passes false.
                canGoBack = false
                hideAltToolbar()
                loadFragment(
                    KGetStartedSignUpFragment_.builder().build(),
                    canGoBack
                )
            }
            STEP.ADD_SHOWS -> {
                // showAndUpdateAltToolbar sets canGoBack to false for ADD_SHOWS, so the value
                // passed below is false.
                showAndUpdateAltToolbar()
                loadFragment(
                    KGetStartedAddEntitiesFragment_.builder()
                        .type(KSetupEntities.TYPE.SHOWS)
                        .finishSetup(finishSetup)
                        .openedFromCTA(openedFromCTA)
                        .build(),
                    canGoBack
                )
            }
            STEP.SHOWS_PROGRESS -> {
                showAndUpdateAltToolbar()
                loadFragment(
                    GetStartedShowsProgressFragment_.builder()
                        .finishSetup(finishSetup)
                        .build(),
                    true
                )
            }
            STEP.ADD_WATCHED_MOVIES -> {
                showAndUpdateAltToolbar()
                loadFragment(
                    KGetStartedAddEntitiesFragment_.builder()
                        .type(KSetupEntities.TYPE.MOVIES_WATCHED)
                        .finishSetup(finishSetup)
                        .openedFromCTA(openedFromCTA)
                        .build(),
                    true
                )
            }
            STEP.ADD_MOVIES_TO_WATCH -> {
                showAndUpdateAltToolbar()
                loadFragment(
                    KGetStartedAddEntitiesFragment_.builder()
                        .type(KSetupEntities.TYPE.MOVIES_TO_WATCH)
                        .finishSetup(finishSetup)
                        .watchedMovies(watchedMovies)
                        .openedFromCTA(openedFromCTA)
                        .build(),
                    true
                )
            }
        }
    }

    @Background
    open fun getSeasonsData(onDataFetched: () -> Unit) {
        val shows = synchronized(selectedShows) { ArrayList(selectedShows) }
        val showIds = shows.map { it.id }

        try {
            // showIds is a List, so toString() sends the bracketed list form. For example, ids 12
            // and 34 are sent as "[12, 34]". On a null response or an exception, onDataFetched is
            // not run and the step does not advance; an exception brings the Continue bar back.
            app.getRestClient().getEpisodesForShows(showIds.toString())?.let { fetchedShows ->
                for (show in fetchedShows) {
                    // Matches by RestShow equality. Fetched shows that were not selected are
                    // skipped. The copy above holds the same show objects as selectedShows, so the
                    // updates land on the selected shows themselves.
                    val index = shows.indexOf(show)
                    if (index < 0) {
                        continue
                    }
                    val followedShow = shows[index]
                    followedShow.episodes = show.episodes
                    followedShow.computeSeasonsData()
                }
                // Runs on this worker thread. When it is onNextStep, that call is @UiThread and
                // therefore posted to the main thread.
                onDataFetched()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            runOnUiThread {
                // The slide-out left the bar moved down and faded, so it slides back in.
                handleBar.visibility = View.VISIBLE
                YoYo.with(Techniques.SlideInUp).duration(100).playOn(handleBar)
                btContinue.isEnabled = true
                Toast.makeText(this, R.string.NetworkError, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Grows the app bar to the onboarding height, shows the alternate toolbar with a Step X of N
     * label, and sets the title texts and the back and skip rules for mStep.
     */
    fun showAndUpdateAltToolbar() {
        val params = appBarLayout.layoutParams
        params.height = resources.getDimensionPixelSize(R.dimen.onboarding_appbar_height)
        toolbar.visibility = View.GONE
        altToolbar.visibility = View.VISIBLE

        // When opened from the CTA, the total is the index of SHOWS_PROGRESS. In a five-step order
        // that starts with SIGNUP and ADD_SHOWS, that index is 2, so the header reads Step 2 of 2
        // on ADD_SHOWS. A list without SHOWS_PROGRESS gives -1, and the label is hidden.
        val totalSteps = if (openedFromCTA) STEP.steps.indexOf(STEP.SHOWS_PROGRESS) else STEP.steps.size
        if (totalSteps > 0) {
            // position() is 0-based, so ADD_SHOWS at index 1 of five steps reads Step 2 of 5.
            stepTitle.text = getString(R.string.StepXOfX, mStep.position() + 1, totalSteps)
            stepTitle.visibility = View.VISIBLE
        } else {
            stepTitle.visibility = View.GONE
        }

        when (mStep) {
            STEP.SIGNUP -> {
                canGoBack = false
                canSkip = false
            }
            STEP.ADD_SHOWS -> {
                canGoBack = false
                canSkip = false
                gsTitle.setText(R.string.WhatShowsAreYouWatching)
                gsSubtitle.setText(R.string.SelectTheShowsYouAreCurrentlyWatchingOrYouPlanToWatch)
                gsSubtitle.visibility = View.VISIBLE
                spentText.setText(R.string.SpentWatchingSeries)
                timeSpentView.visibility = View.INVISIBLE
            }
            STEP.SHOWS_PROGRESS -> {
                canGoBack = true
                // Skip is offered on the progress step only while no watch time has been reported
                // for shows.
                canSkip = timeShows == 0
                gsTitle.setText(R.string.WhatDidYouWatch)
                gsSubtitle.setText(R.string.IndicateLastSeasonYouveWatched)
                gsSubtitle.visibility = View.VISIBLE
                spentText.setText(R.string.SpentWatchingSeries)
                timeSpentView.visibility = View.INVISIBLE
            }
            STEP.ADD_WATCHED_MOVIES -> {
                canGoBack = true
                canSkip = timeMovies == 0 && watchedMovies.isEmpty()
                gsTitle.setText(R.string.AddMoviesYouveWatchedTitle)
                gsSubtitle.setText(R.string.AddMoviesYouveWatchedDescription)
                gsSubtitle.visibility = View.VISIBLE
                spentText.setText(R.string.SpentWatchingMovies)
                timeSpentView.visibility = View.INVISIBLE
            }
            STEP.ADD_MOVIES_TO_WATCH -> {
                canGoBack = true
                canSkip = toWatchMovies.isEmpty()
                gsTitle.setText(R.string.AddMoviesYouWantToWatchTitle)
                gsSubtitle.setText(R.string.AddMoviesYouWantToWatchDescription)
                gsSubtitle.visibility = View.VISIBLE
                spentText.setText(R.string.SpentWatchingMovies)
                timeSpentView.visibility = View.INVISIBLE
            }
        }

        btBack.visibility = if (canGoBack) View.VISIBLE else View.INVISIBLE
        // updateHandlebarAndSkip can still override this later, once items are selected.
        btSkip.visibility = if (!canSkip) View.INVISIBLE else View.VISIBLE
        btClose.visibility = View.INVISIBLE
    }

    /**
     * Undoes showAndUpdateAltToolbar: a wrap-content app bar with the standard toolbar visible.
     */
    fun hideAltToolbar() {
        val params = appBarLayout.layoutParams
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        toolbar.visibility = View.VISIBLE
        altToolbar.visibility = View.GONE
    }

    fun hideAppBar() {
        (collapsingToolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        appBarLayout.setExpanded(false, false)
    }

    fun showAppBar() {
        // Expands with animation, then clears the scroll flags so the bar stays fixed.
        appBarLayout.setExpanded(true, true)
        (collapsingToolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags = 0
    }

    /**
     * Relies on RestShow equality, as do the add and remove calls in onShowSelected.
     */
    fun containsShow(show: RestShow): Boolean = selectedShows.contains(show)

    fun containsMovie(movie: RestMovie, type: KSetupEntities.TYPE): Boolean = when (type) {
        KSetupEntities.TYPE.MOVIES_TO_WATCH -> toWatchMovies.contains(movie)
        KSetupEntities.TYPE.MOVIES_WATCHED -> watchedMovies.contains(movie)
        else -> false
    }

    /**
     * Brings selectedShows in line with the show's isSelected flag, without duplicates. A repeated
     * event with the same flag changes nothing in the list.
     */
    @UiThread
    open fun onShowSelected(show: RestShow) {
        if (show.isSelected && !selectedShows.contains(show)) {
            synchronized(selectedShows) { selectedShows.add(show) }
        } else if (!show.isSelected && selectedShows.contains(show)) {
            // Resets progress, so a show that is deselected and then picked again starts from
            // season 1, episode 0.
            show.lastSeasonWatched = 1
            show.lastEpisodeWatched = 0
            synchronized(selectedShows) { selectedShows.remove(show) }
        }
        // Outside debug builds with finishSetup set, each pick is followed or unfollowed at once.
        // This runs on every call, even when the list did not change.
        if (finishSetup && !app.isDebug()) {
            if (show.isSelected) {
                followUtil.follow(
                    baseContext,
                    RestNewTvShow(show),
                    null,
                    "shows-selection",
                    show.extraEventParam,
                    isFromDiscover = false,
                    checkCurrentState = false
                )
            } else {
                followUtil.unfollow(baseContext, RestNewTvShow(show), null, "shows-selection", false)
            }
        }
    }

    @UiThread
    open fun onMovieSelected(movie: RestMovie, type: KSetupEntities.TYPE) {
        // The SHOWS type has no movie list, so nothing is added or removed for it.
        val selected = when (type) {
            KSetupEntities.TYPE.MOVIES_WATCHED -> watchedMovies
            KSetupEntities.TYPE.MOVIES_TO_WATCH -> toWatchMovies
            else -> null
        }
        selected?.also {
            if (movie.is_selected && !it.contains(movie)) {
                it.add(movie)
            } else if (!movie.is_selected && it.contains(movie)) {
                it.remove(movie)
            }
        }
        if (finishSetup && !app.isDebug()) {
            if (movie.is_selected) {
                when (type) {
                    KSetupEntities.TYPE.MOVIES_TO_WATCH -> {
                        // Only movies not already followed are added. Removal below has no such
                        // check.
                        if (!movie.is_followed) {
                            followUtil.add(
                                baseContext,
                                movie,
                                null,
                                "movies-selection",
                                movie.extraEventParam,
                                isFromDiscover = false,
                                checkCurrentState = false
                            )
                        }
                    }
                    KSetupEntities.TYPE.MOVIES_WATCHED -> {
                        if (!movie.is_watched) {
                            watchUtil.markMovieWatched(
                                baseContext,
                                this,
                                movie,
                                false,
                                null,
                                "movies-selection",
                                movie.extraEventParam
                            )
                        }
                    }
                    else -> {
                    }
                }
            } else {
                when (type) {
                    KSetupEntities.TYPE.MOVIES_TO_WATCH -> {
                        followUtil.remove(baseContext, movie, null, "movies-selection", false)
                    }
                    KSetupEntities.TYPE.MOVIES_WATCHED -> {
                        watchUtil.markMovieUnwatched(baseContext, this, movie, null, "movies-selection")
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Exhaustive over the three types. It counts picks and ignores time spent.
     */
    private fun getStepCount(type: KSetupEntities.TYPE): Int = when (type) {
        KSetupEntities.TYPE.MOVIES_TO_WATCH -> toWatchMovies.size
        KSetupEntities.TYPE.MOVIES_WATCHED -> watchedMovies.size
        KSetupEntities.TYPE.SHOWS -> selectedShows.size
    }

    override fun onPause() {
        super.onPause()
        // Detaching in onPause pairs with attaching in onResume.
        app.detach(this)
    }

    override fun onResume() {
        super.onResume()
        app.attach(this)
    }

    override fun onStart() {
        super.onStart()
        // The login helpers are attached only between onStart and onStop, pairing with onStop
        // below.
        twUtil.attach(this)
        fbUtil.attach(this)
    }

    override fun onStop() {
        super.onStop()
        twUtil.detach(this)
        fbUtil.detach(this)
    }

    override fun fbConnecting() {
    }

    override fun fbLoginSuccess(user: RestUser) {
        // A user who already has shows goes straight to the main screen. Otherwise this callback
        // leaves the step unchanged.
        if (user.hasShows().toInt() > 0) {
            activityHelper.openMain(this)
        }
    }

    override fun fbFailure(message: String) {
        loaded()

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun fbLogoutSuccess() {
    }

    override fun fbDisconnecting() {
    }

    /**
     * Moves forward only from SIGNUP, so user updates on later steps do not skip anything.
     */
    override fun onUserChanged(user: RestUser?) {
        user?.let { app.initBrazeUser(it.id) }
        if (mStep == STEP.SIGNUP) {
            onNextStep()
        }
    }

    override fun onUserChanging() {
    }

    override fun onUserFailed() {
    }

    override fun twConnecting() {
    }

    override fun twLoginSuccess(user: RestUser) {
        if (user.hasShows().toInt() > 0) {
            activityHelper.openMain(this)
        }
    }

    override fun twFailure(message: String) {
    }

    override fun twLogoutSuccess() {
    }

    override fun twDisconnecting() {
    }

    @UiThread
    override fun onNextStep() {
        // && binds first: the flow ends on ADD_MOVIES_TO_WATCH, or on SHOWS_PROGRESS when opened
        // from the CTA. Any other step moves to the next one.
        if (mStep == STEP.ADD_MOVIES_TO_WATCH || mStep == STEP.SHOWS_PROGRESS && openedFromCTA) {
            loading()
            markShowsAndMovies(selectedShows, watchedMovies, toWatchMovies)

            // Runs on the main thread right after the background upload is queued, so completion
            // is recorded without waiting for the upload.
            finishSetup()
        } else {
            mStep = mStep.next()
            updateView()
        }
    }

    /**
     * Outside debug builds this marks the app as logged in, then moves forward as Continue would.
     */
    override fun onLaterStep() {
        app.setLogged(!app.isDebug())

        onNextStep()
    }

    /**
     * The bar slides in only when items appear while it is GONE, and slides out only when the
     * count returns to 0 while it is VISIBLE. In every other case it is set directly. The grid's
     * bottom padding follows the bar, so the last row is not hidden behind it.
     */
    private fun updateHandlebarAndSkip(
        lastVisibleItemPosition: Int,
        itemCount: Int,
        collectionGrid: RecyclerView,
        pad: Int,
        selectedStep: Int,
        stringContinue: String?,
        enabled: Boolean
    ) {
        btContinue.text = stringContinue
        btContinue.isEnabled = enabled
        val showHandlebar = selectedStep > 0 && handleBar.visibility == View.GONE
        val hideHandlebar = selectedStep == 0 && handleBar.visibility == View.VISIBLE

        if (showHandlebar) {
            handleBar.clearAnimation()
            YoYo.with(Techniques.SlideInUp)
                .duration(resources.getInteger(R.integer.slide_time_half).toLong())
                .withListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        handleBar.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        if (!isActivityResumed) {
                            return
                        }
                        handleBar.visibility = View.VISIBLE
                        adjustCollectionGridPadding(collectionGrid, pad, true)
                        // If the last item was visible, the list scrolls to it once the padding
                        // has grown, so it sits above the bar.
                        if (lastVisibleItemPosition == itemCount - 1) {
                            collectionGrid.post { collectionGrid.smoothScrollToPosition(itemCount - 1) }
                        }
                    }

                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationRepeat(animator: Animator) {}
                })
                .playOn(handleBar)
        } else if (hideHandlebar) {
            handleBar.clearAnimation()
            YoYo.with(Techniques.SlideOutDown)
                .duration(250)
                .withListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        handleBar.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (!isActivityResumed) {
                            return
                        }
                        handleBar.visibility = View.GONE
                        adjustCollectionGridPadding(collectionGrid, pad, false)
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                .playOn(handleBar)
        } else {
            // No transition is needed, so visibility and padding are set directly from the count.
            handleBar.visibility = if (selectedStep == 0) {
                adjustCollectionGridPadding(collectionGrid, pad, false)
                View.GONE
            } else {
                adjustCollectionGridPadding(collectionGrid, pad, true)
                View.VISIBLE
            }
        }

        // This reads handleBar.visibility after the branch above. In the animated cases the
        // listeners may change it later, so this can still reflect the old state.
        if (selectedStep > 0 && handleBar.visibility == View.GONE) {
            btSkip.startAnimation(alphaOut)
            btSkip.visibility = View.GONE
        } else if (selectedStep == 0 && handleBar.visibility == View.VISIBLE && canSkip) {
            btSkip.startAnimation(alphaIn)
            btSkip.visibility = View.VISIBLE
        } else {
            // In the remaining cases, Skip shows only when nothing is picked and the step allows
            // skipping.
            btSkip.visibility = if (selectedStep == 0 && canSkip) View.VISIBLE else View.GONE
        }
    }

    /**
     * Bottom padding is pad plus the bar's measured height when the bar is shown. For example, pad
     * 16 and a 120 px bar give 136. The padding is reset only when the value differs, and top
     * padding is always 0.
     */
    private fun adjustCollectionGridPadding(collectionGrid: RecyclerView, pad: Int, displayHandlebar: Boolean) {
        val padBottom = pad + if (displayHandlebar) handleBar.measuredHeight else 0
        if (collectionGrid.paddingBottom != padBottom) {
            collectionGrid.setPadding(pad, 0, pad, padBottom)
        }
    }

    /**
     * Overloads Activity.finish, but it does not close this activity; it opens the main screen on
     * the shows page. The counts come from the selection sizes, not from upload results. If the
     * user is not logged in, only the spinner is hidden.
     */
    @UiThread
    open fun finish(nbShows: Int, nbWatchedMovies: Int, nbToWatchMovies: Int) {
        if (!isActivityResumed) {
            return
        }
        loaded()
        if (app.isLogged()) {
            app.getUser()?.apply {
                setHasShows(nbShows)
                setFollowedShowCount(nbShows)
                setAddedMovieCount(nbWatchedMovies + nbToWatchMovies)

                prefsHelper.saveUser(this, app.isLogged())
            }
            activityHelper.openMain(this, intentData, KMainPagerAdapter.PAGES.SHOWS.ordinal)
            // re-applies the onboarding counts once the user parameters are recovered
            userHelper.recoverUserParameters(null) { user ->
                user?.setHasShows(nbShows)
                user?.setFollowedShowCount(nbShows)
                user?.setAddedMovieCount(nbWatchedMovies + nbToWatchMovies)
            }
        }
    }

    /**
     * Shares its name with the finishSetup property, which Kotlin allows. The referrer is followed
     * only when its isFollowing is true and isFollower is false.
     */
    private fun finishSetup() {
        if (app.getTrackingData()?.referrer != null
                && app.getTrackingData().referrer.isFollowing
                && !app.getTrackingData().referrer.isFollower
        ) {
            addAsfriend(app.getTrackingData().referrer.id)
        }
        prefsHelper.isOnboardingCompleted = true
        prefsHelper.isFirstSession = true
        trackingHelper.track("onboarding_registration_completed", eventParam.deepCopy(), RestNewUser(app.userId.toInt()))
    }

    /**
     * Runs on a background thread. Failures are printed and ignored, and the follow time is
     * updated only on an HTTP 200 response.
     */
    @Background
    open fun addAsfriend(user_id: Int) {
        try {
            val response = app.getRestClient().followUsers(app.userId.toInt(), PostFollowUsers(user_id))
            if (response.statusCode == HttpStatus.OK) {
                prefsHelper.updateUserFollowTime(response)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Background
    open fun markShowsAndMovies(
        shows: Collection<RestShow>,
        watchedMovies: Collection<RestMovie>,
        toWatchMovies: Collection<RestMovie>
    ) {
        GlobalScope.launch {
            markData(shows, watchedMovies, toWatchMovies)
        }
        finish(shows.size, watchedMovies.size, toWatchMovies.size)
    }

    open suspend fun markData(
        shows: Collection<RestShow>,
        watchedMovies: Collection<RestMovie>,
        toWatchMovies: Collection<RestMovie>
    ) {
        // each part runs on its own so that one failure does not cancel the others
        supervisorScope {
            // supervisorScope returns only after these three children finish. Each part also
            // catches and prints its own exceptions.
            launch { addShows(shows) }
            launch { markWatchedMovies(watchedMovies) }
            launch { followMovies(toWatchMovies) }
        }
    }

    /**
     * An empty collection returns without a request. Otherwise the shows are sent with the
     * onboarding source, and the follow time and added events follow.
     */
    internal fun addShows(shows: Collection<RestShow>) {
        try {
            if (shows.isEmpty()) {
                return
            }
            val response = app.getRestClient().setupShows(app.userId.toInt(), PostShowsSetup(shows, "onboarding"))
            prefsHelper.updateSeriesFollowTime(response)
            sendShowEvents(shows)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Background
    open fun sendShowEvents(shows: Collection<RestShow>) {
        for (show in shows) {
            trackingHelper.sendAddedEvents(RestNewTvShow(show), "onboarding", show.extraEventParam)
            trackingHelper.sendSeasonsTrackedEvents(show)
        }
    }

    /**
     * Sends only the uuids. The added events are queued only if followEntities did not throw.
     */
    internal fun followMovies(toWatchMovies: Collection<RestMovie>) {
        try {
            if (toWatchMovies.isEmpty()) {
                return
            }
            val uuids = toWatchMovies.map { it.uuid }
            msUtils.followEntities(uuids)
            sendMovieAddedEvents(toWatchMovies)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Background
    open fun sendMovieAddedEvents(movies: Collection<RestMovie>) {
        for (movie in movies) {
            trackingHelper.sendAddedEvents(movie, "onboarding", movie.extraEventParam)
        }
    }

    /**
     * Mirrors followMovies but marks the movies as watched, and sends watched events only after a
     * successful call.
     */
    internal fun markWatchedMovies(watchedMovies: Collection<RestMovie>) {
        try {
            if (watchedMovies.isEmpty()) {
                return
            }
            val uuids = watchedMovies.map { it.uuid }
            msUtils.watchEntities(uuids)
            sendMovieWatchedEvents(watchedMovies)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Background
    open fun sendMovieWatchedEvents(movies: Collection<RestMovie>) {
        for (movie in movies) {
            trackingHelper.sendMovieWatchedEvents(movie, movie.extraEventParam)
        }
    }

    /**
     * Records the button's current label and the screen name of the current mStep, on a copy of
     * eventParam.
     */
    private fun trackGenericButtonClick(button: TextView, eventName: String) {
        val params = eventParam.deepCopy()
        params.addProperty("button_name", button.text?.toString())
        params.addProperty("screen_name", mStep.toScreenName())
        trackingHelper.track(eventName, params, RestNewUser(app.userId.toInt()))
    }

    companion object {

        /**
         * With the required counts equal to the minimums, Continue needs exactly one pick and the
         * continue-with-only text in updateHandleBar is never chosen.
         */
        val MIN_SHOWS_ALLOWED = 1
        val SHOWS_REQUIRED = 1

        val MIN_MOVIES_ALLOWED = 1
        val MOVIES_REQUIRED = 1

        /**
         * Background drawable ids that initializeImageSwitcher passes to the image switcher.
         */
        val IMAGES = intArrayOf(R.drawable.got_signup_bg, R.drawable.sherlock_signup_bg, R.drawable.stranger_things_signup_bg, R.drawable.twd_signup_bg)
    }
}
