/*
 * Routes incoming deep links to the app's screens and then closes itself. onCreate and onNewIntent
 * sort the intent's URI by scheme. Custom-scheme links and most web links become a list of path
 * words for process, which finds the first word naming a CATEGORY and reads the following words in
 * order to pick and fill the target screen. Tracking and short web links are first resolved on a
 * background thread, by reading a redirect header or pulling a link out of the URL, and the result
 * is fed back through onNewIntent. Many parse failures fall back to the main screen.
 */
package com.lantatia.tvshowtime.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceActivity
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.adapter.KDiscoverMorePagerAdapter
import com.lantatia.tvshowtime.adapter.KMainPagerAdapter
import com.lantatia.tvshowtime.adapter.KMainTabPagerAdapter
import com.lantatia.tvshowtime.adapter.KSearchPagerAdapter
import com.lantatia.tvshowtime.firebase.KFirebaseManager
import com.lantatia.tvshowtime.fragment.AccountSettingsFragment_
import com.lantatia.tvshowtime.fragment.AgendaSettingsFragment_
import com.lantatia.tvshowtime.fragment.AppSettingsFragment_
import com.lantatia.tvshowtime.fragment.NotificationsSettingsFragment_
import com.lantatia.tvshowtime.fragment.SocialAccountsSettingsFragment_
import com.lantatia.tvshowtime.helper.ActivityHelper
import com.lantatia.tvshowtime.helper.UserHelper
import com.lantatia.tvshowtime.model.EOYStat
import com.lantatia.tvshowtime.tracking.TrackingHelper
import io.flutter.embedding.android.TransparencyMode
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import org.androidannotations.annotations.App
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.UiThread

@EActivity
open class KDeepLinkRouterActivity : AppCompatActivity() {
    /**
     * Link words are matched to these names case-insensitively in firstKnownIndex. TO_WATCH_2 is
     * an alias of TOWATCH and UPCOMING of AGENDA: process handles each pair in the same branch.
     */
    enum class CATEGORY {
        SHOWS,
        TOWATCH, TO_WATCH_2,
        AGENDA, UPCOMING,
        MOVIES,
        DISCOVER,
        PROFILE,
        SETTINGS,
        USER,
        DEV,
        SHOW,
        MOVIE,
        ARTICLE,
        QUIZ,
        EXTERNAL,
        RESET_PASSWORD,
        EOY,
        PROMPT,
    }

    /**
     * Source of the current user's id and name and of the saved auto-share and developer flags.
     */
    @App
    lateinit var app: TVShowTimeApplication
    @Bean
    lateinit var userHelper: UserHelper
    @Bean
    lateinit var activityHelper: ActivityHelper
    /**
     * Read only by getEOYStat, which opens the year-end screen if this holds a stat.
     */
    @Bean
    lateinit var firebaseManager: KFirebaseManager
    /**
     * Used only to record the article_selected event before an article opens.
     */
    @Bean
    lateinit var trackingHelper: TrackingHelper

    /**
     * Scans the segments in order and returns the index of the first one equal, ignoring case, to
     * any CATEGORY name, so leading words such as a language prefix are skipped. For
     * ["en","show","12"] it returns 1. When nothing matches it returns 0, and process then reads
     * segment 0 as the category.
     */
    private fun firstKnownIndex(segments: List<String>): Int {
        segments.forEachIndexed { index, element ->
            CATEGORY.entries.forEach {
                if (element.equals(it.name, true)) {
                    return index
                }
            }
        }
        // This also covers an empty list: getOrNull(0) then gives null, and process falls to its
        // else branch.
        return 0
    }

    /**
     * A null page is passed through to ActivityHelper.openMain unchanged.
     */
    private fun openMain(page: Int? = null) {
        activityHelper.openMain(this, null, page, false)
    }

    /**
     * With an episode id the episode screen opens directly; otherwise the show screen opens. Both
     * receive the router's own intent data.
     */
    private fun openShow(showId: Int, episodeId: Int? = null) {
        if (episodeId != null) {
            KEpisodeActivity_.intent(this).showId(showId).episodeId(episodeId).data(intent.data).start()
            return
        }
        KShowActivity_.intent(this).showId(showId).data(intent.data).start()
    }

