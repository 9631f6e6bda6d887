/*
 * Runs a three-step movie setup (pick watched movies, pick movies to watch, then a summary page),
 * with mStep choosing the fragment, titles, search button and handle bar shown. Picks arrive
 * through onMovieSelected into watchedMovies or toWatchMovies. Continue tracks an event and moves
 * forward through onNextStep, and back moves one step with previous(). On the last step
 * finishSetup shows loading, and markMovies sends watch and follow requests in a coroutine and
 * finishes at once. moviesSaved then updates the stored user and posts bus events. The step and
 * both lists are kept across recreation through instance state.
 */
package com.lantatia.tvshowtime.activity

import android.view.View

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.constant.KSetupEntities.TYPE
import com.lantatia.tvshowtime.event.KDisplayMoviesEvent
import com.lantatia.tvshowtime.event.KMovieEvent
import com.lantatia.tvshowtime.fragment.KAddEntitiesFragment_
import com.lantatia.tvshowtime.fragment.KMoviesSetupDoneFragment_
import com.lantatia.tvshowtime.helper.PrefsHelper
import com.lantatia.tvshowtime.helper.UserHelper
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_

import icepick.State

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.UiThread

@EActivity(R.layout.activity_k_setup_movies)
open class KSetupMoviesActivity : KBaseAppBarActivity() {

    /**
     * Steps in display order; the ordinal feeds the "step X of Y" title, in which LAST is not
     * counted.
     */
    enum class STEP {
        ADD_WATCHED_MOVIES, ADD_MOVIES_TO_WATCH, LAST;

        companion object {
            private val steps = values()
        }

        /**
         * Wraps around, so LAST.next() is ADD_WATCHED_MOVIES; onNextStep only calls it on the
         * first two steps.
         */
        fun next() = steps[(ordinal + 1) % steps.size]

        /**
         * Adding steps.size keeps the index non-negative: ADD_WATCHED_MOVIES.previous() is (0 - 1
         * + 3) % 3 = 2, which is LAST; onBackPressed only calls it when the ordinal is above 0.
         */
        fun previous() = steps[(ordinal - 1 + steps.size) % steps.size]
    }

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    @Bean
    lateinit var prefsHelper: PrefsHelper

    @Bean
    lateinit var userHelper: UserHelper

    /**
     * Starting step, which a caller can pass as an extra; it is also restored after recreation.
     */
    @Extra
    @InstanceState
    @JvmField
    final var mStep = STEP.ADD_WATCHED_MOVIES
    @State
    @JvmField
    final var watchedMovies = arrayListOf<RestMovie>()
    @State
    @JvmField
    final var toWatchMovies = arrayListOf<RestMovie>()

    /**
     * Drives Skip or Continue and the summary titles; on LAST it is the total of both lists, so 2
     * watched plus 3 to watch gives 5.
     */
    private val moviesCountForCurrentStep: Int
        get() = when (mStep) {
            KSetupMoviesActivity.STEP.ADD_WATCHED_MOVIES -> watchedMovies.size
            KSetupMoviesActivity.STEP.ADD_MOVIES_TO_WATCH -> toWatchMovies.size
            KSetupMoviesActivity.STEP.LAST -> watchedMovies.size + toWatchMovies.size
        }

