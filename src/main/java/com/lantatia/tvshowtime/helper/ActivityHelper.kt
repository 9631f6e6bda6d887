/*
 * Starts the app's screens for callers that hold only a Context. Each method builds an intent with
 * a generated activity builder, adds a route, query-style params, flags, headers or animation
 * options, and starts it at once. No state is kept between calls: the injected application is read
 * each time for the user id, the JWT and the activity now shown. Several screens slide in with the
 * push_down_in/push_down_out pair, while the welcome paths pass zero animations.
 */
package com.lantatia.tvshowtime.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.app.ActivityOptionsCompat

import com.lantatia.tvshowtime.BuildConfig
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.activity.KConnectActivity_
import com.lantatia.tvshowtime.activity.KFlutterActivity_
import com.lantatia.tvshowtime.activity.KFlutterWelcomeActivity
import com.lantatia.tvshowtime.activity.KFlutterWelcomeActivity_
import com.lantatia.tvshowtime.activity.KGetStartedActivity
import com.lantatia.tvshowtime.activity.KGetStartedActivity_
import com.lantatia.tvshowtime.activity.KMainActivity_
import com.lantatia.tvshowtime.activity.KWebViewActivity_
import com.lantatia.tvshowtime.firebase.KFirebaseManager
import com.lantatia.tvshowtime.model.EOYStat

import org.androidannotations.annotations.App
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean

@EBean(scope = EBean.Scope.Singleton)
open class ActivityHelper {
    /**
     * Injected application, read on every call that needs the user id, the JWT or the current
     * activity.
     */
    @App
    lateinit var app: TVShowTimeApplication

    @Bean
    lateinit var firebaseManager: KFirebaseManager

    fun openAgeGating(context: Context) {
        // NEW_TASK lets this start from a non-Activity context; the user id reaches the
        // /age_gating route as a query-style param.
        KFlutterActivity_.intent(context)
            .route("/age_gating")
            .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .params("userId=${app.userId}")
            .withOptions(
                ActivityOptionsCompat.makeCustomAnimation(context, R.anim.push_down_in, R.anim.push_down_out).toBundle()
            )
            .start()
    }

    fun openAgeGenderWizard(context: Context, wizardsToInclude: List<String>, isFromLogin: Boolean = false) {
        // The list is interpolated with its toString, so listOf("age", "gender") with isFromLogin
        // false gives wizardIsFromLogin=false&wizardsToInclude=[age, gender].
        KFlutterActivity_.intent(context)
            .route("/age_gender_wizard")
            .params("wizardIsFromLogin=$isFromLogin&wizardsToInclude=$wizardsToInclude")
            .withOptions(
                ActivityOptionsCompat.makeCustomAnimation(context, R.anim.push_down_in, R.anim.push_down_out).toBundle()
            )
            .start()
    }

    fun openEOY(context: Context, stat: EOYStat?, campaign: String = "") {
        // The stat builds the URL from the user id as text and the campaign, which is empty by
        // default; a null stat gives a null URL. The JWT travels as an Authorization Bearer
        // header.
        KWebViewActivity_.intent(context)
            .url(stat?.buildUrl(app.userId.toString(), campaign))
            .headers(mutableMapOf("Authorization" to "Bearer ${app.jwtToken}"))
            .minimalActionBar(true)
            .start()
    }

    fun openMain(
        context: Context,
        intentData: Uri? = null,
        page: Int? = null,
        withAnimation: Boolean = true
    ) {
        // With animation, main is pushed onto the current task with the push-down transition.
        // Without it, CLEAR_TASK first removes every activity in the task so main becomes its
        // root, and NO_ANIMATION suppresses the transition.
        if (withAnimation) {
            KMainActivity_.intent(context)
                .intentData(intentData)
                .page(page)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withOptions(
                    ActivityOptionsCompat.makeCustomAnimation(context, R.anim.push_down_in, R.anim.push_down_out).toBundle(),
                )
                .start()
        } else {
            KMainActivity_.intent(context)
                .intentData(intentData)
                .page(page)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .start()
        }
    }

    fun openNetflixImporter(context: Context) {
        KFlutterActivity_.intent(context)
            .route("/netflix_importer")
            .withOptions(
                ActivityOptionsCompat
                    .makeCustomAnimation(context, R.anim.push_down_in, R.anim.push_down_out)
                    .toBundle(),
            )
            .start()
    }

    /**
     * Enters the get-started flow directly at its ADD_SHOWS step.
     */
    fun openOnboardingWizard(context: Context) {
        KGetStartedActivity_.intent(context)
            .mStep(KGetStartedActivity.STEP.ADD_SHOWS)
            .start()
    }

    fun openWelcome(context: Context) {
        // The build flag chooses between the connect screen and the Flutter welcome screen.
        if (BuildConfig.NATIVE_CONNECT) {
            // SINGLE_TOP reuses an instance already on top. NEW_TASK is added only for a
            // non-Activity context, which Android requires when starting an activity from one.
            KConnectActivity_.intent(context)
                .flags(
                    if (context is Activity) Intent.FLAG_ACTIVITY_SINGLE_TOP
                    else Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                )
                .start()
        } else {
            if (context is Activity) {
                // When welcome is already the current activity, SINGLE_TOP lets the instance on
                // top receive the caller's intent data, and the /welcome route is not sent again.
                // withAnimation(0, 0) removes the transition.
                if (app.currentActivity is KFlutterWelcomeActivity) {
                    KFlutterWelcomeActivity_.intent(context)
                        .data(context.intent.data)
                        .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .start()
                        .withAnimation(0, 0)
                } else {
                    KFlutterWelcomeActivity_.intent(context)
                        .data(context.intent.data)
                        .route("/welcome")
                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .start()
                        .withAnimation(0, 0)
                }
            } else {
                // A non-Activity context has no incoming intent data to forward, so only the route
                // and NEW_TASK are set.
                KFlutterWelcomeActivity_.intent(context)
                    .route("/welcome")
                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .start()
            }
        }
    }

}