    /**
     * Reads the path one word at a time: segmentCount is the index of the next unread word, and
     * each getOrNull(segmentCount++) consumes one. A missing word gives null rather than an
     * exception, so short links end early or take the default branch.
     */
    private fun process(intent: Intent?, uri: Uri, segments: List<String>) {
        val firstIndex = firstKnownIndex(segments)
        // Starts just past the category word, e.g. at 2 for ["en","show","12"].
        var segmentCount = firstIndex + 1
        // Uppercasing with the English locale makes words such as "quiz" map to the enum name
        // under every device locale; a Turkish default locale would turn "i" into a dotted capital
        // that matches nothing.
        val cat = segments.getOrNull(firstIndex)?.uppercase(Locale.ENGLISH)
        when (cat) {
            CATEGORY.SHOWS.name -> {
                // The word after "shows" picks the tab: "upcoming" gives the upcoming tab, and any
                // other word or none gives the watch list.
                val showsTab = when (segments.getOrNull(segmentCount++)) {
                    "upcoming" -> KMainTabPagerAdapter.PAGE.UPCOMING.ordinal
                    else -> KMainTabPagerAdapter.PAGE.WATCH_LIST.ordinal
                }
                // NEW_TASK with CLEAR_TASK drops the existing task, so the main screen becomes its
                // root under any screen opened next.
                KMainActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION).page(KMainPagerAdapter.PAGES.SHOWS.ordinal).showsTab(showsTab).start()
                try {
                    // A following numeric word opens a screen on top of the main screen. With no
                    // such word the method returns here; a non-numeric word throws and is only
                    // logged.
                    val showId = segments.getOrNull(segmentCount++)?.toInt() ?: return
                    KEpisodeActivity_.intent(this).showId(showId).data(intent?.data).start()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Both spellings open the shows page on the watch-list tab and ignore any further
            // words.
            CATEGORY.TOWATCH.name, CATEGORY.TO_WATCH_2.name -> {
                KMainActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION).page(KMainPagerAdapter.PAGES.SHOWS.ordinal).showsTab(KMainTabPagerAdapter.PAGE.WATCH_LIST.ordinal).start()
            }
            CATEGORY.AGENDA.name, CATEGORY.UPCOMING.name -> {
                KMainActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION).page(KMainPagerAdapter.PAGES.SHOWS.ordinal).showsTab(KMainTabPagerAdapter.PAGE.UPCOMING.ordinal).start()
            }
            CATEGORY.MOVIES.name -> {
                // Same tab choice as for shows, but on the movies page.
                val moviesTab = when (segments.getOrNull(segmentCount++)) {
                    "upcoming" -> KMainTabPagerAdapter.PAGE.UPCOMING.ordinal
                    else -> KMainTabPagerAdapter.PAGE.WATCH_LIST.ordinal
                }
                KMainActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION).page(KMainPagerAdapter.PAGES.MOVIES.ordinal).moviesTab(moviesTab).start()
            }
            CATEGORY.DISCOVER.name -> {
                // The discover page opens first, so the search or "more" screen below sits on top
                // of it. Any other sub-word leaves only the discover page.
                openMain(KMainPagerAdapter.PAGES.DISCOVER.ordinal)
                val discoverCategory = segments.getOrNull(segmentCount++)
                if (discoverCategory == "search") {
                    // "users" opens the user search tab; any other word or none opens the shows
                    // and movies tab.
                    val searchPage = when (segments.getOrNull(segmentCount++)) {
                        "users" -> KSearchPagerAdapter.PAGE.USERS
                        else -> KSearchPagerAdapter.PAGE.SHOWS_MOVIES
                    }
                    KSearchActivity_.intent(this).page(searchPage).data(intent?.data).start()
                } else if (discoverCategory == "more") {
                    // "movies" picks the movies page; anything else picks shows.
                    val discoverPage = when (segments.getOrNull(segmentCount++)) {
                        "movies" -> KDiscoverMorePagerAdapter.PAGE.MOVIES
                        else -> KDiscoverMorePagerAdapter.PAGE.SHOWS
                    }
                    KDiscoverMoreActivity_.intent(this).page(discoverPage).data(intent?.data).start()
                }
            }
            CATEGORY.PROFILE.name -> {
                val action = segments.getOrNull(segmentCount++)
                // A bare "profile" link opens only the profile page.
                if (action == null) {
                    openMain(KMainPagerAdapter.PAGES.PROFILE.ordinal)
                    return
                }
                // The profile page opens first so the screen picked below sits on top of it. An
                // unknown non-numeric action therefore still leaves the profile page open.
                openMain(KMainPagerAdapter.PAGES.PROFILE.ordinal)
                when (action) {
                    "customlists" -> {
                        // The lists screen is a Flutter route, and its params carry the current
                        // user's id as a query-style string.
                        KFlutterActivity_.intent(this).route("/lists").params("userId=${app.userId}").transparencyMode(TransparencyMode.opaque).start()
                    }
                    "comments" -> {
                        UserActivity_.intent(this).userName(app.user?.name).userId(app.userId).comments(true).data(intent?.data).start()
                    }
                    "stats" -> {
                        UserActivity_.intent(this).userName(app.user?.name).userId(app.userId).stats(true).data(intent?.data).start()
                    }
                    "edit" -> {
                        UserActivity_.intent(this).userName(app.user?.name).userId(app.userId).edit(true).data(intent?.data).start()
                    }
                    "allmovies" -> {
                        KUserActivity_.intent(this).userId(app.userId).allMovies(true).data(intent?.data).start()
                    }
                    "help" -> userHelper.openHelp(this)
                    "settings" -> {
                        // Settings opens at its root unless the next word names a sub-page. Each
                        // name maps to the fragment class passed in the standard
                        // PreferenceActivity extra.
                        val settingsIntent = Intent(this, SettingsActivity_::class.java)
                        when (segments.getOrNull(segmentCount++)) {
                            "app" -> {
                                settingsIntent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, AppSettingsFragment_::class.java.name)
                            }
                            "upcoming" -> {
                                settingsIntent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, AgendaSettingsFragment_::class.java.name)
                            }
                            "notifications" -> {
                                settingsIntent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, NotificationsSettingsFragment_::class.java.name)
                            }
                            "account" -> {
                                settingsIntent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, AccountSettingsFragment_::class.java.name)
                            }
                        }
                        startActivity(settingsIntent)
                    }
                    "notifications" -> userHelper.openNotifications(this)
                    "favoriteshows" -> {
                        KUserActivity_.intent(this).userId(app.userId).favoriteShows(true).data(intent?.data).start()
                    }
                    "favoritemovies" -> {
                        KUserActivity_.intent(this).userId(app.userId).favoriteMovies(true).data(intent?.data).start()
                    }
                    "allshows" -> {
                        KUserActivity_.intent(this).userId(app.userId).allShows(true).data(intent?.data).start()
                    }
                    "allmovies" -> {
                        KUserActivity_.intent(this).userId(app.userId).allMovies(true).data(intent?.data).start()
                    }
                    "followers" -> {
                        KUserActivity_.intent(this).userId(app.userId).followers(true).data(intent?.data).start()
                    }
                    "following" -> {
                        KUserActivity_.intent(this).userId(app.userId).following(true).data(intent?.data).start()
                    }
                    else -> {
                        try {
                            // A numeric action is read as another user's id, e.g. profile/42 opens
                            // user 42. Any other word throws, and the catch reopens the profile
                            // page.
                            val userId = action.toInt()
                            KUserActivity_.intent(this).userId(userId).data(intent?.data).start()
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                            openMain(KMainPagerAdapter.PAGES.PROFILE.ordinal)
                        }
                    }
                }
            }
            CATEGORY.SETTINGS.name -> {
                // Both branches below end in the settings screen over the profile page.
                openMain(KMainPagerAdapter.PAGES.PROFILE.ordinal)
                val settingsIntent = Intent(this, SettingsActivity_::class.java)
                val action = segments.getOrNull(segmentCount++)
                if (action == "twitter") {
                    val autoShare = segments.getOrNull(segmentCount++)
                    val value = segments.getOrNull(segmentCount++)
                    // Only the exact words twitter/autoshare/on save the auto-share flag and open
                    // the social accounts page. Any other words open settings at its root without
                    // changing anything.
                    if (autoShare == "autoshare" && value == "on") {
                        app.saveAutoShareTwitter(true)
                        settingsIntent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SocialAccountsSettingsFragment_::class.java.name)
                    }
                }
                startActivity(settingsIntent)
            }
            CATEGORY.USER.name -> {
                // Expects user/<numeric id>/<action>/... A missing id opens nothing; a non-numeric
                // id throws and falls to the profile page in the catch.
                val uidString = segments.getOrNull(segmentCount++)
                if (uidString == null) {
                    return
                }
                try {
                    val userId = uidString.toInt()
                    val action = segments.getOrNull(segmentCount++)
                    when (action) {
                        "badge" -> {
                            // user/5/badge/<id> takes the badge id from the path, while the
                            // "badges" form reads it from the badge_id query value.
                            val badgeId = segments.getOrNull(segmentCount++)
                            if (badgeId == null) {
                                return
                            }
                            BadgeActivity_.intent(this).anim(false).userId(userId).badgeId(badgeId).start()
                        }
                        "badges" -> {
                            val badgeId = uri.getQueryParameter("badge_id")
                            val deepLinkUrl = intent?.getStringExtra("badge_url")
                            val deepLinkName = intent?.getStringExtra("badge_name")
                            // The badge screen is told it came from a notification whenever the
                            // intent carries a notification_id extra, whatever its value.
                            val fromNotification = intent?.getStringExtra("notification_id") != null
                            BadgeActivity_.intent(this).anim(false).userId(userId).badgeId(badgeId).badgeUrl(deepLinkUrl).badgeName(deepLinkName).fromNotification(fromNotification).start()
                        }
                        "list" -> {
                            val listId = segments.getOrNull(segmentCount++)
                            if (listId == null) {
                                return
                            }
                            // Opens the list detail route for the given user. listId is passed as
                            // the raw word and is not checked to be a number.
                            KFlutterActivity_.intent(this).route("/lists/detail").params("userId=$userId&listId=$listId").transparencyMode(TransparencyMode.opaque).start()
                        }
                        else -> { }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    openMain(KMainPagerAdapter.PAGES.PROFILE.ordinal)
                }
            }
            CATEGORY.DEV.name -> {
                // dev/enable and dev/disable switch the developer settings flag; any other word
                // changes nothing, and the main screen opens either way.
                when (segments.getOrNull(segmentCount++)) {
                    "enable" -> app.saveDevSettingsEnabled(true)
                    "disable" -> app.saveDevSettingsEnabled(false)
                }
                openMain()
                return
            }
            CATEGORY.SHOW.name -> {
                // Expects show/<numeric id>/<action>/... A missing id opens nothing; a non-numeric
                // id throws and the outer catch opens the main screen.
                val showIdString = segments.getOrNull(segmentCount++)
                if (showIdString == null) {
                    return
                }
                try {
                    val showId = showIdString.toInt()
                    val action = segments.getOrNull(segmentCount++)
                    when (action) {
                        "favoriters" -> {
                            KUsersActivity_.intent(this).showId(showId).favoritedBy(true).title(uri.getQueryParameter("showTitle")).data(intent?.data).start()
                        }
                        "watchers" -> {
                            KUsersActivity_.intent(this).showId(showId).watchedBy(true).title(uri.getQueryParameter("showTitle")).data(intent?.data).start()
                        }
                        "friends_who_added" -> {
                            // Unlike the other user lists, this one gets no title from the
                            // showTitle query value.
                            KUsersActivity_.intent(this).showId(showId).addedBy(true).data(intent?.data).start()
                        }
                        "friends_who_liked" -> {
                            KUsersActivity_.intent(this).showId(showId).likedBy(true).title(uri.getQueryParameter("showTitle")).data(intent?.data).start()
                        }
                        "comment" -> {
                            val commentId = segments.getOrNull(segmentCount++)
                            if (commentId == null) {
                                return
                            }
                            KShowActivity_.intent(this).showId(showId).commentId(commentId).data(intent?.data).start()
                        }
                        "episode" -> {
                            // Handles show/<id>/episode/<episode id>[/comment/<comment id>]. For
                            // show/10/episode/20/comment/30, the episode screen opens with episode
                            // 20 and comment 30, and the show id is not passed on.
                            val episodeIdString = segments.getOrNull(segmentCount++)
                            if (episodeIdString == null) {
                                return
                            }
                            try {
                                val episodeId = episodeIdString.toInt()
                                val episodeAction = segments.getOrNull(segmentCount++)
                                if (episodeAction == "comment") {
                                    val commentIdString = segments.getOrNull(segmentCount++)
                                    if (commentIdString == null) {
                                        return
                                    }
                                    try {
                                        val commentId = commentIdString.toInt()
                                        // A non-numeric comment id is only logged: no screen opens
                                        // and the return below skips openShow.
                                        KEpisodeActivity_.intent(this).episodeId(episodeId).commentId(commentId).data(intent?.data).start()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    return
                                }
                                openShow(showId, episodeId)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // A non-numeric episode id falls back to the show screen alone.
                                openShow(showId)
                            }
                        }
                        else -> {
                            // No action or an unknown one opens the show screen.
                            openShow(showId)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    openMain()
                }
            }
            CATEGORY.MOVIE.name -> {
                // The movie id is passed as the raw word, not parsed. movie/abc opens movie abc,
                // and movie/abc/comment/7 opens it on comment 7.
                segments.getOrNull(segmentCount++)?.let { movieId ->
                    val action = segments.getOrNull(segmentCount++)
                    if (action != "comment") {
                        KMovieActivity_.intent(this).movieId(movieId).data(intent?.data).start()
                        return
                    }
                    // If "comment" has no id after it, this let is skipped, the outer block ends
                    // without returning, and the main screen opens below.
                    segments.getOrNull(segmentCount++)?.let { commentId ->
                        KMovieActivity_.intent(this).movieId(movieId).commentId(commentId).data(intent?.data).start()
                        return
                    }
                }
                // Reached when the movie id is missing or a comment link has no comment id.
                openMain()
            }
            CATEGORY.ARTICLE.name -> {
                segments.getOrNull(segmentCount++)?.let { articleId ->
                    trackingHelper.track("article_selected", JsonObject().apply {
                        addProperty("ARTICLE_id", articleId)
                    })
                    ArticleActivity_.intent(this).articleId(articleId).data(intent?.data).start()
                    return
                }
                openMain()
            }
            CATEGORY.QUIZ.name -> {
                segments.getOrNull(segmentCount++)?.let { quizIdString ->
                    try {
                        val quizId = quizIdString.toInt()
                        // Peeks at the action word before it is consumed: quiz/7/leaderboard sets
                        // leaderboard to true, and that word matches neither branch below.
                        var leaderboard = segments.getOrNull(segmentCount) == "leaderboard"
                        var challengerId: Int? = null
                        val action = segments.getOrNull(segmentCount++)
                        // quiz/7/result/42 opens the leaderboard against challenger 42, and
                        // quiz/7/vs/42 opens the quiz against challenger 42 without the
                        // leaderboard. A non-numeric challenger becomes null and the quiz still
                        // opens.
                        if (action == "result") {
                            challengerId = try {
                                segments.getOrNull(segmentCount++)?.toInt()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                            leaderboard = true
                        }
                        else if (action == "vs") {
                            challengerId = try {
                                segments.getOrNull(segmentCount++)?.toInt()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        }
                        QuizActivity_.intent(this).quizId(quizId).leaderboard(leaderboard).challengerId(challengerId).data(intent?.data).start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        openMain()
                    }
                    return
                }
                openMain()
            }
            CATEGORY.EXTERNAL.name -> {
                // A link opens only the app's own pages in the web screen: they get JavaScript and the account actions
                val deepLink = uri.getQueryParameter("url_to_open")?.takeIf { WebViewActivity.isOwnPage(app, Uri.parse(it)) }
                val deepLinkShareUrl = uri.getQueryParameter("share_url")
                // When url_to_open is missing or refused, the web screen gets a null url, and
                // share_url falls back to that same value.
                KWebViewActivity_.intent(this).url(deepLink).shareUrl(deepLinkShareUrl ?: deepLink).start()
            }
            CATEGORY.RESET_PASSWORD.name -> {
                // The whole link, not just one value from it, is loaded in the web screen.
                KWebViewActivity_.intent(this).url(uri.toString()).start()
            }
            CATEGORY.EOY.name -> {
                segments.getOrNull(segmentCount++)?.let {
                    try {
                        // eoy/<numeric user id> with an optional campaign query value, which
                        // defaults to an empty string. A non-numeric id opens the main screen.
                        val userId = it.toInt()
                        val campaign = uri.getQueryParameter("campaign")
                        getEOYStat(userId, campaign ?: "")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        openMain()
                    }
                    return
                }
                openMain()
            }
            CATEGORY.PROMPT.name -> {
                val promptName = segments.getOrNull(segmentCount++)
                when (promptName) {
                    "age_gender_wizard" -> {
                        // The wizard slides in from the top and can't be slid away. Its params
                        // list the three wizard steps as the list's string form. Any other prompt
                        // name opens no screen.
                        KFlutterActivity_
                            .intent(this).slideDirection(KBaseChildActivity.SlideDirection.DOWN).lockSliding(true)
                            .params("wizardsToInclude=" + listOf("birthday", "gender", "genre").toString())
                            .route("/age_gender_wizard").transparencyMode(TransparencyMode.opaque).start()
                    }
                }
            }
            else -> openMain()
        }
    }

    @Background
    open fun decodeOneLink(onelinkUrl: String) {
        try {
            val base64 = Regex("af_dp=([^.]+)&").find(onelinkUrl)?.groups?.get(1)?.value
            // With no match the value is null, so the string "null" is parsed. It has no scheme,
            // so onNewIntent opens the main screen.
            val deepLink = Uri.parse(base64.toString())
            val deepLinkIntent = Intent(this, KDeepLinkRouterActivity_::class.java)
            deepLinkIntent.data = deepLink
            onNewIntent(deepLinkIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            openMain()
        }
    }

    @Background
    open fun decodeUrl(clickUrl: String) {
        try {
            val connection = URL(clickUrl).openConnection() as HttpURLConnection
            // Redirects are not followed, so the Location header of the first response is read as
            // the target.
            connection.instanceFollowRedirects = false
            val target = try {
                connection.getHeaderField("Location")
            } finally {
                // The connection is closed whether or not reading the header threw.
                connection.disconnect()
            }
            // A missing header gives a null target, and URL(null) throws, so the catch opens the
            // main screen. The URL constructor also rejects malformed targets the same way.
            val deepLink = Uri.parse(URL(target).toString())
            val deepLinkIntent = Intent(this, KDeepLinkRouterActivity_::class.java)
            deepLinkIntent.data = deepLink
            onNewIntent(deepLinkIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            openMain()
        }
    }

    @Background
    open fun getEOYStat(userId: Int, campaign: String) {
        firebaseManager.eoyStat?.let {
            openEOYStat(it, campaign)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launching intent is routed the same way as later intents, so a link works whether it
        // starts the router or reaches an existing one.
        onNewIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stays false only when the intent has no data URI; the main screen then opens below.
        var consumed = false
        intent?.data?.also { uri ->
            consumed = true
            when (uri.scheme) {
                "oauth" -> {
                    // OAuth callbacks are handed unparsed to the main screen together with their
                    // data.
                    KMainActivity_.intent(this).data(intent.data).start()
                }
                "tvst" -> {
                    val fullList = arrayListOf<String>()
                    uri.host?.also {
                        fullList.add(it)
                    }
                    fullList.addAll(uri.pathSegments)
                    process(intent, uri, fullList)
                }
                "http", "https" -> {
                    // Links on this host are always resolved through their redirect, whatever
                    // their path.
                    if (uri.host == "click.showtracker.example") {
                        decodeUrl(uri.toString())
                    } else {
                        var done = false
                        uri.pathSegments?.also { segments ->
                            // Short links under "/r" are resolved by reading their redirect target
                            if (uri.host == "showtracker.example" && segments.isNotEmpty()) {
                                if (segments.first() == "r") {
                                    done = true
                                    decodeUrl(uri.toString())
                                }
                            }
                            if (uri.host == "showtracker-onelink.example") {
                                done = true
                                decodeOneLink(uri.toString())
                            }
                            // Every other web link is routed by its path alone, e.g. /en/movie/99
                            // gives ["en","movie","99"], and firstKnownIndex skips "en".
                            if (!done) {
                                process(intent, uri, segments)
                            }
                        }
                    }
                }
                else -> {
                    openMain()
                }
            }
        }
        if (!consumed) {
            openMain()
        }
        // The router always closes itself, including while a background decode is still running,
        // so it stays out of the back stack.
        finish()
    }

    @UiThread
    open fun openEOYStat(stat: EOYStat, campaign: String) {
        activityHelper.openEOY(this, stat, campaign)
    }
}