    // Marks the watched movies as seen and follows the to-watch ones, one request at a time
    suspend fun markData(watchedMovies: Collection<RestMovie>, toWatchMovies: Collection<RestMovie>) = supervisorScope {
        // Each async is awaited at once, so requests run one after another. An exception is
        // printed and only skips its own request; the remaining requests still run.
        watchedMovies.forEach { m ->
            try {
                async { msUtils.watchEntity(m) }.await()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        toWatchMovies.forEach { m ->
            try {
                async { msUtils.followEntity(m) }.await()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getSlideDirection() = KBaseChildActivity.SlideDirection.DOWN

    /**
     * Lets the collapsing bar scroll away with the content and collapses it with animation;
     * showAppBar expands it again and drops the scroll flag, so the bar stays in place.
     */
    fun hideAppBar() {
        (findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).layoutParams as AppBarLayout.LayoutParams).run { scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS }
        findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(false, true)
    }

    fun showAppBar() {
        findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true, true)
        (findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).layoutParams as AppBarLayout.LayoutParams).run { scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS }
    }

    /**
     * Rebuilds the header for the current mStep; it must run after every step change, or the
     * titles and search button stay on the old step.
     */
    private fun showAndUpdateAppBar() {
        findViewById<Toolbar>(R.id.toolbar).visibility = when (mStep) {
            STEP.ADD_WATCHED_MOVIES -> View.INVISIBLE
            else -> View.VISIBLE
        }
        findViewById<BaseTextView_>(R.id.stepsTitle).text = when (mStep) {
            // Only the two picking steps are numbered: ADD_MOVIES_TO_WATCH has ordinal 1, so it
            // reads step 2 of 3 - 1 = 2.
            STEP.ADD_WATCHED_MOVIES, STEP.ADD_MOVIES_TO_WATCH -> getString(R.string.StepXOfX, mStep.ordinal + 1, STEP.values().size - 1)
            else -> ""
        }
        findViewById<BaseTextView_>(R.id.setupTitle).text = when (mStep) {
            STEP.ADD_WATCHED_MOVIES -> resources.getString(R.string.MoviesSetupAddWatchedTitle)
            STEP.ADD_MOVIES_TO_WATCH -> resources.getString(R.string.MoviesSetupAddToWatchTitle)
            STEP.LAST -> when {
                // On LAST the count is both lists together, so the title reports every movie
                // picked across the two steps.
                moviesCountForCurrentStep > 0 -> resources.getString(R.string.NbMoviesSetupDoneTitle, moviesCountForCurrentStep)
                else -> resources.getString(R.string.NoMoviesSetupDoneTitle)
            }
        }
        // The text is set on every step, but the description is only visible on LAST.
        findViewById<BaseTextView_>(R.id.setupDescription).let { d ->
            d.text = when {
                moviesCountForCurrentStep > 0 -> resources.getString(R.string.MoviesSetupDoneDescription)
                else -> resources.getString(R.string.NoMoviesSetupDoneDescription)
            }
            d.visibility = when (mStep) {
                STEP.LAST -> View.VISIBLE
                else -> View.INVISIBLE
            }
        }
        findViewById<View>(R.id.search).visibility = when (mStep) {
            STEP.ADD_WATCHED_MOVIES, STEP.ADD_MOVIES_TO_WATCH -> View.VISIBLE
            else -> View.INVISIBLE
        }
    }

    /**
     * The header is updated first, then the fragment for the new step is swapped in, then the
     * handle bar is refreshed.
     */
    private fun updatePage() {
        showAndUpdateAppBar()
        load()
        updateHandleBar()
    }

    @Click
    fun btContinue() {
        // Tracks "completed" or "skipped" for the current step depending on whether anything was
        // picked; LAST gives null, so nothing is tracked before moving on.
        val nb = moviesCountForCurrentStep
        when (mStep) {
            KSetupMoviesActivity.STEP.ADD_WATCHED_MOVIES -> {
                when {
                    nb > 0 -> "existing_user_ob_watched_movies_completed"
                    else -> "existing_user_ob_watched_movies_skipped"
                }
            }
            KSetupMoviesActivity.STEP.ADD_MOVIES_TO_WATCH -> {
                when {
                    nb > 0 -> "existing_user_ob_added_movies_completed"
                    else -> "existing_user_ob_added_movies_skipped"
                }
            }
            KSetupMoviesActivity.STEP.LAST -> null
        }?.let { trackingHelper.track(it, eventParam.deepCopy()) }
        onNextStep()
    }

    /**
     * Every finish, including the one in markMovies, plays the slide-down transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out)
    }

    @UiThread
    fun finishSetup() {
        loading()
        markMovies(watchedMovies, toWatchMovies)
    }

    /**
     * Shows the fragment for mStep; the second argument is false only for the first step.
     */
    override fun load() {
        when (mStep) {
            STEP.ADD_WATCHED_MOVIES -> {
                loadFragment(KAddEntitiesFragment_.builder()
                        .type(TYPE.MOVIES_WATCHED)
                        .build(), false)
            }
            STEP.ADD_MOVIES_TO_WATCH -> {
                loadFragment(KAddEntitiesFragment_.builder()
                        .type(TYPE.MOVIES_TO_WATCH)
                        .build(), true)
            }
            STEP.LAST -> loadFragment(KMoviesSetupDoneFragment_.builder().build(), true)
        }
    }

    /**
     * GlobalScope is not bound to this activity, so the requests keep running after finish() below
     * returns right away; moviesSaved runs once every request has completed or failed.
     */
    fun markMovies(watchedMovies: Collection<RestMovie>, toWatchMovies: Collection<RestMovie>) {
        GlobalScope.launch {
            markData(watchedMovies, toWatchMovies)

            moviesSaved()
        }
        finish()
    }

    /**
     * mStep is LAST here, so nb is the total of both lists. It is written to the cached user,
     * saved, and applied again in the recoverUserParameters callback. When not logged in, only
     * loaded() runs.
     */
    @UiThread
    fun moviesSaved() {
        loaded()
        if (app.isLogged) {
            val nb = moviesCountForCurrentStep
            app.user?.addedMovieCount = nb
            app.user?.also { u ->
                prefsHelper.saveUser(u, app.isLogged)
            }
            bus.post(KDisplayMoviesEvent())
            bus.post(KMovieEvent(RestMovie("")))
            userHelper.recoverUserParameters(null) {
                it.addedMovieCount = nb
            }
        }
    }

    /**
     * super runs first. On a later step, mStep moves back one and the page is redrawn; on the
     * first step only the exit transition is set.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (mStep.ordinal > 0) {
            mStep = mStep.previous()
            updatePage()
        } else {
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out)
        }
    }

    /**
     * Keeps the list for type in step with the movie's is_selected flag. A movie is added only
     * when it is selected and absent, and removed only when it is deselected and present, so
     * repeated calls never add duplicates. Any other type leaves both lists untouched.
     */
    @UiThread
    fun onMovieSelected(movie: RestMovie, type: TYPE) {
        val selection = when(type) {
            TYPE.MOVIES_WATCHED -> watchedMovies
            TYPE.MOVIES_TO_WATCH -> toWatchMovies
            else -> null
        }
        when {
            movie.is_selected && selection?.contains(movie) == false -> {
                when(type) {
                    TYPE.MOVIES_WATCHED -> "existing_user_ob_watched_movies_movie_selected"
                    TYPE.MOVIES_TO_WATCH -> "existing_user_ob_added_movies_movie_selected"
                    else -> null
                }?.let { trackingHelper.track(it, eventParam.deepCopy()) }
                selection?.add(movie)
            }
            !movie.is_selected && selection?.contains(movie) == true -> {
                when(type) {
                    TYPE.MOVIES_WATCHED -> watchedMovies.remove(movie)
                    TYPE.MOVIES_TO_WATCH -> toWatchMovies.remove(movie)
                    else -> Unit
                }
            }
        }
        updateHandleBar()
    }

    /**
     * The two picking steps advance and redraw; on LAST, Continue saves the picks and leaves the
     * setup.
     */
    fun onNextStep() {
        when (mStep) {
            STEP.ADD_WATCHED_MOVIES, STEP.ADD_MOVIES_TO_WATCH -> {
                mStep = mStep.next()
                updatePage()
            }
            STEP.LAST -> finishSetup()
        }
    }

    @Click
    fun search() {
        // Passes the uuids already picked for this step, so the search screen starts with them
        // selected. On LAST the list is empty and the type is null.
        val list = when (mStep) {
            STEP.ADD_WATCHED_MOVIES -> arrayListOf<String>().apply {
                trackingHelper.track("existing_user_ob_watched_movies_search_screen_opened", eventParam.deepCopy())
                addAll(watchedMovies.map { m ->  m.uuid })
            }
            STEP.ADD_MOVIES_TO_WATCH -> arrayListOf<String>().apply {
                trackingHelper.track("existing_user_ob_added_movies_search_screen_opened", eventParam.deepCopy())
                addAll(toWatchMovies.map { m -> m.uuid })
            }
            else -> arrayListOf<String>()
        }
        KSearchActivity_.intent(this@KSetupMoviesActivity)
                .type(when (mStep) {
                    STEP.ADD_WATCHED_MOVIES -> TYPE.MOVIES_WATCHED
                    STEP.ADD_MOVIES_TO_WATCH -> TYPE.MOVIES_TO_WATCH
                    else -> null
                })
                .initiallySelectedIds(list)
                .start()
    }

    /**
     * Shows Skip when nothing is picked and Continue otherwise, and activates the button only when
     * the count is above 0; on LAST the bar and its shadow are gone.
     */
    @UiThread
    fun updateHandleBar() {
        val nb = moviesCountForCurrentStep
        findViewById<BaseTextView_>(R.id.btContinue).let { bt ->
            bt.setText(when (nb) {
                0 -> R.string.Skip
                else -> R.string.Continue
            })
            bt.isActivated = nb > 0
        }
        val visibility = when(mStep) {
            STEP.ADD_WATCHED_MOVIES, STEP.ADD_MOVIES_TO_WATCH -> View.VISIBLE
            else -> View.GONE
        }
        findViewById<View>(R.id.handleBarShadow).visibility = visibility
        findViewById<BaseConstraintLayout_>(R.id.handleBar).visibility = visibility
    }

    @AfterViews
    fun initToolbar() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back_24dp)
    }

    @AfterViews
    fun initViews() {
        // Draws the header and handle bar for the starting mStep, which may come from an extra or
        // saved state.
        lockSliding(true)
        showAndUpdateAppBar()
        updateHandleBar()
    }
}
